package net.cybevex.example.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round image (avatars): the background and the picture are cut to the largest circle that fits.
 */
public class CircularImage extends ImageView {

	private final Path mClip = new Path();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		mClip.reset();
		mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		int saveCount = canvas.save();
		canvas.clipPath(mClip);
		super.draw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
