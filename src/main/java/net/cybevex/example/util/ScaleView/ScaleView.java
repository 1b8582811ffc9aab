/*
 * An image view that fits its picture to the view and lets the user pinch to zoom, then drag. A
 * scale detector and a gesture detector both see every touch. The first pinch copies the
 * fit-center matrix and switches to the MATRIX scale type, after which both gestures post their
 * changes to that one matrix. scale tracks the zoom relative to the fitted size, and a new image
 * resets it.
 */
package net.cybevex.example.util.ScaleView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、缩放后可拖动的图片，缩放范围为适应屏幕的1倍到maxScale倍
 */
public class ScaleView extends ImageView {
	private float maxScale = 3;
	// 当前相对适应屏幕时的缩放倍数
	private float scale = 1;
	private Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public ScaleView(Context context) {
		this(context, null);
	}

	public ScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						if (getScaleType() != ScaleType.MATRIX) {
							// The matrix starts from the fitted picture, so the first pinch zooms
							// from what is on screen instead of jumping to the raw image.
							matrix.set(getImageMatrix());
							setScaleType(ScaleType.MATRIX);
						}
						// The step is clamped so scale stays between 1 and maxScale. For example,
						// at scale 2 with maxScale 3, a factor of 2 becomes 1.5, landing on 3.
						float factor = Math.max(1 / scale,
								Math.min(detector.getScaleFactor(), maxScale / scale));
						scale *= factor;
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						setImageMatrix(matrix);
						return true;
					}
				});
		gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
						if (getScaleType() != ScaleType.MATRIX) {
							// Before the first pinch the picture is still fitted, so drags are
							// ignored.
							return false;
						}
						// The picture moves by the opposite of the scroll distance, so it follows
						// the finger.
						matrix.postTranslate(-dx, -dy);
						setImageMatrix(matrix);
						return true;
					}
				});
	}

	public void setMaxScale(int maxScale) {
		this.maxScale = maxScale;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 换图后回到适应屏幕的大小
		scale = 1;
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// 放大时由图片自己处理拖动，不让外层ViewPager翻页
		getParent().requestDisallowInterceptTouchEvent(scale > 1);
		// Returning true keeps the rest of the gesture coming to this view even when neither
		// detector used the event.
		return true;
	}
}
