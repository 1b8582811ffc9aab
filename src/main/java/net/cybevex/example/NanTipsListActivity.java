/*
 * Shows a paged, pull-to-refresh list of tips for the category id passed in the intent, limited to
 * the male crowd type. A pull sets start to 0 and scrolling to the end adds 10; both then call
 * loadData, which posts start, t_id and crowdtype. The reply for offset 0 replaces entities, and
 * later pages are appended to it. A page shorter than 10 items marks the footer as the end. A text
 * watcher filters the loaded entities by title into a fresh adapter, and clearing the text shows
 * them all again. The search bar is hidden when the screen is created.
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

/**
 * 男性备孕知识列表
 * 
 */
public class NanTipsListActivity extends Activity implements View.OnClickListener {
	private PtrFrameLayout ptr_commom;
	private AutoLoadListView allv_commom;
	/**
	 * Offset of the first item to request, stepped by the page size of 10; after two load-more
	 * calls it is 20.
	 */
	private int start = 0;
	Adapter adapter;
	/**
	 * Category id from the intent extra "id", sent as t_id; it is null when the extra is missing.
	 */
	private String id = "";
	private EditText muying_qz_search;/*
										 * 搜索框
										 */
	private LinearLayout muying_qz_search_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commom_list);
		id = getIntent().getStringExtra("id");
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		adapter = new Adapter();
		ptr_commom = initRefreshListener(R.id.ptr_commom, new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Resetting to 0 makes the success callback replace entities instead of appending
				// to them.
				start = 0;
				loadData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// allv_commom is assigned below, but this check only runs during a pull, after
				// onCreate has finished.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, allv_commom, header);
			}
		});

		allv_commom = initAutoloadMoreListener(R.id.allv_commom, new AutoLoadListView.OnLoadNextListener() {
			@Override
			public void onLoadNext() {
				// Moves forward one page; onFailure steps back if the request fails.
				start = start + 10;
				loadData();
				ptr_commom.refreshComplete();
			}
		});
		// Starts the first load through onRefreshBegin, so onCreate never calls loadData itself.
		ptr_commom.autoRefresh();

		/**
		 * 搜索相关
		 */
		muying_qz_search = (EditText)findViewById(R.id.muying_qz_search);
		muying_qz_search_layout = (LinearLayout)findViewById(R.id.muying_qz_search_layout);
		muying_qz_search.addTextChangedListener(textWatcher);
		muying_qz_search_layout.setVisibility(View.GONE);
		
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * Finds the pull-to-refresh layout, attaches the handler and returns the layout so the caller
	 * can keep it in a field.
	 */
	public final PtrFrameLayout initRefreshListener(int uitraId,
			PtrHandler handler) {
		PtrFrameLayout ptr_commom = (PtrFrameLayout) findViewById(uitraId);
		ptr_commom.setPtrHandler(handler);

		return ptr_commom;
	}

	public final AutoLoadListView initAutoloadMoreListener(int autoId,
			AutoLoadListView.OnLoadNextListener listener) {
		AutoLoadListView auto_listview = (AutoLoadListView) findViewById(autoId);
		auto_listview.setOnLoadNextListener(listener);
		return auto_listview;
	}

	/**
	 * Holds every page loaded so far; the search watcher filters this list, so a search only
	 * covers items already fetched.
	 */
	ArrayList<Tips> entities = new ArrayList<Tips>();

	private void loadData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("start", start + "");
		// Captured because start can change before the reply arrives; the reply uses this copy to
		// decide between replacing and appending.
		final int reqStart = start;
		requestParams.addBodyParameter("t_id", id);
		requestParams.addBodyParameter("crowdtype", Constant.PEOPLE_TYPE_NAN + "");
		String url = "http://203.0.113.10:8080/app/beiyunzsk/list.do";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Undoes the step from onLoadNext, e.g. 20 back to 10, so the next scroll asks for
				// the same page again; at 0 there is nothing to undo.
				if (start > 0) {
					start = start - 10;
				}
				allv_commom.setState(LoadingFooter.State.Idle);
				ptr_commom.refreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Gson mGson = new Gson();
				@SuppressWarnings("unchecked")
				ArrayList<Tips> entitiestmp = mGson.fromJson(arg0.result, new TypeToken<ArrayList<Tips>>() {
				}.getType());
				// A null or empty page leaves entities untouched, even on a refresh.
				if (entitiestmp != null && entitiestmp.size() > 0) {
					if (reqStart == 0) {
						entities = entitiestmp;
					} else {
						entities.addAll(entitiestmp);
					}
				}
				// Fewer than 10 items marks the last page, e.g. 7 gives TheEnd. Exactly 10 stays
				// Idle, and the empty page that follows then gives TheEnd.
				if (entitiestmp == null || entitiestmp.size() < 10) {
					allv_commom.setState(LoadingFooter.State.TheEnd);
				} else {
					allv_commom.setState(LoadingFooter.State.Idle);
				}
				// The adapter holds the same list object, so items appended later appear after
				// notifyDataSetChanged.
				adapter.setEntities(entities);
				if (reqStart == 0) {
					// Only the first page sets the adapter again; later pages only notify, which
					// keeps the scroll position.
					allv_commom.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				// Reads from adapter rather than entities, so positions stay correct when a search
				// has swapped in a filtered adapter.
				allv_commom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(NanTipsListActivity.this,BeiyunDeatilActivity.class);
						// This putExtra overload needs Tips to be Serializable or Parcelable.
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
			// Any non-empty text filters by a case-sensitive substring match on the title.
			if(s.toString().length()>=1){
				/*
				 * 搜索数据源
				 */
				ArrayList<Tips> entities_cope = new ArrayList<Tips>();
				for (int i = 0; i < entities.size(); i++) {
					if(entities.get(i).title.contains(s.toString()))
					entities_cope.add(entities.get(i));
				}
				// With no match the previous adapter stays on screen and only a toast appears.
				if(entities_cope.size()!=0){
					adapter = new Adapter();
					adapter.setEntities(entities_cope);
					allv_commom.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(getApplicationContext(), "没有搜索结果", Toast.LENGTH_LONG).show();
				}
			
			}else{
				// Clearing the text rebuilds an adapter over all loaded entities.
				adapter = new Adapter();
				adapter.setEntities(entities);
				allv_commom.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			
		}
	};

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

	private class Adapter extends BaseAdapter {

		/**
		 * Keeps a reference to the list passed to setEntities, not a copy.
		 */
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
			// Every row reports id 0, so the id argument in click callbacks carries no meaning.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row once and caches its child views in the tag, so recycled rows reuse
			// them.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LinearLayout.inflate(NanTipsListActivity.this, R.layout.view_more_list, null);
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.imageview);
				viewHolder.textView1 = (TextView) convertView
						.findViewById(R.id.tx1);
				viewHolder.textView2 = (TextView) convertView
						.findViewById(R.id.tx2);
				viewHolder.textView_title = (TextView)convertView
						.findViewById(R.id.textview_title);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Tips entity = getItem(position);
			viewHolder.textView_title.setText(entity.title);
			viewHolder.textView1.setText(entity.getZuozhe());
			viewHolder.textView2.setText(entity.chakancishu);
			String imgUrl = entity.titlepic;
			// The image loads through the application's shared bitmap loader.
			BaseApplication.baseApplication.getBitmapUtils().display(viewHolder.imageView, imgUrl);
			return convertView;
		}

		private class ViewHolder {
			public TextView textView_title;

			public ImageView imageView;

			public TextView textView1;

			public TextView textView2;

		}

	}
}
