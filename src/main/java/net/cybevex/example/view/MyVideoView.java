package net.cybevex.example.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Video view of the square's recommended page, as VideoView.
 */
public class MyVideoView extends VideoView {

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
