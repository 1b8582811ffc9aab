/*
 * Shows a paged, pull-to-refresh list of entries from a search endpoint, with an advertisement
 * banner above it in the same layout. onCreateView inflates the layout once and wires the list
 * through inif. It then starts the first list request and the banner request. List replies replace
 * or extend the shared list field and push it to the adapter. The banner reply builds indicator
 * dots, image pages and a pager adapter, and a Timer posts to a Handler to turn pages; onResume
 * and onPause restart and cancel that timer. An EventBus event triggers a refresh and calls
 * changeToGRFragment on the host activity.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.cybevex.example.BaseApplication;
import net.cybevex.example.GTMsgDetailActivity;
import net.cybevex.example.MuYing_GC_HomePageActity;
import net.cybevex.example.MuYing_ms_GC_Details;
import net.cybevex.example.R;
import net.cybevex.example.adapter.My_MS_GVC_Adapter_list;
import net.cybevex.example.entity.My_MS_GC_Entity;
import net.cybevex.example.entity.Propaganda;
import net.cybevex.example.event.UpdataVideosEvent;
import net.cybevex.example.util.Constant;
import net.cybevex.example.view.MyVideoView;
import net.cybevex.example.view.ViewPagerInViewPager;

/**
 * Passes itself to the list adapter as its My_MS_GVCInterface, which is how onItemCallBack
 * receives a chosen entry.
 */
