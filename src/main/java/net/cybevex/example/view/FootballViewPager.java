package net.cybevex.example.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Headline pager in the header of the news list: a pager inside a list.
 */
public class FootballViewPager extends ViewPagerInViewPager {

	public FootballViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
