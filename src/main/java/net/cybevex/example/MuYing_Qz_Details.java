/*
 * Shows one circle: the adapter's row 0 is the circle header and the rows after it are the posts
 * in list. onResume loads page 0, and pulling up at the end of the list fetches the next 10 posts
 * starting at the current count. A tap on a post opens MuYing_TieziDetails, and the write button
 * opens WritePostActivity for this circle.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.MyQZ_DetailsAdapter;
import net.cybevex.example.api.params.Urls;
import net.cybevex.example.entity.MainPostEntity;
import net.cybevex.example.entity.My_QuanZiEntity;
import net.cybevex.example.util.ExitApplication;

/**
 * 圈子详情: 圈子头部(关注/取消关注)和圈内帖子, 可发帖
 */
public class MuYing_Qz_Details extends Activity implements View.OnClickListener {
	private Context context;
	private My_QuanZiEntity quanzi;
	private PullToRefreshListView listview;
	private List<MainPostEntity> list = new ArrayList<MainPostEntity>();
	private MyQZ_DetailsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_qz_details);
		context = this;
		// The "quanzi" extra is required, because its name is read on the next line.
		quanzi = (My_QuanZiEntity) getIntent().getSerializableExtra("quanzi");
		((TextView) findViewById(R.id.title)).setText(quanzi.getQuanname());
		findViewById(R.id.returnIbt).setOnClickListener(this);
		findViewById(R.id.my_qz_details_write).setOnClickListener(this);
		listview = (PullToRefreshListView) findViewById(R.id.my_qz_details_list);
		// Only pulling up from the end of the list triggers onRefresh, so it serves as "load
		// more".
		listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		adapter = new MyQZ_DetailsAdapter(context, list, quanzi);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表自带的头部之后, 适配器的第0行是圈子头部
				int index = position - listview.getRefreshableView().getHeaderViewsCount() - 1;
				// With one list header, position 2 gives index 0, the first post. Taps on the
				// header or the circle row give a negative index and do nothing.
				if (index >= 0) {
					Intent intent = new Intent(context, MuYing_TieziDetails.class);
					intent.putExtra("postEntity", list.get(index));
					startActivity(intent);
				}
			}
		});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 每页10条, 不满10条说明没有下一页
				if (list.size() % 10 == 0) {
					// Example: 20 posts ask for start 20, while 15 posts stop the spinner without
					// a request. An empty list, 0, asks for start 0.
					getDate(list.size());
				} else {
					listview.onRefreshComplete();
				}
			}
		});
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 发帖或看帖回来后重新加载
		getDate(0);
	}

	/**
	 * Fetches 10 posts of this circle from start. Start 0 replaces the list, and any other start
	 * appends to it.
	 */
	public void getDate(final int start) {
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("quanziid", quanzi.getId() + "");
		// The stored userid is sent, or an empty string when none is saved.
		rep.addBodyParameter("userid", getSharedPreferences("userinfo", MODE_PRIVATE).getString("userid", ""));
		rep.addBodyParameter("start", start + "");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, Urls.tiezidetails, rep, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("提交数据", "： 失败");
				listview.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				List<MainPostEntity> page = new Gson().fromJson(responseInfo.result,
						new TypeToken<List<MainPostEntity>>() {
						}.getType());
				// The list is cleared only once the response arrives, so a failed reload keeps the
				// old posts on screen.
				if (start == 0) {
					list.clear();
				}
				// A null page, which Gson can return for an empty body, adds nothing.
				if (page != null) {
					list.addAll(page);
				}
				adapter.notifyDataSetChanged();
				// Both callbacks end the pull, or the refresh indicator would keep spinning.
				listview.onRefreshComplete();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_qz_details_write:
			// The circle id goes to the write screen. When it closes, onResume reloads page 0.
			startActivity(new Intent(context, WritePostActivity.class).putExtra("quanziid", quanzi.getId()));
			break;
		case R.id.returnIbt:
			finish();
			break;
		default:
			break;
		}
	}
}
