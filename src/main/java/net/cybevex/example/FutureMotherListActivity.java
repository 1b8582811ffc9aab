/*
 * Lists BabyCare articles for the female crowd type in pages of 10, with pull-to-refresh and
 * load-more at the bottom. Both actions set the offset and call loadData, whose POST response
 * replaces the list when its offset is 0 and appends otherwise. The day filter comes from the
 * launching intent's "time" extra, defaulting to 1. A title filter over the loaded rows swaps in a
 * filtered adapter, and a row tap opens BabycareDeatilActivity with that item.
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

public class FutureMotherListActivity extends Activity implements View.OnClickListener {
	/**
	 * Offset of the next page to request. It moves by 10 on load-next, resets to 0 on refresh, and
	 * steps back by 10 on failure.
	 */
	private int start=0;
	private PtrFrameLayout ptr_commom;
	private AutoLoadListView allv_commom;
	Adapter adapter;
	private EditText muying_qz_search;
	private LinearLayout muying_qz_search_layout;
	/**
	 * Sent as "daynumber". Unlike the pull-to-refresh offset, this value stays fixed for the life
	 * of the activity.
	 */
	private int days=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commom_list);
		days=getIntent().getIntExtra("time", 1);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		adapter = new Adapter();
		ptr_commom = initRefreshListener(R.id.ptr_commom, new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Offset 0 makes the success handler replace babyCares and set the adapter again,
				// rather than append.
				start=0;
				loadData();
			}
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,View header) {
				// Refresh is permitted only when the default pull-down check on the list passes,
				// so a pull while the list is scrolled is not a refresh.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,allv_commom, header);
			}
		});
		allv_commom = initAutoloadMoreListener(R.id.allv_commom, new AutoLoadListView.OnLoadNextListener() {
			@Override
			public void onLoadNext() {
			  start+=10;
			  loadData();
			  ptr_commom.refreshComplete();
			}
		});
		// Triggers the initial load, after both the refresh frame and the list are assigned,
		// because the callbacks use them. The search fields are wired afterwards, and this is only
		// reached once the load has been started.
		ptr_commom.autoRefresh();
		muying_qz_search=(EditText) findViewById(R.id.muying_qz_search);
		muying_qz_search_layout=(LinearLayout) findViewById(R.id.muying_qz_search_layout);
		muying_qz_search.addTextChangedListener(textWatcher);
		muying_qz_search_layout.setVisibility(View.GONE);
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
	 * All rows loaded so far, without any filter. The adapter is given this same list object, so
	 * appends here show up in it directly.
	 */
	ArrayList<BabyCare> babyCares=new ArrayList<BabyCare>();
	private void loadData(){
		HttpUtils httpUtils=new HttpUtils();
		String url = "http://203.0.113.10:8080/YanLu/babycare/list.do";
		RequestParams params=new RequestParams();
		params.addBodyParameter("usertype",Constant.PREGNANT+"");
		params.addBodyParameter("crowdtype",Constant.PEOPLE_TYPE_NV+"");
		params.addBodyParameter("start",start+"");
		// Offset this request was sent with. The success handler decides between replace and
		// append from this, not from the current start.
		final int reqStart = start;
		params.addBodyParameter("daynumber",days+"");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// Rolls the offset back one page so the next load-more repeats it. Example: a
				// failed load at 30 leaves start at 20. A failure at 0 leaves it at 0.
				if(start > 0){
					start-=10;
				}
				allv_commom.setState(LoadingFooter.State.Idle);
				ptr_commom.refreshComplete();
				Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Gson mGson = new Gson();
				ArrayList<BabyCare> babyCarestmp=mGson.fromJson(info.result, new TypeToken<ArrayList<BabyCare>>(){}.getType());
				// Null or empty data keeps the previous rows, so an empty refresh does not clear
				// the list.
				if(babyCarestmp != null && babyCarestmp.size()>0){
					if(reqStart == 0){
						babyCares=babyCarestmp;
					}else{
						babyCares.addAll(babyCarestmp);
					}
				}
				Log.e("test", babyCares.size()+"");
				// A page with fewer than 10 rows marks the end. Example: 4 rows give TheEnd, and
				// 10 rows keep the footer Idle.
				if(babyCarestmp == null || babyCarestmp.size()<10){
					allv_commom.setState(LoadingFooter.State.TheEnd);
				}else{
					allv_commom.setState(LoadingFooter.State.Idle);
				}
				adapter.setEntities(babyCares);
				// Only a first page sets the adapter. Later pages notify the existing adapter,
				// whose list is the one just appended to.
				if(reqStart == 0){
					allv_commom.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				// Installed again after each success. Clicks use the adapter field, so they follow
				// whichever adapter, full or filtered, is current.
				allv_commom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						Intent intent = new Intent(FutureMotherListActivity.this,BabycareDeatilActivity.class);
						intent.putExtra("babycare", adapter.getItem(position));
						startActivity(intent);
					}
				});
				ptr_commom.refreshComplete();
			}
		});
	}
	/**
	 * BaseAdapter over a list it holds by reference, as handed over by setEntities.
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
			// All rows share id 0, so item lookup goes by position.
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Inflates only when no recycled view is offered. Otherwise it takes the ViewHolder
			// cached in the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LinearLayout.inflate(FutureMotherListActivity.this,R.layout.view_more_list, null);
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
			// Loads the row's title picture URL into the image view through the application-wide
			// bitmap helper.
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
			FutureMotherListActivity.this.finish();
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
			// Non-empty text collects loaded rows whose title contains the text, with
			// case-sensitive matching. Only pages already fetched are searched.
			if (s.toString().length() >= 1) {
				ArrayList<BabyCare> entities_cope = new ArrayList<BabyCare>();
				for (int i = 0; i < babyCares.size(); i++) {
					if (babyCares.get(i).getTitle().contains(s.toString())) {
						entities_cope.add(babyCares.get(i));
					}
				}
				// A match replaces the adapter with one over the filtered copy. No match shows a
				// toast and leaves the current list in place.
				if (entities_cope.size() != 0) {
					adapter = new Adapter();
					adapter.setEntities(entities_cope);
					allv_commom.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getApplicationContext(), "没有搜索结果", Toast.LENGTH_LONG).show();
				}
			} else {
				// An empty query shows the full loaded list again through a new adapter.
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
		// Reports the start and end of the page to the analytics agent, matched by the onPause
		// call.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
