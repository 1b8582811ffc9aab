/*
 * Lists Tips fetched from a server page by page, ten per page: pull-to-refresh reloads the first
 * page and auto-load requests the next. Both handlers change the shared offset start and call
 * loadData. Its callback replaces or extends entities, sets the footer state and gives the list to
 * the inner Adapter, and tapping a row opens BeiyunDeatilActivity with that Tips. A TextWatcher
 * filters the loaded entities by title into a new Adapter, though the search bar holding the field
 * is hidden in onCreate.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltetra.autoload.AutoLoadListView;
import cn.teltetra.autoload.LoadingFooter;
import cn.branenex.cube.views.ptr.PtrDefaultHandler;
import cn.branenex.cube.views.ptr.PtrFrameLayout;
import cn.branenex.cube.views.ptr.PtrHandler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.cybevex.example.entity.Tips;
import net.cybevex.example.util.Constant;
import net.cybevex.example.util.ExitApplication;

public class NvTipsListActivity extends Activity implements View.OnClickListener {
	private PtrFrameLayout ptr_commom;
	private AutoLoadListView allv_commom;
	/**
	 * Offset of the page to request, in steps of 10: 0 for the first page, 10 for the second, 20
	 * for the third.
	 */
	private int start = 0;
	/**
	 * Taken from the launching Intent's "id" extra and sent as t_id with every page request.
	 */
	private String id = "";
	ArrayList<Tips> entities = new ArrayList<Tips>();
	Adapter adapter;
	private EditText muying_qz_search;
	private LinearLayout muying_qz_search_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commom_list);
		id = getIntent().getStringExtra("id");
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		// Created before any data exists; loadData fills it and attaches it to the list only when
		// the first page arrives.
		adapter = new Adapter();
		// ----------------------------------------------------------下拉刷新
		ptr_commom = initRefreshListener(R.id.ptr_commom,
				new PtrHandler() {
					@Override
					public void onRefreshBegin(final PtrFrameLayout frame) {
						// A refresh always restarts at offset 0, so its reply replaces the list
						// instead of extending it.
						start = 0;
						loadData();
					}

					@Override
					public boolean checkCanDoRefresh(PtrFrameLayout frame,
							View content, View header) {
						// Tests allv_commom rather than the content view passed in, so a pull
						// starts a refresh only while the list itself can scroll no higher.
						return PtrDefaultHandler.checkContentCanBePulledDown(
								frame, allv_commom, header);
					}
				});

		allv_commom = initAutoloadMoreListener(
				R.id.allv_commom,
				new AutoLoadListView.OnLoadNextListener() {
					@Override
					public void onLoadNext() {
						// Moves one page on, e.g. from 0 to 10; onFailure moves it back if that
						// request fails.
						start = start + 10;
						loadData();
						ptr_commom.refreshComplete();
					}
				});
		// Comes after allv_commom is assigned, since both handlers above use it; autoRefresh
		// starts the first load through onRefreshBegin.
		ptr_commom.autoRefresh();
		muying_qz_search = (EditText) findViewById(R.id.muying_qz_search);
		muying_qz_search_layout = (LinearLayout) findViewById(R.id.muying_qz_search_layout);
		muying_qz_search.addTextChangedListener(textWatcher);
		muying_qz_search_layout.setVisibility(View.GONE);
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * 下拉刷新监听器配置
	 * 
	 * @param uitraId
	 * @param ptrHandler
	 * @return
	 */
	public final PtrFrameLayout initRefreshListener(int uitraId,
			PtrHandler ptrHandler) {
		PtrFrameLayout ptrClassicFrameLayout = (PtrFrameLayout) findViewById(uitraId);
		ptrClassicFrameLayout.setPtrHandler(ptrHandler);
		return ptrClassicFrameLayout;
	}

	/**
	 * 上拉加载监听器配置
	 * 
	 * @param uitraId
	 * @param listener
	 */
	public final AutoLoadListView initAutoloadMoreListener(int uitraId,
			AutoLoadListView.OnLoadNextListener listener) {
		AutoLoadListView autoLoadListView = (AutoLoadListView) findViewById(uitraId);
		// 下一页监听，也可以重新设置监听使用不同的网络请求
		autoLoadListView.setOnLoadNextListener(listener);
		return autoLoadListView;
	}

	private void loadData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("start", start + "");
		// Kept apart from start, which another load or the step-back in onFailure can change
		// before the reply arrives; the callback uses it to choose between replacing and
		// appending.
		final int reqStart = start;
		params.addBodyParameter("t_id", id);
		params.addBodyParameter("crowdtype", Constant.PEOPLE_TYPE_NV + "");
		String url = "http://203.0.113.10:8080/Sample/beiyunzsk/list.do";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println("哈哈");
						// Step back so the page that failed is asked for again on the next load.
						if (start > 0) {
							start = start - 10;
						}
						allv_commom.setState(LoadingFooter.State.Idle);
						ptr_commom.refreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson mGson = new Gson();
						ArrayList<Tips> entitiestmp = (ArrayList<Tips>) mGson
								.fromJson(responseInfo.result,
										new TypeToken<ArrayList<Tips>>() {
										}.getType());
						// An empty or null page leaves entities as it was, so a refresh returning
						// nothing keeps the old rows on screen.
						if (null != entitiestmp && entitiestmp.size() > 0) {
							if (reqStart == 0) {
								entities = entitiestmp;
							} else {
								entities.addAll(entitiestmp);
							}
						}
						// A page shorter than 10 is taken as the last: 7 items for start=20 set
						// TheEnd, while exactly 10 keep the footer Idle for another request.
						if (null == entitiestmp || entitiestmp.size() < 10) {
							allv_commom.setState(LoadingFooter.State.TheEnd);
						} else {
							allv_commom.setState(LoadingFooter.State.Idle);
						}
						adapter.setEntities(entities);
						// The first page attaches the adapter; later pages only notify it, because
						// entities was extended in place and the adapter holds that same list.
						if (reqStart == 0) {
							allv_commom.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// Set again on every success; the listener reads the adapter field when
						// the row is tapped, so it follows whichever Adapter the search last
						// installed.
						allv_commom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long itemId) {
								Intent intent = new Intent(
										NvTipsListActivity.this,
										BeiyunDeatilActivity.class);
								intent.putExtra("tips", adapter.getItem(position));
								startActivity(intent);
							}
						});
						ptr_commom.refreshComplete();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;

		default:
			break;
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Holds its list by reference, so rows appended to entities appear after notifyDataSetChanged
	 * without a new setEntities call.
	 */
	private class Adapter extends BaseAdapter {
		private ArrayList<Tips> entities = new ArrayList<Tips>();

		public ArrayList<Tips> getEntities() {
			return entities;
		}

		public void setEntities(ArrayList<Tips> entities) {
			this.entities = entities;
		}

		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Tips getItem(int position) {
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows differ only by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates view_more_list only when there is no view to recycle and keeps its four
			// children in a ViewHolder set as the view's tag, so reused rows skip the findViewById
			// calls.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LinearLayout.inflate(NvTipsListActivity.this,
						R.layout.view_more_list, null);
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.imageview);
				viewHolder.textView1 = (TextView) convertView
						.findViewById(R.id.tx1);
				viewHolder.textView2 = (TextView) convertView
						.findViewById(R.id.tx2);
				viewHolder.textView_title = (TextView) convertView
						.findViewById(R.id.textview_title);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Tips entity = getItem(position);
			viewHolder.textView_title.setText(entity.title);
			viewHolder.textView1.setText(entity.zuozhe);
			viewHolder.textView2.setText(entity.chakancishu);
			String imgUrl = entity.titlepic;
			BaseApplication.baseApplication.getBitmapUtils().display(
					viewHolder.imageView, imgUrl);
			return convertView;
		}

		private class ViewHolder {
			public TextView textView_title;
			public TextView textView1;
			public TextView textView2;
			public ImageView imageView;
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any non-empty text keeps only Tips whose title contains it as a case-sensitive
			// substring: "ab" matches "xaby" but not "AB".
			if (s.toString().length() >= 1) {
				ArrayList<Tips> entities_cope = new ArrayList<Tips>();
				for (int i = 0; i < entities.size(); i++) {
					if (entities.get(i).title.contains(s.toString())) {
						entities_cope.add(entities.get(i));
					}
				}
				// On a match a new Adapter over the filtered copy replaces the list; with none a
				// toast appears and the current rows stay.
				if (entities_cope.size() != 0) {
					adapter = new Adapter();
					adapter.setEntities(entities_cope);
					allv_commom.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getApplicationContext(), "没有搜索结果",
							Toast.LENGTH_LONG).show();
				}
			} else {

				// Empty text puts back a new Adapter over the full entities list.
				adapter = new Adapter();
				adapter.setEntities(entities);
				allv_commom.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	};
}
