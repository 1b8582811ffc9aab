/*
 * Serves a fixed, caller-supplied list of BabyFragment pages to a ViewPager; the page count and
 * page order come straight from that list.
 */
package net.cybevex.example.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import net.cybevex.example.fragment.BabyFragment;

public class BabyPageAdapter extends FragmentPagerAdapter {
	List<BabyFragment> mBabyFragments;
	int time;
	BabyFragment fragment;

	public BabyPageAdapter(FragmentManager fm,
			List<BabyFragment> mBabyFragments, int time) {
		super(fm);
		this.mBabyFragments = mBabyFragments;
		this.time = time;
	}

	@Override
	public BabyFragment getItem(int position) {

		return mBabyFragments.get(position);
	}

	@Override
	public int getCount() {
		return mBabyFragments.size();
	}
}
