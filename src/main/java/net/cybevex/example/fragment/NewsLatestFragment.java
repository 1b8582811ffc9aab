/*
 * Shows a paged list of the latest news in a pull-to-refresh XListView, with an optional headline
 * block at the top. Pull-to-refresh calls onRefresh and scrolling to the end calls onLoadMore;
 * each starts a RequestNewsListHandler for one page number. In that handler, doTask fetches the
 * page through RequestNewsModel, and updateUI merges the result into the row lists the adapter
 * already holds, then notifies it. The outer pageNumber is shared by all handlers: load-more
 * advances it early, and error or no-network handling rolls it back only if no newer request has
 * changed it. The response size, compared with 20, chooses the footer mode.
 */
package net.cybevex.example.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.NewsDeatilActivity;
import net.cybevex.example.R;
import net.cybevex.example.adapter.LatestNewsAdapter;
import net.cybevex.example.entity.NewsEntity;
import net.cybevex.example.entity.NewsSubListEntity;
import net.cybevex.example.model.RequestNewsModel;
import net.cybevex.example.net.HandlerHelp;
import net.cybevex.example.util.ParseText;
import net.cybevex.example.view.XListView;

/**
 * 最新资讯列表
 */
@SuppressLint("ValidFragment")
public class NewsLatestFragment extends ShowLogFragment implements
		XListView.OnXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * Built in onCreate around listNewsModels and listHeadlinesNews, so changes made in place to
	 * those lists reach it.
	 */
	private LatestNewsAdapter adapter;
	/** 列表控件 */
	private XListView mXListView;
	/** 当前页 */
	private int pageNumber = 1;
	/**
	 * These are the rows shown. After a first-page load with headlines, index 0 is a null placeholder
	 * for the headline block, followed by articles in arrival order. The adapter was given this same list
	 * object, so it is changed in place and never replaced.
	 */
	private List<NewsEntity> listNewsModels;// 全部新闻的列表数据
	/**
	 * These hold the raw headline and article lists of the latest response. They are reassigned
	 * per response; the headline list may be null.
	 */
	List<NewsEntity> listHeadlineNews;
	List<NewsEntity> listLatestNews;
	/**
	 * The headline list owned by the adapter; it is emptied and refilled only when page 1 arrives.
	 */
	private List<NewsEntity> listHeadlinesNews;// 头条新闻数据

	RequestNewsModel newsModel;
	/**
	 * Set only by the two-argument constructor; channelType goes to the adapter and channelParams
	 * to each request handler.
	 */
	int channelType;
	String channelParams;
	/**
	 * Each clicked article id is appended, with no check for duplicates; the list is cleared in
	 * onDestroyView.
	 */
	protected List<String> selectedNewsIDs;

	private static NewsLatestFragment instance;

	/**
	 * Preference key under which the time of the last pull-to-refresh is recorded.
	 */
	private final String REFRESH_TIME = "latest_refresh_time";

	public NewsLatestFragment() {
	}

	public NewsLatestFragment(String params, int type) {
		super();
		this.channelParams = params;
		this.channelType = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lists are created before the adapter so that it receives non-null list objects.
		newsModel = new RequestNewsModel(getActivity());
		listHeadlinesNews = new ArrayList<NewsEntity>();
		listNewsModels = new ArrayList<NewsEntity>();
		selectedNewsIDs = new ArrayList<String>();
		listHeadlineNews = new ArrayList<NewsEntity>();
		listLatestNews = new ArrayList<NewsEntity>();

		adapter = new LatestNewsAdapter(getActivity(), listNewsModels,
				listHeadlinesNews, channelType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.news_latest_layout, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run first, because the next lines use the mXListView it looks up.
		setupViews();
		mXListView.setOnScrollListener(adapter.mScrollListener);
		mXListView.setAdapter(adapter, false);
		mXListView.refresh(this);
	}

	private void setupViews() {
		mXListView = (XListView) getView()
				.findViewById(R.id.latest_news_listdata);
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		mXListView.setPullLoadEnable(2);
		// 初始化完成
		mXListView.setFooterReady(true);

		// The list starts with no adapter; the real one is set in onActivityCreated after
		// setupViews returns.
		mXListView.setAdapter(null);
	}

	/**
	 * Clears the lists in place instead of replacing them, so the adapter built in onCreate still
	 * refers to the same objects if the view is created again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mXListView != null) {
			mXListView.stopRefresh();
			mXListView.stopLoadMore();
		}

		if (adapter != null)
			adapter.stopPlay();

		if (listHeadlinesNews != null)
			listHeadlinesNews.clear();

		if (listNewsModels != null)
			listNewsModels.clear();

		if (listHeadlineNews != null)
			listHeadlineNews.clear();

		if (listLatestNews != null)
			listLatestNews.clear();

		if (selectedNewsIDs != null)
			selectedNewsIDs.clear();
	}

	public void refresh() {
		mXListView.refresh(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// This reads the clicked row. A null there, such as the headline placeholder, fails the
		// instanceof check and the click does nothing.
		Object object = parent.getItemAtPosition(position);
		if (object instanceof NewsEntity) {
			NewsEntity mNewsModel = (NewsEntity) object;
			// Long.parseLong throws NumberFormatException for a non-numeric aid, which happens
			// before the id is recorded or anything is started.
			long newsID = Long.parseLong(mNewsModel.getAid());
			selectedNewsIDs.add(mNewsModel.getAid());

			Intent intent = new Intent(getActivity(),
					NewsDeatilActivity.class);
			intent.putExtra("NEWS_ID_KEY", newsID);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from page 1 and resets the footer mode to 2.
		mXListView.setPullLoadEnable(2);
		pageNumber = 1;
		// 记录刷新时间
		new ParseText().recordRefreshTime(mXListView, REFRESH_TIME);
		new RequestNewsListHandler(getActivity(), channelParams, pageNumber)
				.execute();
	}

	@Override
	public void onLoadMore() {
		// The counter advances before the request finishes. A failed request steps it back;
		// onRefresh sets it back to 1.
		pageNumber += 1;
		new RequestNewsListHandler(getActivity(), channelParams, pageNumber)
				.execute();
	}

	/**
	 * Unlike refresh(), this does nothing if the views have not been set up yet.
	 */
	public void getRefresh() {
		if (mXListView != null) {
			mXListView.refresh(this);
		}
	}

	/***************************************
	 * 获取新闻线程
	 */
	class RequestNewsListHandler extends HandlerHelp {
		Context context;
		/**
		 * Fixed when the handler is created; comparing it with the outer pageNumber shows whether
		 * a newer refresh or load has moved the page counter since.
		 */
		int pageNum;
		String channelParams;
		/**
		 * Written by doTask and read by updateUI; when it stays null, only the indicators are
		 * stopped.
		 */
		NewsSubListEntity newsList;

		public RequestNewsListHandler(Context context, String channelParams,
				int pageNum) {
			super(context);
			this.context = context;
			this.channelParams = channelParams;
			this.pageNum = pageNum;
		}

		@Override
		public void updateUI() {
			if (newsList != null) {
				if (newsList.getHeadline() != null) {
					listHeadlineNews = newsList.getHeadline();
				} else {
					listHeadlineNews = null;
				}

				if (newsList.getArticles() != null) {
					listLatestNews = newsList.getArticles();
				} else {
					listLatestNews = new ArrayList<NewsEntity>();
				}

				// 当请求第一页时，清空头条数据，并重新加入
				if (pageNum <= 1) {
					// Page 1 rebuilds from scratch. The null placeholder is added at index 0 only
					// when the response has headlines.
					listHeadlinesNews.clear();
					listNewsModels.clear();
					// 根据是否显示头条新闻,加入一个null的Model来体现
					if (listHeadlineNews != null) {
						listHeadlinesNews.addAll(listHeadlineNews);
						listNewsModels.add(null);
					}
				}
				// 新闻少于20条，分页隐藏
				int updateCount = listLatestNews.size();
				// With at most the placeholder present, all articles are added without a duplicate
				// check; for example, [null] plus 20 articles gives 21 rows.
				if (listNewsModels.size() <= 1) {
					listNewsModels.addAll(listLatestNews);
				} else {
					// For each new article the inner scan ends with the flag true unless an
					// existing row has the same aid, which breaks out with false. For example,
					// with page 2 returning A and B where A is already shown, only B is appended.
					// Adding happens after the scan, so the list is not modified while it is being
					// iterated, and a repeat within the same response is caught by the next scan.
					boolean isReciprocal = false;
					for (NewsEntity newsModel : listLatestNews) {
						for (NewsEntity oldmodel : listNewsModels) {
							if (oldmodel != null) {
								if (newsModel.getAid().equals(oldmodel.getAid())) {
									isReciprocal = false;
									break;
								}
							}
							isReciprocal = true;
						}
						if (isReciprocal) {
							listNewsModels.add(newsModel);
						}
					}
				}

				// The adapter receives this response's raw headline list, which may be null.
				adapter.setListHeadlines(listHeadlineNews);
				adapter.setObjs(listNewsModels);

				if (pageNum <= 1) {
					// 第一页
					mXListView.stopRefresh();
					// On page 1, 20 or more articles give footer mode 1 and fewer give mode 3; for
					// example, 15 articles give mode 3.
					if (updateCount >= 20) {
						mXListView.setPullLoadEnable(1);
					} else {
						mXListView.setPullLoadEnable(3);
					}
				} else {
					// 其他分页
					mXListView.stopLoadMore();
					// Later pages only ever switch to mode 3. updateCount counts the whole
					// response, including duplicates that were skipped.
					if (updateCount < 20) {
						mXListView.setPullLoadEnable(3);
					}
				}
				adapter.notifyDataSetChanged();
			}
			// Both indicators are stopped even when the response was null.
			mXListView.stopRefresh();
			mXListView.stopLoadMore();
		}

		@Override
		public void error() {
			super.error();
			// Rolls back only the page this handler advanced. For example, a failed page 3 sets
			// pageNumber to 2, but if a refresh has meanwhile reset it to 1, the values differ and
			// it stays 1.
			if (pageNum > 1 && pageNumber == pageNum) {
				pageNumber = pageNum - 1;
			}
			mXListView.stopRefresh();
			mXListView.stopLoadMore();
		}

		@Override
		public void doTask(Message msg) throws Exception {
			newsList = newsModel.RequestNewsList(pageNum);
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			// Without a network the lists stay as they were; the indicators stop.
			if (pageNum > 1 && pageNumber == pageNum) {
				pageNumber = pageNum - 1;
			}
			mXListView.stopRefresh();
			mXListView.stopLoadMore();
		}
	}

}
