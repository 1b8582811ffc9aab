/*
 * Feeds a news list whose row 0 is a swipeable headline carousel built from listHeadlines, and
 * whose later rows each show one NewsEntity from objs. getView inflates one of two layouts by
 * position and caches the found views in a ViewHolder stored as the row's tag. Each bind of row 0
 * builds a new BasePagerAdapter of headline pages. The first bind after playPosition is reset also
 * posts a GrallyView runnable on mTimerHandler, which advances the pager every 5000 ms and wraps
 * back to the first page. stopPlay clears the flag and removes the callback to halt it. Tapping a
 * headline image or title opens NewsDeatilActivity with that item's aid as a long extra.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.cybevex.example.BaseApplication;
import net.cybevex.example.NewsDeatilActivity;
import net.cybevex.example.R;
import net.cybevex.example.entity.NewsEntity;
import net.cybevex.example.view.FootballViewPager;

public class LatestNewsAdapter extends BaseAdapter implements
		View.OnClickListener {
	/**
	 * Any aid in this list has its title drawn grey by setChildViewData(ViewHolder, NewsEntity),
	 * the same as an item whose isRead is the string "true".
	 */
	private List<String> selectedNewsIDs = new ArrayList<String>();
	private List<NewsEntity> listHeadlines;
	List<NewsEntity> objs;
	Context context;
	/**
	 * A value of -1 means the slideshow has not started yet. It is reset to -1 whenever a header
	 * row is inflated, and set to 0 when the header is first bound.
	 */
	private int playPosition = -1; // 用于记录轮播当前位置
	private Runnable mSlideshowRun; // 轮播任务
	private Handler mTimerHandler = new Handler(); // 轮播处理
	private boolean mslideshowFlag = false; // 轮播标记
	private int[] imageSize = new int[2];
	private BasePagerAdapter adapter;
	private Resources r;


	public List<NewsEntity> getListHeadlines() {
		return listHeadlines;
	}

	public void setListHeadlines(List<NewsEntity> listHeadlines) {
		this.listHeadlines = listHeadlines;
	}

	public List<NewsEntity> getObjs() {
		return objs;
	}

	public void setObjs(List<NewsEntity> objs) {
		this.objs = objs;
	}

	public LatestNewsAdapter(Context context, List<NewsEntity> listdatas,
			List<NewsEntity> listHeadlines, int iCategoryID) {
		this.listHeadlines = listHeadlines;
		this.context = context;
		this.objs = listdatas;
		r=context.getResources();
	}

	/**
	 * Two view types keep recycling correct: the header at position 0 and news rows never swap
	 * layouts, because ListView only hands back a convertView of the matching type.
	 */
	public int getViewTypeCount() {
		return 2;
	}

	public int getItemViewType(int position) {
		if (position == 0) {
			return 1;
		}
		return 0;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored rather than passed on to BaseAdapter.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * 停止播放
	 */
	public void stopPlay() {
		// Only acts once a slideshow runnable exists. Clearing the flag also stops a run that is
		// already executing from posting itself again.
		if (mSlideshowRun != null) {
			mslideshowFlag = false;
			mTimerHandler.removeCallbacks(mSlideshowRun);
		}
	}

	/**
	 * 初始化父容器View
	 * @param convertView
	 * @param mViewHolder
	 */
	private void setupToolbarChildViews(View convertView,
			ViewHolder mViewHolder) {
		mViewHolder.mViewContainer = (FootballViewPager) convertView
				.findViewById(R.id.base_news_headlines_view_container);
		// Resetting this makes the next header bind in getView start a fresh slideshow for the new
		// pager.
		playPosition = -1;
	}

	/**
	 * 初始化ListView小条目View
	 * @param convertView
	 * @param mViewHolder
	 */
	private void setupChildViews(View convertView, ViewHolder mViewHolder) {
		mViewHolder.gameList = (LinearLayout) convertView
				.findViewById(R.id.gameList);
		mViewHolder.mThumbnails = (ImageView) convertView
				.findViewById(R.id.news_item_thumbnails);
		mViewHolder.mNewsTitle = (TextView) convertView
				.findViewById(R.id.news_item_title);
		mViewHolder.mNewsSummary = (TextView) convertView
				.findViewById(R.id.news_item_summary);
		mViewHolder.newsTitle = (RelativeLayout) convertView
				.findViewById(R.id.news_title);
	}

	/**
	 * 设置父容器View数据
	 * @param mViewHolder
	 */
	private void setChildViewData(ViewHolder mViewHolder) {
		// The pager's current layout height is passed to the three-argument setupToolbarChildViews
		// for each headline page.
		ViewGroup.LayoutParams mPagerParams = mViewHolder.mViewContainer
				.getLayoutParams();
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		mLayoutParams.rightMargin = 6;
		LinkedList<BasePagerAdapter.PagerModel> mPagerModels = new LinkedList<BasePagerAdapter.PagerModel>();
		NewsEntity news;
		View childView;
		// An empty listHeadlines gives a pager with no pages. GrallyView then stays on item 0.
		int totalCount = listHeadlines.size();

		for (int i = 0; i < totalCount; i++) {
			news = listHeadlines.get(i);
			childView = LayoutInflater.from(context).inflate(
					R.layout.base_news_headlines_item_layout, null);
			// This calls the three-argument overload, which binds the image, title and click
			// handling for one headline page.
			setupToolbarChildViews(childView, mPagerParams.height, news);

			BasePagerAdapter.PagerModel pager = new BasePagerAdapter.PagerModel();
			pager.childView = childView;
			pager.pageTitle = news.getTitle();
			mPagerModels.add(pager);
		}
		adapter = new BasePagerAdapter(mPagerModels);
		mViewHolder.mViewContainer.setAdapter(adapter);
	}

	/**
	 * 加载父容器ChildView图片，及新闻标题数据
	 * @param childView
	 * @param height
	 * @param news
	 */
	private void setupToolbarChildViews(View childView, int height,
			NewsEntity news) {
		ImageView mImageView = (ImageView) childView
				.findViewById(R.id.news_headlines_item_titlepager);
		// The entity is stored as the tag so that onClick can recover which headline was tapped.
		mImageView.setTag(news);
		mImageView.setOnClickListener(this);
		
		TextView mTextView = (TextView) childView
				.findViewById(R.id.news_headlines_item_title);
		mTextView.setTag(news);
		mTextView.setOnClickListener(this);
		
		// 加载图片
		String litPic = news.getLitpic();

		BaseApplication.baseApplication.getBitmapUtils().display(mImageView, litPic);
		mTextView.setText(news.getTitle());
	}

	/**
	 * 设置ListView小条目中View数据
	 * @param mViewHolder
	 * @param news
	 */
	private void setChildViewData(ViewHolder mViewHolder, NewsEntity news) {
		// 加载图片
		String thumbnailPic = news.getLitpic();
		BaseApplication.baseApplication.getBitmapUtils().display(mViewHolder.mThumbnails, thumbnailPic);
		// Only items whose nid is "flash" may wrap their title over several lines. Every other
		// title is forced to a single line.
		if (news.getNid() != null && news.getNid().equals("flash")) {
			mViewHolder.mNewsTitle.setSingleLine(false);
		} else {
			mViewHolder.mNewsTitle.setSingleLine(true);
		}
		// The title is greyed when the aid is in selectedNewsIDs or isRead equals "true". For
		// example, aid "12" held in the list gives grey; otherwise it is black. Both branches set
		// a colour, so a recycled row never keeps the previous row's colour.
		if ((news.getAid() != null
				&& selectedNewsIDs.contains(news.getAid()))
				|| (news.getIsRead()!=null && news.getIsRead().equals("true"))) {
			mViewHolder.mNewsTitle
					.setTextColor(r.getColor(R.color.grey51));
		} else {
			mViewHolder.mNewsTitle.setTextColor(r
					.getColor(R.color.black));
		}
		if (news.getTitle() != null) {
			mViewHolder.mNewsTitle
					.setText(news.getTitle());
		} else {
			// A null title is shown as empty text so that a recycled row doesn't keep the old
			// title.
			mViewHolder.mNewsTitle.setText("");
		}
		String digest = news.getDescription();
		mViewHolder.mNewsSummary.setText(digest);
	}

	/* ===================页面控制部分代码==================== */
	public boolean flag = false;

	public AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	// 点击打开新闻详细内容
	public void onClick(View v) {

		// Only the headline image and headline title ids lead anywhere. Other views that use this
		// listener are ignored.
		switch (v.getId()) {
		case R.id.news_headlines_item_titlepager:
		case R.id.news_headlines_item_title:
			Object object = v.getTag();
			if (object instanceof NewsEntity) {
				NewsEntity headlineNews = (NewsEntity) object;
				Intent intent = new Intent(context, NewsDeatilActivity.class);

				// The aid string is parsed to a long for the extra; for example, "1024" is sent as
				// 1024L.
				intent.putExtra("NEWS_ID_KEY",
						Long.parseLong(headlineNews.getAid()));
				context.startActivity(intent);
			}
			break;
		}
	}

	/* ===================页面控制部分代码==================== */

	public int getCount() {
		// The count is objs.size() with no extra row added, so the header takes the place of objs
		// entry 0, which is never drawn as a news row.
		return objs.size();
	}

	public NewsEntity getItem(int position) {
		return objs.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView,ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// The layout is chosen by position only when inflating. Recycled views come back with a
		// holder whose fields match their type.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			boolean isLoadRootView = position == 0;
			int layoutResid = isLoadRootView ? R.layout.base_news_headlines_layout
					: R.layout.news_common_item_layout;

			convertView = LayoutInflater.from(context).inflate(layoutResid,null);

			if (isLoadRootView) {
				setupToolbarChildViews(convertView, mViewHolder);
			} else {
				setupChildViews(convertView, mViewHolder);
			}
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		if (position == 0) {
			// The header pager is rebuilt on every bind of row 0, so listHeadlines changes appear
			// once the list redraws that row.
			setChildViewData(mViewHolder);
		}
		// 新闻
		if (position > 0) {
			// News rows always hide gameList and show the newsTitle block.
			mViewHolder.gameList.setVisibility(View.GONE);
			mViewHolder.newsTitle.setVisibility(View.VISIBLE);

			Object object = objs.get(position);
			// 新闻条目
			if (object instanceof NewsEntity) {
				NewsEntity news = (NewsEntity) object;

				setChildViewData(mViewHolder, news);
			}
		} else {
			/*
			 * 页面首次加载时播放
			 */
			if (playPosition < 0) {
				playPosition = position;
				stopPlay();
				// A new GrallyView is built here each time, so its g field starts null and
				// newInstance returns a fresh runnable bound to this holder.
				mSlideshowRun = new GrallyView()
						.newInstance(mViewHolder);
				mslideshowFlag = true;
				mTimerHandler.postDelayed(mSlideshowRun, 5000);
			}
		}
		return convertView;
	}

	// 开始顶部图片轮回
	class GrallyView implements Runnable {
		ViewHolder mViewHolder;
		GrallyView g = null;

		private GrallyView() {
		}

		/**
		 * Creates g lazily, then points it at the given holder, so that repeated calls on the same
		 * instance reuse one runnable.
		 */
		public GrallyView newInstance(ViewHolder mViewHolder) {
			if (g == null) {
				g = new GrallyView();
			}
			g.mViewHolder = mViewHolder;
			return g;
		}

		@Override
		public void run() {
			if (mViewHolder.mViewContainer != null) {
				int currentItem = 0;
				// Moves to the next page modulo the headline count. For example, with 3 headlines
				// on page 2, (2+1)%3 gives 0. An empty list uses 0.
				if (listHeadlines.size() != 0) {
					currentItem = (mViewHolder.mViewContainer
							.getCurrentItem() + 1)
							% (listHeadlines.size());
				}
				mViewHolder.mViewContainer.setCurrentItem(currentItem, true);
			}

			// Posts itself again while the flag is set, which makes this a repeating 5000 ms timer
			// until stopPlay clears it.
			if (mslideshowFlag) {
				mTimerHandler.postDelayed(this, 5000);
			}
		}

	}

	// ListView小条目
	static class ViewHolder {
		// 顶部图片栏,包含标题
		private FootballViewPager mViewContainer;

		// 游戏小条目
		private LinearLayout gameList;

		private TextView mNewsTitle;
		private TextView mNewsSummary;
		private ImageView mThumbnails;

		// 新闻标题
		private RelativeLayout newsTitle;
	}
}
