/*
 * Serves a fixed, caller-supplied list of BornCenterFragment pages to a ViewPager, one page per
 * list entry and in list order. The page count is the list size.
 */
package net.cybevex.example.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import net.cybevex.example.fragment.BabyFragment;
import net.cybevex.example.fragment.BornCenterFragment;

public class BabyBornPageAdapter extends FragmentPagerAdapter {
	List<BornCenterFragment> mBabyFragments;
	int time;
	BabyFragment fragment;

	public BabyBornPageAdapter(FragmentManager fm,
			List<BornCenterFragment> mBabyFragments, int time) {
		super(fm);
		this.mBabyFragments = mBabyFragments;
		this.time = time;
	}

	@Override
	public Fragment getItem(int i) {

		// FragmentPagerAdapter calls this only when the FragmentManager has no fragment for
		// position i yet, and it returns the same instance the list holds.
		return mBabyFragments.get(i);
	}

	@Override
	public int getCount() {
		return mBabyFragments.size();
	}
}
