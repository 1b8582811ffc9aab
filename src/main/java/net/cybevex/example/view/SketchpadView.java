package net.cybevex.example.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drawing pad: each finger stroke is drawn with the stroke colour and size set at that time,
 * and kept on a canvas of the set size until the strokes are cleared.
 */
public class SketchpadView extends View {

	private static int sStrokeColor = Color.BLACK;
	private static int sStrokeSize = 5;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private Bitmap mBitmap;
	private Canvas mCanvas;

	public SketchpadView(Context context) {
		super(context);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public static void setStrokeColor(int color) {
		sStrokeColor = color;
	}

	public static void setStrokeSize(int size) {
		sStrokeSize = size;
	}

	public void setCanvasSize(int width, int height) {
		mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
	}

	public void clearAllStrokes() {
		if (mBitmap != null) {
			mBitmap.eraseColor(Color.TRANSPARENT);
		}
		mPath.reset();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, 0, 0, null);
		}
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mPaint.setColor(sStrokeColor);
			mPaint.setStrokeWidth(sStrokeSize);
			mPath.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			mPath.lineTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			mPath.lineTo(event.getX(), event.getY());
			if (mCanvas != null) {
				mCanvas.drawPath(mPath, mPaint);
			}
			mPath.reset();
			break;
		}
		invalidate();
		return true;
	}
}
