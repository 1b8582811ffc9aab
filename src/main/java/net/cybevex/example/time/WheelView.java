/*
 * Wheel picker that accepts this package's OnWheelScrollListener. Each addScrollingListener call
 * registers a wrapper on the parent wheel that forwards scroll start and finish, passing this
 * WheelView instead of the wheel argument.
 */
package net.cybevex.example.time;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel picker, telling this package's scrolling listeners.
 */
public class WheelView extends net.cybevex.example.view.wheelview.WheelView {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addScrollingListener(final OnWheelScrollListener listener) {
		super.addScrollingListener(new net.cybevex.example.view.wheelview.OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(net.cybevex.example.view.wheelview.WheelView wheel) {
				// Hands over the outer instance, typed as this package's WheelView, which the
				// listener's methods take.
				listener.onScrollingStarted(WheelView.this);
			}

			@Override
			public void onScrollingFinished(net.cybevex.example.view.wheelview.WheelView wheel) {
				listener.onScrollingFinished(WheelView.this);
			}
		});
	}
}
