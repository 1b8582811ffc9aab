/*
 * Shows a pull-to-refresh grid of entries fetched by POST in pages of ten, keyed by the stored
 * user id and the category from fenlei(). Pulling down, returning from the detail screen with
 * request 1001, or an UpdataVideosEvent from EventBus each restart at offset 0 and clear the
 * shared list. Pulling up appends the next page. The list field is shared by the adapter, the
 * paging check and the item-click handler, so grid positions map straight into it.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.cybevex.example.MuYing_GC_HomePageActity;
import net.cybevex.example.MuYing_ms_GC_Details;
import net.cybevex.example.R;
import net.cybevex.example.adapter.My_MS_GVC_Adapter;
import net.cybevex.example.entity.My_MS_GC_Entity;
import net.cybevex.example.event.UpdataVideosEvent;

public class MuYing_GZ_Fragment extends Fragment implements View.OnClickListener {
	
	private View view;
	private Context context;
	private PullToRefreshGridView mPullRefreshListView;
	private My_MS_GVC_Adapter adapter;
	/**
	 * Start value sent with the next request: a refresh resets it to 0, each load-more adds 10
	 * before sending, and a failed load-more takes the 10 back.
	 */
	int offset = 0;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		// The inflated view is kept across view recreation, so setup, the first load and EventBus
		// registration run only once per fragment instance.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_ms_gz_grid, container, false);
			inif();
			initIndicator();
			getDate(true);
			// Registration errors, such as registering the same subscriber a second time, are
			// swallowed.
			try {
				EventBus.getDefault().register(this);
			} catch (Exception e) {
			}				
		}
		// A View can have only one parent, so the cached view is detached from the container it
		// was last attached to before it is returned again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	private List<My_MS_GC_Entity> list = new ArrayList<My_MS_GC_Entity>();
	
	public void inif(){
		context = getActivity();
		
		mPullRefreshListView= (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
		adapter = new My_MS_GVC_Adapter(list, context);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnItemClickListener(listener);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				Log.e("TAG", "onPullDownToRefresh");
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间  
				String str = formatter.format(curDate);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(str);
				getDate(true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Pages hold 10 items, so a size that is not a multiple of 10 means the last page
				// was short and there is nothing more to load; for example, 20 items requests
				// start=20, while 25 items only ends the refresh animation.
				if(list.size()%10==0){
					getDate(false);
				}else{
					mPullRefreshListView.onRefreshComplete();
				}
			}
		});
	}
	
	private void initIndicator() {
		ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("松开刷新...");// 下拉达到一定距离时，显示的提示
		
		ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在刷新...");// 刷新时
		endLabels.setReleaseLabel("松开刷新...");// 上拉达到一定距离时，显示的提示
	}
	
	/**
	 * isfreash true restarts from offset 0 and empties the list and grid at once; false requests
	 * the following page. Both callbacks end the refresh indicator whatever the outcome.
	 */
	public void getDate(final boolean isfreash){
		SharedPreferences preferences = context
				.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String userid = preferences.getString("userid", "");
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("fenlei", fenlei() + "");
		if (isfreash) {
			offset = 0;
			list.clear();
			adapter.notifyDataSetChanged();
			rep.addBodyParameter("start", offset+"");
		} else {
			offset += 10;
			rep.addBodyParameter("start", offset+"");
		}
		rep.addBodyParameter("userid", userid);
		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/guangchang/search.do", rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String message) {
						Log.e("提交数据", "： 失败");
						if (!isfreash) {
							// Undoes the advance made before sending, so the next pull-up retries
							// the same page.
							offset -= 10;
						}
						mPullRefreshListView.onRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String results = responseInfo.result;
						Log.e("提交数据", "： " + results);
						List<My_MS_GC_Entity> list_cope = null;
						// A malformed body leaves list_cope null and the grid unchanged.
						try {
							list_cope = getJson(results);
						} catch (JsonParseException e) {
						}
						if(list_cope!=null){
							list.addAll(list_cope);
							adapter.notifyDataSetChanged();
						}
						mPullRefreshListView.onRefreshComplete();
					}
				});
	}
	
	
	/** 查询的分类 (fenlei), 母婴圈的其它页各用自己的 */
	protected int fenlei() {
		return 2;
	}

	/**
	 * Grid position equals list index because the adapter is built on this same list.
	 */
	AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(),MuYing_ms_GC_Details.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("msgc", (Serializable) list.get(position));
			intent.putExtras(bundle);
			startActivityForResult(intent, 1001);
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is ignored, so any return from the detail screen reloads the first page.
		if(requestCode==1001){
			getDate(true);
		}
	}
	
	/**
	 * Parses a JSON array into entities. A JsonParseException propagates to the caller, and Gson
	 * yields null for empty input, which onSuccess checks for.
	 */
	public List<My_MS_GC_Entity> getJson(String json){
		List<My_MS_GC_Entity> listx =new ArrayList<My_MS_GC_Entity>();
		Gson gson = new Gson();
		listx = gson.fromJson(json, new TypeToken<List<My_MS_GC_Entity>>() {}.getType());  
		Log.e("list_size", ":"+(listx == null ? 0 : listx.size()));
		return listx;
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		// eventbus注销
		super.onDestroy();
		// Balances the register in onCreateView, so the subscriber stays registered while only the
		// view is destroyed and recreated.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Called by EventBus for UpdataVideosEvent. It reloads the first page and then asks the host
	 * to switch fragments, which needs the host activity to be MuYing_GC_HomePageActity or the
	 * cast throws.
	 */
	public void onEvent(UpdataVideosEvent u) {
		getDate(true);
		((MuYing_GC_HomePageActity) context).changeToGRFragment();
	}
}
