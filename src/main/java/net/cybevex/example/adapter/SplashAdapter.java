package net.cybevex.example.adapter;

import android.widget.ImageView;

import java.util.List;

/**
 * Guide pages shown at first start, one image each.
 */
public class SplashAdapter extends BasePagerAdapter {

	public SplashAdapter(List<ImageView> views) {
		super(views);
	}
}
