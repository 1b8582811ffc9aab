package net.cybevex.example.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image, as CircularImage.
 */
public class CircleImageView extends CircularImage {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
