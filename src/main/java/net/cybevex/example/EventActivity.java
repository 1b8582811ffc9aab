/*
 * Activity that only sets the event_layout content view; its other hooks do nothing, and
 * getIntentValue always returns true.
 */
package net.cybevex.example;

public class EventActivity extends BaseNewActivity{
	@Override
	public void setupView() {

	}

	@Override
	public void setContent() {
		setContentView(R.layout.event_layout);
	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		return true;
	}
}