public class MuYing_MS_RM_Fragment extends Fragment implements
		My_MS_GVC_Adapter_list.My_MS_GVCInterface {

	/**
	 * Inflated only once and reused on later onCreateView calls, so the list and banner survive
	 * the fragment's view being recreated.
	 */
	private View view;
	private PullToRefreshListView mPullRefreshListView;
	private My_MS_GVC_Adapter_list listadaAdapter_list;
	/**
	 * Backing list handed to the adapter; a refresh reply replaces its contents and a load-more
	 * reply appends to it.
	 */
	private List<My_MS_GC_Entity> list = new ArrayList<My_MS_GC_Entity>();
	private Context context;
	MyVideoView news_detail_video;
	MediaController mMediaController;
	int offset = 0;
	/**
	 * Used only by requestGG; getDate creates its own local client.
	 */
	HttpUtils mHttpUtils = new HttpUtils();

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflating, loading and EventBus registration happen only on the first call.
		if (view == null) {
			view = inflater.inflate(R.layout.my_ms_gr_list, container, false);
			inif();
			getDate(true);
			requestGG(Constant.GG_TOP);
			// Registration failures are swallowed, in which case onEvent is never delivered.
			try {
				EventBus.getDefault().register(this);
			} catch (Exception e) {

			}
		}
		// A reused view can still be attached to the previous container, and Android refuses to
		// add a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null)
			parent.removeView(view);
		return view;
	}

	/**
	 * Must run after view is inflated because it looks up children of view; it also sets context,
	 * which getDate and requestGG rely on.
	 */
	public void inif() {
		context = getActivity();
		// 获取pullRefreshListview
		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);

		// 设置刷新模式
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		listadaAdapter_list = new My_MS_GVC_Adapter_list(context,
				this);
		// 设置适配器
		mPullRefreshListView.setAdapter(listadaAdapter_list);
		// 设置刷新状态的字样
		initIndicator();

		// 刷新事件
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Log.e("TAG", "onPullDownToRefresh");
						getDate(true);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Log.e("TAG", "onPullUpToRefresh");

						// Pages hold 10 entries, so a size that is not a multiple of 10 means the
						// last page came back short and nothing more is requested. For example, 23
						// entries stops here, while 30 entries requests start=30.
						// onRefreshComplete still has to be called to hide the footer spinner.
						if (list.size() % 10 == 0) {
							getDate(false);
						} else {
							mPullRefreshListView.onRefreshComplete();

						}

					}

				});

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the request code used by onItemCallBack for the detail screen, so returning from
		// it reloads the first page.
		if (requestCode == 1001) {
			getDate(true);
		}

	}

	/**
	 * A refresh resets offset to 0 and clears the list when the reply arrives. Loading more sets offset
	 * to the number of items already loaded (0, 10, 20...) before the request is sent.
	 */
	public void getDate(final boolean isfreash) {
		RequestParams rep = new RequestParams();
		// Fixed body parameter sent with every page request.
		rep.addBodyParameter("fenlei", "3");
		if (isfreash) {
			offset = 0;
			rep.addBodyParameter("start", offset + "");
		} else {
			offset = list.size();
			rep.addBodyParameter("start", offset + "");
		}
		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/api/guangchang/search.do", rep,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "： 失败");
						mPullRefreshListView.onRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String results = arg0.result;
						List<My_MS_GC_Entity> list_cope = getJson(results);
						// Null means the body was not a JSON array; the list then stays as it was,
						// but the spinner below is still stopped.
						if (list_cope != null) {
							// Clearing waits for the reply, so the old entries stay visible during
							// the request.
							if (isfreash) {
								list.clear();
							}
							list.addAll(getJson(results));

							listadaAdapter_list.setList(list);
							listadaAdapter_list.notifyDataSetChanged();
						}
						// Runs whether or not parsing succeeded, so the pull indicator always
						// closes after a reply.
						mPullRefreshListView.onRefreshComplete();

					}

				});
	}

	/**
	 * The response should be a JSON array of entries; any other body gives null.
	 */
	public List<My_MS_GC_Entity> getJson(String json) {

		List<My_MS_GC_Entity> listx = new ArrayList<My_MS_GC_Entity>();
		Gson gson = new Gson();
		Type listType = new TypeToken<List<My_MS_GC_Entity>>() {
		}.getType();
		try {
			listx = gson.fromJson(json, listType);
		} catch (JsonParseException e) {
			listx = null;
		}
		if (listx != null) {
			Log.e("list_size", ":" + listx.size());
		}
		return listx;

	}

	private void initIndicator() {
		ILoadingLayout startLabels = mPullRefreshListView
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("松开刷新...");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在刷新...");// 刷新时
		endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		if (requestCode == 1001) {
			getDate(true);
		}

	}

	/**
	 * 跳转到帖子详情界面
	 */
	public void onItemCallBack(My_MS_GC_Entity entity) {
		Intent intent = new Intent(getActivity(),
				MuYing_ms_GC_Details.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("msgc", entity);
		intent.putExtras(bundle);
		// Request code 1001 links the return from the detail screen to the refresh in
		// onActivityResult.
		startActivityForResult(intent, 1001);
	}


	
	/*******************************************************广告栏以下*******************************************************/
	private ViewPagerInViewPager viewPager;
	/**
	 * One indicator dot per advertisement, rebuilt on each banner reply.
	 */
	private ImageView[] tips;
	private ImageView[] mImageViews;
	/**
	 * Replaced as a whole by parseGG; it stays empty until the banner reply arrives.
	 */
	public List<Propaganda> propagandas = new ArrayList<Propaganda>();
	private ViewGroup group;
	private Timer timer = null;
	/**
	 * Time of the last accepted banner click, used for the 500 ms throttle.
	 */
	private long lastClickTime;


	

	public void requestGG(int type) {
		// Yields an empty user id when none is stored.
		String userid = context.getSharedPreferences("userinfo",Context.MODE_PRIVATE).getString("userid", "");
		String url = "http://203.0.113.10:8080/api/advert/list.do?";
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("userid",userid);
		mRequestParams.addBodyParameter("positioncode",type+"");
		// Failures are ignored, which leaves the banner unbuilt.
		mHttpUtils.send(HttpRequest.HttpMethod.POST, url, mRequestParams,new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException ex, String data) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				parseGG(data.result);
			}
		});
	}
	/**
	 * 转化广告字段
	 * @param json
	 */
	public void parseGG(String json){
		Gson gson = new Gson();
		Type listType = new TypeToken<List<Propaganda>>() {}.getType();
		propagandas = gson.fromJson(json, listType);
		// A null result becomes an empty list, so the size checks here and in onResume do not
		// fail.
		if(propagandas == null){
			propagandas = new ArrayList<Propaganda>();
		}
		// With no advertisements, no banner is built and no timer is started.
		if(propagandas.size()!=0){
			initPropaganda(propagandas.size());
		}
	}
	private void initPropaganda(final int size) {//  !important

		viewPager = (ViewPagerInViewPager)view.findViewById(R.id.viewpager);
		group = (ViewGroup)view.findViewById(R.id.viewGroup);
		// Clearing first keeps a repeated reply from duplicating the dots.
		group.removeAllViews();
		//小圆点  !important
		tips = new ImageView[size];

		for(int j = 0 ; j < tips.length;j++){
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.BOTTOM|Gravity.RIGHT;
			lp.setMargins(0,0,5,5);
			imageView.setLayoutParams(lp);
			tips[j] = imageView;
			// The first dot starts focused to match setCurrentItem(0) below.
			if(j == 0){
				tips[j].setBackgroundResource(R.drawable.page_indicator_focused);
			}else{
				tips[j].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			group.addView(imageView);
		}

		//为图片指定加载失败后的默认图
		BitmapUtils bitmapUtils = BaseApplication.baseApplication.getBitmapUtils();
		// The placeholder is set on the BitmapUtils shared through BaseApplication.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.branner_fail_img);


		//创建广告图片并加载
		mImageViews = new ImageView[size];

		for(int i = 0;i < mImageViews.length;i++){
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.branner_fail_img);
			mImageViews[i] = imageView;
			if(propagandas.size()>0){
				bitmapUtils.display(imageView, propagandas.get(i).getImgpath());
			}
		}

		PagerAdapter mPagerAdapter = new PagerAdapter(){     //  !important

			@Override
			public int getCount() {
				// getCount is size, so positions run from 0 to size-1 and the modulo below leaves
				// them unchanged; for example, with size 3, position 2 maps to index 2.
				return size;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPagerInViewPager) container).removeView(mImageViews[position % mImageViews.length]);
			}

			@Override
			public Object instantiateItem(View container, final int position) {
				// The page's own ImageView is returned as the page object, which is why
				// isViewFromObject compares by identity.
				final View view = mImageViews[position % mImageViews.length];
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,GTMsgDetailActivity.class);

						if(propagandas.size()>0){
							// A click within 500 ms of the last accepted one shows a toast instead
							// of opening the page. An accepted click resets the timer even when
							// its url is null.
							if(System.currentTimeMillis() - lastClickTime <= 500){
								Toast.makeText(context, "点那么快,不累吗宝",Toast.LENGTH_SHORT).show();
							}else{
								if(propagandas.get(position%size).getUrl() != null){
									intent.putExtra("url", propagandas.get(position%size).getUrl());
									startActivity(intent);
								}
								lastClickTime = System.currentTimeMillis();
							}
						}else{
							// Fallback target used when no advertisements are loaded.
							intent.putExtra("url", "http://www.portal.example");
							startActivity(intent);
						}
					}
				});
				// Exceptions from addView are swallowed, and the same view is returned either way.
				try{
					((ViewPager)container).addView(view, 0);
				}catch (Exception e){

				}
				return mImageViews[position % mImageViews.length];
			}
		};

		viewPager.setAdapter(mPagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Maps the selected page to its dot.
				int index = position % mImageViews.length;
				setImageBackground(index);
			}
		});
		viewPager.setCurrentItem(0);
		// Auto-paging starts only when there is more than one advertisement to rotate through.
		if(propagandas.size()>1){
			initTimer(propagandas.size());
		}
	}
	//每20秒广告栏换页
	private void initTimer(final int size){
		// Created on the calling (main) thread, so the TimerTask's message runs the page change on
		// the UI thread rather than the timer thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				int tmp = viewPager.getCurrentItem();
				// Advances one page and wraps after the last one; with size 3 the pages go 0, 1,
				// 2, 0.
				if(tmp < size - 1){
					viewPager.setCurrentItem(++tmp);
				}else{
					viewPager.setCurrentItem(0);
				}
				setImageBackground(viewPager.getCurrentItem() % mImageViews.length);
				super.handleMessage(msg);
			}
		};
		// Cancelling any previous timer keeps initPropaganda and onResume from leaving two timers
		// running.
		if (timer != null) {
			timer.cancel();
		}
		// The first page turn comes after 1 second, then every 20 seconds.
		int delay = 1000;
		int period = 20000;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, delay, period);
	}
	private void setImageBackground(int selectItems){
		// Exactly one dot, the selected one, is shown focused.
		for(int j = 0;j < tips.length;j++){
			if(j == selectItems){
				tips[j].setBackgroundResource(R.drawable.page_indicator_focused);
			}else{
				tips[j].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//开启
		if(propagandas.size()>1){
			initTimer(propagandas.size());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// A cancelled Timer cannot be reused, which is why initTimer creates a new one.
			if (timer != null) {
				timer.cancel();
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registration done in onCreateView.
		EventBus.getDefault().unregister(this);
	}
	

	/**
	 * EventBus delivers UpdataVideosEvent here by the onEvent method name. The host activity must
	 * be MuYing_GC_HomePageActity for the cast below.
	 */
	public void onEvent(UpdataVideosEvent u) {

		getDate(true);
		((MuYing_GC_HomePageActity) context).changeToGRFragment();
	}

}
