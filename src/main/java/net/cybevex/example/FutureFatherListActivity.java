/*
 * Shows a paged, pull-to-refresh list of BabyCare articles fetched by POST with fixed user and
 * crowd types and a day number taken from the launching intent. A refresh resets the offset to 0
 * and replaces the list. Reaching the bottom advances the offset by 10 and appends the next page.
 * Both paths go through loadData, whose callbacks compare the offset sent with the current one so
 * that late or failed responses do not corrupt paging. A text watcher can filter the loaded rows
 * by title, and tapping a row opens BabycareDeatilActivity with that item.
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

 /**
 * 准爸爸列表
 */
public class FutureFatherListActivity extends Activity implements View.OnClickListener {
	/**
	 * Offset of the page being requested, moving in steps of 10 (0, 10, 20, ...). It is changed by
	 * refresh, by load-next and by rollback in onFailure.
	 */
	private int start=0;
	private PtrFrameLayout ptr_commom;
	private AutoLoadListView allv_commom;
	private EditText muying_qz_search;
	private LinearLayout muying_qz_search_layout;
	Adapter adapter;
	/**
	 * Day number sent as "daynumber". It is read from the "time" extra and is 0 when the extra is
	 * absent.
	 */
	private int days=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commom_list);
		days=getIntent().getIntExtra("time", 0);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		muying_qz_search=(EditText) findViewById(R.id.muying_qz_search);
		muying_qz_search_layout=(LinearLayout) findViewById(R.id.muying_qz_search_layout);
		muying_qz_search.addTextChangedListener(textWatcher);
		muying_qz_search_layout.setVisibility(View.GONE);
		adapter = new Adapter();
		ptr_commom = initRefreshListener(R.id.ptr_commom, new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Resetting to 0 makes loadData's callbacks treat the response as a first page,
				// replacing babyCares and reattaching the adapter instead of appending.
				start=0;
				loadData();
			}
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,View header) {
				// The pull is allowed only when the default check on the list says it can be
				// pulled down, so a pull while the list is scrolled does not start a refresh.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,allv_commom, header);
			}
		});
		allv_commom = initAutoloadMoreListener(R.id.allv_commom, new AutoLoadListView.OnLoadNextListener() {
			@Override
			public void onLoadNext() {
			  // Moves forward one page before the request. onSuccess checks the start that was sent
			  // with the request, so this page is appended rather than replacing the list.
			  start+=10;
			  loadData();
			  ptr_commom.refreshComplete();
			}
		});
		// Starts the first load. Both views are assigned by now, and loadData's callbacks rely on
		// them.
		ptr_commom.autoRefresh();
		ExitApplication.getInstance().addActivity(this);
	}
	public final PtrFrameLayout initRefreshListener(int uitraId, PtrHandler handler) {
		PtrFrameLayout ptrFrameLayout = (PtrFrameLayout) findViewById(uitraId);
		ptrFrameLayout.setPtrHandler(handler);
		return ptrFrameLayout;
	}
	public final AutoLoadListView initAutoloadMoreListener(int autoId, AutoLoadListView.OnLoadNextListener listener) {
		AutoLoadListView autoLoad = (AutoLoadListView) findViewById(autoId);
		autoLoad.setOnLoadNextListener(listener);
		return autoLoad;
	}
	/**
	 * Full, unfiltered set of loaded rows. The adapter receives this same list reference, so
	 * appending to it also changes what a non-filtered adapter shows.
	 */
	ArrayList<BabyCare> babyCares=new ArrayList<BabyCare>();
	private void loadData(){
		HttpUtils httpUtils=new HttpUtils();
		String url = "http://203.0.113.10:8080/YanLu/babycare/list.do";
		RequestParams params=new RequestParams();
		params.addBodyParameter("usertype",Constant.PREGNANT+"");
		params.addBodyParameter("crowdtype",Constant.PEOPLE_TYPE_NAN+"");
		params.addBodyParameter("start",start+"");
		// Snapshot of the offset this request carries. The callbacks compare it with start, which
		// a later refresh or load-next may have changed before the response arrives.
		final int requestStart=start;
		params.addBodyParameter("daynumber",days+"");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// A failure for a request that is no longer current is ignored. Example: page 10
				// is requested, then a refresh sets start to 0; when the page-10 failure arrives,
				// 10 != 0, so start is not rolled back below the refresh.
				if(requestStart != start){
					return;
				}
				// Undoes the step made by onLoadNext, so the next attempt asks for the same page
				// again. Example: start 20 fails and becomes 10. A failed first page stays at 0.
				if(start > 0){
					start-=10;
				}
				allv_commom.setState(LoadingFooter.State.Idle);
				ptr_commom.refreshComplete();
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Gson mGson = new Gson();
				ArrayList<BabyCare> babyCarestmp=mGson.fromJson(info.result, new TypeToken<ArrayList<BabyCare>>(){}.getType());
				// A response for a page other than the current one is dropped. First-page
				// responses (offset 0) are always applied. Example: a page-20 result that arrives
				// after a refresh reset start to 0 is discarded.
				if(requestStart != 0 && requestStart != start){
					return;
				}
				// A null or empty result leaves babyCares unchanged, so a refresh that returns []
				// keeps the previous rows on screen.
				if(babyCarestmp != null && babyCarestmp.size()>0){
					if(requestStart == 0){
						babyCares=babyCarestmp;
					}else{
						babyCares.addAll(babyCarestmp);
					}
				}
				Log.e("test", babyCares.size()+"");
				// A page shorter than 10 is taken as the last one. Example: 7 items set the footer
				// to TheEnd, while exactly 10 leave it Idle for another load.
				if(babyCarestmp == null || babyCarestmp.size()<10){
					allv_commom.setState(LoadingFooter.State.TheEnd);
				}else{
					allv_commom.setState(LoadingFooter.State.Idle);
				}
				adapter.setEntities(babyCares);
				// A first page installs the adapter on the list. Later pages only notify, because
				// the adapter already holds the list that was just appended to.
				if(requestStart == 0){
					allv_commom.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				// Reset on every success. The click reads from the adapter field, so after a
				// search the position resolves against the filtered adapter that is then shown.
				allv_commom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						Intent intent = new Intent(FutureFatherListActivity.this,BabycareDeatilActivity.class);
						intent.putExtra("babycare", adapter.getItem(position));
						startActivity(intent);
					}
				});
				ptr_commom.refreshComplete();
			}
		});
	}
	/**
	 * List adapter over BabyCare rows. setEntities stores the given list reference rather than a
	 * copy.
	 */
	private class Adapter extends BaseAdapter {
		private ArrayList<BabyCare> entities = new  ArrayList<BabyCare>();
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
			// Every row reports id 0, so callers must use the position, as onItemClick does.
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row view is inflated only when there is none to reuse. Recycled rows carry
			// their ViewHolder in the tag, which saves repeated view lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LinearLayout.inflate(FutureFatherListActivity.this,R.layout.view_more_list, null);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
				viewHolder.textView1 = (TextView) convertView.findViewById(R.id.tx1);
				viewHolder.textView2= (TextView) convertView.findViewById(R.id.tx2);
				viewHolder.textView_title = (TextView) convertView.findViewById(R.id.textview_title);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			BabyCare entity = getItem(position);
			viewHolder.textView_title.setText(entity.getTitle());
			viewHolder.textView1.setText(entity.getAuthor());
			viewHolder.textView2.setText(entity.getReadtimes()+"");
			String imgUrl=entity.getTitlepic();
			// The title picture is loaded through the application's shared bitmap helper into the
			// row's image view.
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
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imagebutton_back:
			FutureFatherListActivity.this.finish();
			break;
		default:
			break;
		}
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
			// Any non-empty text builds a new list of the loaded rows whose title contains it,
			// using case-sensitive String.contains. Rows not yet paged in are not searched.
			if (s.toString().length() >= 1) {
				ArrayList<BabyCare> entities_cope = new ArrayList<BabyCare>();
				for (int i = 0; i < babyCares.size(); i++) {
					if (babyCares.get(i).getTitle().contains(s.toString())) {
						entities_cope.add(babyCares.get(i));
					}
				}
				// When nothing matches, a "no results" toast is shown and the list keeps whatever
				// adapter it already had.
				if (entities_cope.size() != 0) {
					adapter = new Adapter();
					adapter.setEntities(entities_cope);
					allv_commom.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getApplicationContext(), "没有搜索结果", Toast.LENGTH_LONG).show();
				}
			} else {
				// Cleared text puts back a fresh adapter over the full babyCares list.
				adapter = new Adapter();
				adapter.setEntities(babyCares);
				allv_commom.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking is reported on resume and on pause, so the two calls stay
		// paired with the activity lifecycle.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
