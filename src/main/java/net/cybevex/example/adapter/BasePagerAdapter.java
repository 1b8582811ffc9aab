package net.cybevex.example.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Pages of ready-made views: each page shows the view at its index, added to the pager when the
 * page is built and removed when it is destroyed. Built from PagerModels, a page's title is its
 * model's pageTitle.
 */
public class BasePagerAdapter extends PagerAdapter {
	private List<? extends View> views;
	private List<PagerModel> pagerModels;

	public BasePagerAdapter(LinkedList<PagerModel> pagerModels) {
		List<View> childViews = new ArrayList<View>();
		for (PagerModel pagerModel : pagerModels) {
			childViews.add(pagerModel.childView);
		}
		this.views = childViews;
		this.pagerModels = pagerModels;
	}

	public BasePagerAdapter(List<? extends View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pagerModels == null ? null : pagerModels.get(position).pageTitle;
	}

	/**
	 * One page: its view and its title.
	 */
	public static class PagerModel {
		public View childView;
		public String pageTitle;
	}
}
