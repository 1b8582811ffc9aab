package net.cybevex.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView of the home pages: horizontal drags go to the pagers inside it, and a pull down
 * while it is already at the top is reported to its OnScrollMoveListener.
 */
public class ViewPageScrollView extends ScrollView {

	public interface OnScrollMoveListener {
		void onScrollOverTop();
	}

	private OnScrollMoveListener mListener;
	private float mDownX, mDownY;

	public ViewPageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollMoveListener(OnScrollMoveListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		if (clampedY && scrollY == 0 && mListener != null) {
			mListener.onScrollOverTop();
		}
	}
}
