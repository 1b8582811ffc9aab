package net.cybevex.example.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of the week's required goods, four goods a page.
 */
public class RequireGoodsAdapter extends BasePagerAdapter {

	public RequireGoodsAdapter(List<View> views) {
		super(views);
	}
}
