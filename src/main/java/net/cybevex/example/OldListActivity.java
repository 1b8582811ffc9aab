/*
 * Lists BabyCare entries from a server ten at a time: pull-to-refresh reloads from offset 0, and
 * reaching the list's end asks for the next ten. Both handlers change the shared offset start and
 * call loadData. Its callback replaces or extends babyCares, sets the footer state and feeds the
 * inner Adapter, and a tap opens BabycareDeatilActivity with the chosen entry. A TextWatcher on
 * the hidden search field filters babyCares by title into a new Adapter.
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

import net.cybevex.example.entity.BabyCare;
import net.cybevex.example.util.Constant;
import net.cybevex.example.util.ExitApplication;

public class OldListActivity extends Activity implements View.OnClickListener {
	private PtrFrameLayout ptr_commom;
	private AutoLoadListView allv_commom;
	private int start = 0;
	/**
	 * Read from the launching Intent's "time" extra, 0 when the extra is missing, and sent as
	 * daynumber with every page request.
	 */
	private int days = 0;
	ArrayList<BabyCare> babyCares = new ArrayList<BabyCare>();
	Adapter adapter;
	private EditText muying_qz_search;
	private LinearLayout muying_qz_search_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commom_list);
		days = getIntent().getIntExtra("time", 0);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		adapter = new Adapter();
		// ----------------------------------------------------------下拉刷新
		ptr_commom = initRefreshListener(R.id.ptr_commom,
				new PtrHandler() {
					@Override
					public void onRefreshBegin(final PtrFrameLayout frame) {
						// Resetting to 0 makes the reply replace babyCares rather than append to
						// it.
						start = 0;
						loadData();
					}

					@Override
					public boolean checkCanDoRefresh(PtrFrameLayout frame,
							View content, View header) {
						// Pull is allowed only while allv_commom can scroll no higher, whatever
						// content view the frame passes in.
						return PtrDefaultHandler.checkContentCanBePulledDown(
								frame, allv_commom, header);
					}
				});

		allv_commom = initAutoloadMoreListener(
				R.id.allv_commom,
				new AutoLoadListView.OnLoadNextListener() {
					@Override
					public void onLoadNext() {
						// From start=0 the next request asks for start=10; a failed request steps
						// it back so the same page is requested again.
						start = start + 10;
						loadData();
						ptr_commom.refreshComplete();
					}
				});
		// Placed after both lists are bound, since the handlers use allv_commom; autoRefresh runs
		// onRefreshBegin and so loads the first page.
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

	/**
	 * Posts usertype, crowdtype, start and daynumber as form fields and reads the reply as a JSON
	 * array of BabyCare.
	 */
	private void loadData() {
		HttpUtils httpUtils = new HttpUtils();
		String url = "http://203.0.113.10:8080/Sample/babycare/list.do";
		RequestParams params = new RequestParams();
		params.addBodyParameter("usertype", Constant.BORN + "");
		params.addBodyParameter("crowdtype", Constant.PEOPLE_TYPE_OLD + "");
		params.addBodyParameter("start", start + "");
		// Stored apart from start because start can change before the reply arrives; reqStart
		// alone decides replace or append.
		final int reqStart = start;
		params.addBodyParameter("daynumber", days + "");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// Step back so the next auto-load asks for the failed page again.
						if (start > 0) {
							start = start - 10;
						}
						// Resets the footer to Idle, the state a full page also leaves, so a later
						// load can ask for the page again.
						allv_commom.setState(LoadingFooter.State.Idle);
						ptr_commom.refreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson mGson = new Gson();
						ArrayList<BabyCare> babyCarestmp = (ArrayList<BabyCare>) mGson
								.fromJson(responseInfo.result,
										new TypeToken<ArrayList<BabyCare>>() {
										}.getType());
						// A null or empty reply keeps babyCares unchanged, even for a refresh at
						// offset 0.
						if (null != babyCarestmp && babyCarestmp.size() > 0) {
							if (reqStart == 0) {
								babyCares = babyCarestmp;
							} else {
								babyCares.addAll(babyCarestmp);
							}
						}
						// Ten items is a full page: 10 results keep the footer Idle, while 4
						// results or an empty reply set TheEnd.
						if (null == babyCarestmp || babyCarestmp.size() < 10) {
							allv_commom.setState(LoadingFooter.State.TheEnd);
						} else {
							allv_commom.setState(LoadingFooter.State.Idle);
						}
						adapter.setEntities(babyCares);
						// Only the first page attaches the adapter; later pages extend the same
						// list in place, so a notify is enough.
						if (reqStart == 0) {
							allv_commom.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// Replaced on every successful load; at tap time it reads whatever the
						// adapter field holds, including an Adapter the search installed.
						allv_commom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long itemId) {
								Intent intent = new Intent(
										OldListActivity.this,
										BabycareDeatilActivity.class);
								intent.putExtra("babycare",
										adapter.getItem(position));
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
	 * Rows come straight from the list it was given, without a copy, so appends to babyCares
	 * appear after notifyDataSetChanged.
	 */
	private class Adapter extends BaseAdapter {
		private ArrayList<BabyCare> entities = new ArrayList<BabyCare>();

		public ArrayList<BabyCare> getEntities() {
			return entities;
		}

		public void setEntities(ArrayList<BabyCare> entities) {
			this.entities = entities;
		}

		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public BabyCare getItem(int position) {
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			// All rows share id 0, so only the position tells them apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view brings its ViewHolder in the tag, so only new rows inflate
			// view_more_list and look up their four children.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LinearLayout.inflate(OldListActivity.this,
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
			BabyCare entity = getItem(position);
			viewHolder.textView_title.setText(entity.getTitle());
			viewHolder.textView1.setText(entity.getAuthor());
			// Appending "" turns the count into text, so setText never takes an int count as a
			// string resource id.
			viewHolder.textView2.setText(entity.getReadtimes() + "");
			String imgUrl = entity.getTitlepic();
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
			// One typed character is enough to filter; a title counts as a match if it contains
			// the text exactly, case included.
			if (s.toString().length() >= 1) {
				ArrayList<BabyCare> entities_cope = new ArrayList<BabyCare>();
				for (int i = 0; i < babyCares.size(); i++) {
					if (babyCares.get(i).getTitle().contains(s.toString())) {
						entities_cope.add(babyCares.get(i));
					}
				}
				// With no match a toast appears and the list keeps its current adapter; otherwise
				// a new Adapter over the matches is attached.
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

				// Clearing the field attaches a new Adapter over the whole babyCares list.
				adapter = new Adapter();
				adapter.setEntities(babyCares);
				allv_commom.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	};
}
