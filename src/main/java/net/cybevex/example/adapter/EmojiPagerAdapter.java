package net.cybevex.example.adapter;

import android.widget.GridView;

import java.util.List;

/**
 * Pages of the emoji panel, one grid of emoji each.
 */
public class EmojiPagerAdapter extends BasePagerAdapter {

	public EmojiPagerAdapter(List<GridView> views) {
		super(views);
	}
}
