package net.cybevex.example.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of DateStatusActivity, one view per status entry.
 */
public class DateStatusAdapter extends BasePagerAdapter {

	public DateStatusAdapter(List<View> views) {
		super(views);
	}
}
