package net.cybevex.example.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * VideoView that takes the whole size its layout gives it (android's keeps the video's aspect
 * ratio), so the players can switch between the small frame and full screen by layout params.
 */
public class VideoView extends android.widget.VideoView {

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
