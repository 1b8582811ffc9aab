/*
 * Shows a paged, pull-to-refresh list of BabyCare entries fetched by POST from a server, with an
 * in-memory title filter and a detail screen on tap. In onCreate, a pull-down handler resets the
 * offset to 0 and a load-next handler advances it by 10; both call loadData. The loadData callback
 * either replaces or appends to babyCares, then either installs the adapter or refreshes it. The
 * field start is shared between these handlers and the asynchronous callbacks, and each request
 * captures its own offset so that a failed page can roll it back. The search watcher swaps in a
 * fresh adapter over either a filtered copy or the full list.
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

public class FatherListActivity extends Activity implements View.OnClickListener {
	private AutoLoadListView allv_commom;
	private PtrFrameLayout ptr_commom;
	/**
	 * Row offset sent as the "start" parameter: 0 asks for the first page, and each load-next adds
	 * 10.
	 */
	private int start = 0;
	/**
	 * Read from the launching intent's "time" extra (default 0) and sent unchanged as "daynumber"
	 * on every request.
	 */
	private int days = 0;
	Adapter adapter;
	private EditText muying_qz_search;// 搜索的editview
	private LinearLayout muying_qz_search_layout;// 搜索的layout
	/**
	 * Accumulated rows across pages. The first page replaces this reference and later pages append
	 * to it. Because the adapter holds this same list after setEntities, appended rows appear
	 * through notifyDataSetChanged alone.
	 */
	ArrayList<BabyCare> babyCares=new ArrayList<BabyCare>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commom_list);
		days =getIntent().getIntExtra("time", 0);
		findViewById(R.id.imagebutton_back)
				.setOnClickListener(this);
		adapter = new Adapter();
		// The refresh check reads allv_commom, which is assigned only below; this works because
		// the check runs only once pulling starts, after onCreate has finished.
		ptr_commom = initRefreshListener(R.id.ptr_commom,
				new PtrHandler() {
					@Override
					public void onRefreshBegin(PtrFrameLayout frame) {
						start = 0;
						loadData();
					}

					@Override
					public boolean checkCanDoRefresh(PtrFrameLayout frame,
							View content, View header) {
						return PtrDefaultHandler.checkContentCanBePulledDown(
								frame, allv_commom, header);
					}
				});

		allv_commom = initAutoloadMoreListener(R.id.allv_commom,
				new AutoLoadListView.OnLoadNextListener() {
					@Override
					public void onLoadNext() {
						// The offset is advanced before the request, so moving from 0 to 10 asks
						// for the rows starting at 10.
						start += 10;
						loadData();
						ptr_commom.refreshComplete();
					}
				});
		// Runs the first load through onRefreshBegin, so start is 0 and the first-page branch
		// installs the adapter.
		ptr_commom.autoRefresh();
		muying_qz_search = (EditText) findViewById(R.id.muying_qz_search);
		muying_qz_search_layout = (LinearLayout) findViewById(R.id.muying_qz_search_layout);
		muying_qz_search.addTextChangedListener(textWatcher);
		muying_qz_search_layout.setVisibility(View.GONE);
		// Registers this screen with ExitApplication's shared instance.
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * init PtrFrameLayout refresh task.
	 */
	public final PtrFrameLayout initRefreshListener(int uitraId,
			PtrHandler onPtrHandler) {
		PtrFrameLayout ptrFrameLayout = (PtrFrameLayout) findViewById(uitraId);
		ptrFrameLayout.setPtrHandler(onPtrHandler);

		return ptrFrameLayout;
	}

	/**
	 * init autoload more listener.
	 */
	public final AutoLoadListView initAutoloadMoreListener(int autoId,
			AutoLoadListView.OnLoadNextListener onLoadNextListener) {
		AutoLoadListView autoLoadListView = (AutoLoadListView) findViewById(autoId);
		autoLoadListView.setOnLoadNextListener(onLoadNextListener);
		return autoLoadListView;

	}
	/**
	   * 拉取网络数据
	       */
	   private void loadData() {
	     
			   HttpUtils httpUtils = new HttpUtils();
			   // Snapshot of the offset for this request, so the callbacks know which page they
			   // answer even if start has moved since.
			   final int reqStart = start;
				String url= "http://203.0.113.10:8080/app/babycare/list.do";
				RequestParams requestParams=new RequestParams();
				requestParams.addBodyParameter("usertype",Constant.BORN+"");//身份
				requestParams.addBodyParameter("crowdtype",Constant.PEOPLE_TYPE_NAN+"");//男  女 孕产期
				requestParams.addBodyParameter("start", start+"");//起始条数
				requestParams.addBodyParameter("daynumber", days+"");//天数
				httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,new RequestCallBack<String>() {

				
					@Override
					public void onFailure(HttpException error, String msg) {
						// Rolls back only when this was a later page and no newer load has
						// advanced start. Example: a request at 20 fails while start is still 20,
						// so start becomes 10 and the next load-next asks for 20 again.
						if (reqStart > 0 && start == reqStart) {
							start = reqStart - 10;
						}
						allv_commom.setState(LoadingFooter.State.Idle);
						ptr_commom.refreshComplete();
						Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
						
					}
				
					@Override
					public void onSuccess(ResponseInfo<String> json) {
			            Gson mGson = new Gson();  
			            ArrayList<BabyCare> babyCarestmp = mGson.fromJson(  
			                    json.result, new TypeToken<ArrayList<BabyCare>>() {  
			                    }.getType());  
					// A null or empty reply leaves babyCares untouched, so an empty refresh keeps
					// the old rows on screen.
					if (babyCarestmp!= null && babyCarestmp.size()>0) {
						if (reqStart==0) {
							babyCares=babyCarestmp;
						}else {
							babyCares.addAll(babyCarestmp);
						}
			 	}
					Log.e("test", babyCares.size()+"");
					// A page shorter than 10 marks the end. For example, 7 rows set the footer to
					// TheEnd and stop further load-next calls; exactly 10 keep it Idle.
					if (babyCarestmp == null || babyCarestmp.size() < 10) {
						allv_commom.setState(LoadingFooter.State.TheEnd);
					} else {
						allv_commom.setState(LoadingFooter.State.Idle);
					}
					
						adapter.setEntities(babyCares);	
						// A first page (or refresh) installs the adapter anew; later pages only
						// notify, which keeps the scroll position.
						if (reqStart == 0) {
							allv_commom.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// The listener is set again on every success. It reads from the adapter
						// field, which may hold a filtered list, so the position maps to the row
						// actually shown.
						allv_commom
					   .setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
								Intent intent = new Intent(FatherListActivity.this,BabycareDeatilActivity.class);
								intent.putExtra("babycare", adapter.getItem(position));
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

	/**
	 * Holds whatever list it is given by reference, without copying.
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
			// Every row reports id 0; clicks rely on position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row and caches its views only when no recycled view is offered; recycled
			// rows reuse the holder stored in the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LinearLayout.inflate(FatherListActivity.this,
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
			viewHolder.textView2.setText(entity.getReadtimes() + "");
			String imgUrl = entity.getTitlepic();
			// The image is loaded asynchronously by URL through the application's shared
			// BitmapUtils.
			BaseApplication.baseApplication.getBitmapUtils().display(
					viewHolder.imageView, imgUrl);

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
	public void onResume() {
		super.onResume();
		// Analytics session tracking; paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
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

			// Any non-empty text filters babyCares by title. The match is a case-sensitive
			// substring test, so "milk" does not match "Milk".
			if (s.toString().length() >= 1) {
				ArrayList<BabyCare> entities_cope = new ArrayList<BabyCare>();
				for (int i = 0; i < babyCares.size(); i++) {
					if (babyCares.get(i).getTitle().contains(s.toString())) {
						entities_cope.add(babyCares.get(i));
					}
				}
				// With no matches, the current adapter is kept and only a message is shown.
				if (entities_cope.size() != 0) {
					// A new adapter replaces the field, so later page loads append to babyCares
					// but update this filtered adapter's own list instead.
					adapter = new  Adapter();
					adapter.setEntities(entities_cope);
					allv_commom.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getApplicationContext(), "没有搜索结果",
							Toast.LENGTH_LONG).show();

				}
			} else {
				// Clearing the text restores the full accumulated list.
				adapter = new  Adapter();
				adapter.setEntities(babyCares);
				allv_commom.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	};
}
