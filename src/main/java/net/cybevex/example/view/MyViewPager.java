package net.cybevex.example.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pager of ShowPicActivity's zoomable pictures.
 */
public class MyViewPager extends HackyViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
