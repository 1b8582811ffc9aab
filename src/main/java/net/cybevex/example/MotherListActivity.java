/*
 * Shows a paged, pull-to-refresh list of BabyCare entries. Each request uses fixed user and crowd
 * types plus the day count from the launching intent. A refresh resets the offset to 0 and
 * reaching the end of the list adds 10; both then call loadData, which posts the query, parses the
 * JSON array with Gson and merges it into babyCares. The inner Adapter draws title, author, read
 * count and a picture for each row. Tapping a row opens the detail screen with that BabyCare as an
 * extra, and a text watcher swaps in a fresh adapter that holds only title matches.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

/***
 * 产后list
 * 
 */
public class MotherListActivity extends Activity implements View.OnClickListener {

	private AutoLoadListView allv_commom;
	/**
	 * Offset of the next page; it moves in steps of 10 to match the page size tested in onSuccess.
	 */
	private int start = 0;
	private PtrFrameLayout ptr_commom;
	private int days = 0;
	private EditText muying_qz_search;
	private LinearLayout muying_qz_search_layout;
	/**
	 * A first-page response replaces it with the parsed list and later pages append to it. The
	 * adapter holds this same reference, so appended rows appear after notifyDataSetChanged.
	 */
	ArrayList<BabyCare> babyCares = new ArrayList<BabyCare>();
	/**
	 * The text watcher reassigns this, so later pages update whichever adapter was set last.
	 */
	Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commom_list);
		days = getIntent().getIntExtra("time", 0);
		System.out.println("days----" + days);
		this.findViewById(R.id.imagebutton_back).setOnClickListener(this);
		adapter = new Adapter();
		ptr_commom = initRefreshListener(R.id.ptr_commom, new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				start = 0;
				loadData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull is allowed only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, allv_commom, header);
			}
		});
		allv_commom = initAutoloadMoreListener(R.id.allv_commom, new AutoLoadListView.OnLoadNextListener() {
			@Override
			public void onLoadNext() {
				// Example: from start 20 this requests offset 30; on failure, onFailure steps
				// start back to 20.
				start = start + 10;
				loadData();
				ptr_commom.refreshComplete();
			}
		});
		// Calls onRefreshBegin, so the first request is sent with start 0.
		ptr_commom.autoRefresh();
		muying_qz_search = (EditText) this.findViewById(R.id.muying_qz_search);
		muying_qz_search_layout = (LinearLayout) this.findViewById(R.id.muying_qz_search_layout);
		muying_qz_search.addTextChangedListener(textWatcher);
		muying_qz_search_layout.setVisibility(View.GONE);
		ExitApplication.getInstance().addActivity(this);
	}

	private void loadData() {
		HttpUtils httpUtils = new HttpUtils();
		String url = "http://203.0.113.1:8080/app/babycare/list.do";
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("usertype", Constant.BORN + "");
		requestParams.addBodyParameter("crowdtype", Constant.PEOPLE_TYPE_NV + "");
		requestParams.addBodyParameter("start", start + "");
		// Copy of the offset for the callback, because another scroll or refresh may change start
		// before this response returns.
		final int reqStart = start;
		requestParams.addBodyParameter("daynumber", days + "");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// Rolls back the onLoadNext step so the same page is retried next time; a failed
				// refresh at 0 stays at 0, and no toast is shown.
				if (start > 0) {
					start = start - 10;
				}
				allv_commom.setState(LoadingFooter.State.Idle);
				ptr_commom.refreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson mGson = new Gson();
				/** 获取数据 **/
				ArrayList<BabyCare> babyCarestmp = mGson.fromJson(responseInfo.result, new TypeToken<ArrayList<BabyCare>>() {
				}.getType());
				// A null or empty page leaves babyCares unchanged, so an empty refresh keeps the
				// old rows.
				if (babyCarestmp != null && babyCarestmp.size() > 0) {
					if (reqStart == 0) {
						babyCares = babyCarestmp;
					} else {
						babyCares.addAll(babyCarestmp);
					}
				}
				Log.e("test", babyCares.size() + "");
				// Fewer than 10 rows ends paging: 4 rows sets TheEnd, while 10 rows keeps the
				// footer Idle for another load.
				if (babyCarestmp == null || babyCarestmp.size() < 10) {
					allv_commom.setState(LoadingFooter.State.TheEnd);
				} else {
					allv_commom.setState(LoadingFooter.State.Idle);
				}
				// The adapter is attached to the list only here, so the list has no adapter until
				// the first successful response. After that, a refresh re-attaches the adapter, a
				// later page only notifies it, and every page re-registers the click listener.
				adapter.setEntities(babyCares);
				if (reqStart == 0) {
					allv_commom.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				allv_commom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(MotherListActivity.this, BabycareDeatilActivity.class);
						// The adapter field is read when the tap happens, so after a search the
						// position points into the filtered list that is then attached.
						intent.putExtra("babycare", adapter.getItem(position));
						startActivity(intent);
					}
				});
				ptr_commom.refreshComplete();
			}
		});
	}

	public final PtrFrameLayout initRefreshListener(int uitraId, PtrHandler handler) {
		PtrFrameLayout ptr = (PtrFrameLayout) findViewById(uitraId);
		ptr.setPtrHandler(handler);
		return ptr;
	}

	/**
	 * Looks up the list by id, registers the load-next listener and returns the view, so onCreate
	 * can store it in one step.
	 */
	public final AutoLoadListView initAutoloadMoreListener(int autoId, AutoLoadListView.OnLoadNextListener listener) {
		AutoLoadListView allv = (AutoLoadListView) findViewById(autoId);
		allv.setOnLoadNextListener(listener);
		return allv;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Non-empty text collects the babyCares entries whose title contains it
			// (case-sensitive) into a new list and attaches a fresh Adapter over that list. When
			// nothing matches, a toast is shown and the current rows stay. Empty text attaches a
			// fresh Adapter over the full babyCares list.
			if (s.toString().length() >= 1) {
				ArrayList<BabyCare> entities_cope = new ArrayList<BabyCare>();
				for (int i = 0; i < babyCares.size(); i++) {
					if (babyCares.get(i).getTitle().contains(s.toString())) {
						entities_cope.add(babyCares.get(i));
					}
				}
				if (entities_cope.size() != 0) {
					adapter = new Adapter();
					adapter.setEntities(entities_cope);
					allv_commom.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getApplicationContext(), "没有搜索结果", Toast.LENGTH_LONG).show();
				}
			} else {
				adapter = new Adapter();
				adapter.setEntities(babyCares);
				allv_commom.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Row adapter over a list it does not copy: setEntities stores the caller's reference, so
	 * changes to that list show after the next notifyDataSetChanged.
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
			// Every row reports id 0; rows are identified only by position through getItem.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row only when no recycled view is given, and caches its four child views
			// in a ViewHolder tag so recycled rows skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LinearLayout.inflate(MotherListActivity.this, R.layout.view_more_list, null);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
				viewHolder.textView1 = (TextView) convertView.findViewById(R.id.tx1);
				viewHolder.textView2 = (TextView) convertView.findViewById(R.id.tx2);
				viewHolder.textView_title = (TextView) convertView.findViewById(R.id.textview_title);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			BabyCare entity = getItem(position);
			viewHolder.textView_title.setText(entity.getTitle());
			viewHolder.textView1.setText(entity.getAuthor());
			viewHolder.textView2.setText(entity.getReadtimes() + "");
			String imgUrl = entity.getTitlepic();
			// Loads the title picture through the application's shared BitmapUtils instance into
			// this row's image view.
			BaseApplication.baseApplication.getBitmapUtils().display(viewHolder.imageView, imgUrl);
			return convertView;
		}

		private class ViewHolder {
			public ImageView imageView;
			public TextView textView1;
			public TextView textView2;
			public TextView textView_title;
		}
	}
}
