package net.cybevex.example.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * Tab of a title bar: centred text without the radio circle, underlined in its text colour
 * while checked.
 */
public class TitleRadioButton extends RadioButton {

	private final Paint mPaint = new Paint();

	public TitleRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setButtonDrawable(null);
		setGravity(Gravity.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isChecked()) {
			mPaint.setColor(getCurrentTextColor());
			float lineHeight = 3 * getResources().getDisplayMetrics().density;
			canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), mPaint);
		}
	}
}
