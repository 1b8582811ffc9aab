package cn.teltetra.autoload;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Footer of AutoLoadListView: empty while Idle, "loading" while the next page loads, and "the
 * end" once the last page is in.
 */
public class LoadingFooter extends FrameLayout {

	public enum State {
		Idle, Loading, TheEnd
	}

	private final TextView mText;
	private State mState;

	public LoadingFooter(Context context) {
		super(context);
		mText = new TextView(context);
		mText.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		mText.setPadding(0, padding, 0, padding);
		addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setState(State.Idle);
	}

	public State getState() {
		return mState;
	}

	public void setState(State state) {
		mState = state;
		mText.setVisibility(state == State.Idle ? GONE : VISIBLE);
		mText.setText(state == State.Loading ? "正在加载..." : "已经到底了");
	}
}
