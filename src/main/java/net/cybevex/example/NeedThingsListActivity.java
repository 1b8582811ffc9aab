/*
 * Shows a grid of items for the goods id and day number passed in the intent. onCreate hides the
 * search bar and calls loadData once, which posts the day number, the user type from the stored
 * "zhuangtai" value, and the goods id. A successful reply replaces entities and binds a new
 * adapter. Tapping a cell opens ActivityMoreInfo with the item's id, title and image plus a fixed
 * share address. A text watcher filters entities by title into a fresh adapter, and clearing the
 * text restores the full grid. There is no paging or refresh, and a failed request only shows a
 * toast.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.List;

import net.cybevex.example.entity.Tips;
import net.cybevex.example.util.ExitApplication;

/**
 * 每周必备物品列表
 * 
 */
public class NeedThingsListActivity extends Activity implements View.OnClickListener {
	private GridView gv_needthings;
	Adapter adapter;
	private String id = "";
	/**
	 * Sent as daynumber; it is 0 when the intent carries no value.
	 */
	private int daynumber = 0;
	private EditText muying_qz_search;/*
									 * 搜索框
									 */
	private LinearLayout muying_qz_search_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_needthings_list);
		id = getIntent().getStringExtra("id");
		daynumber = getIntent().getIntExtra("daynumber", 0);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		gv_needthings = (GridView) findViewById(R.id.gv_needthings);
		/*
		 * 搜索相关
		 */
		muying_qz_search = (EditText)findViewById(R.id.muying_qz_search);
		muying_qz_search_layout = (LinearLayout)findViewById(R.id.muying_qz_search_layout);
		muying_qz_search.addTextChangedListener(textWatcher);
		muying_qz_search_layout.setVisibility(View.GONE);
		loadData(daynumber);
		
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * Replaced by each successful load; the search watcher filters this list.
	 */
	ArrayList<Tips> entities = new ArrayList<Tips>();

	private void loadData(int daynumber) {
		// Read on every load, defaulting to 1 when nothing is stored, and sent as usertype.
		int zhuangtai = getSharedPreferences("userinfo", MODE_PRIVATE).getInt("zhuangtai", 1);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("daynumber", daynumber + "");
		requestParams.addBodyParameter("usertype", zhuangtai+"");
		requestParams.addBodyParameter("goodsid", id);
		String url = "http://203.0.113.10:8080/app/everyWeekNecessary/list.do";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The grid keeps whatever it showed before, and nothing retries the request.
				Toast.makeText(getApplicationContext(), "加载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Gson mGson = new Gson();

				// Gson creates an ArrayList for a List type, which is what lets this assign to an
				// ArrayList field.
				entities = mGson.fromJson(arg0.result, new TypeToken<List<Tips>>() {
				}.getType());

				// A new adapter on each load, bound to the same list object as entities.
				adapter = new Adapter();
				adapter.setEntities(entities);
				gv_needthings.setAdapter(adapter);
				gv_needthings.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(NeedThingsListActivity.this,ActivityMoreInfo.class);
						// The values come from adapter, so positions also match a filtered grid.
						intent.putExtra("id", adapter.getItem(position).id);
						// The share address is the same for every item; the item's own id travels
						// in the separate extra above.
						intent.putExtra("url", "http://203.0.113.10:8080/app/laughvideo/share.do?");
						intent.putExtra("content", adapter.getItem(position).title);
						intent.putExtra("imgUrl", adapter.getItem(position).titlepic);
						startActivity(intent);
					}
				});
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

	private class Adapter extends BaseAdapter {

		private ArrayList<Tips> entities = new ArrayList<Tips>();

		public ArrayList<Tips> getEntities() {
			return entities;
		}

		/**
		 * Keeps a reference to the list passed in, not a copy.
		 */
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
			// Every cell reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a cell once and caches its child views in the tag, so recycled cells reuse
			// them.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LinearLayout.inflate(NeedThingsListActivity.this, R.layout.item_needthings_list, null);
				viewHolder.iv_needthing = (ImageView) convertView
						.findViewById(R.id.iv_needthing);
				viewHolder.tv_needthing = (TextView)convertView
						.findViewById(R.id.tv_needthing);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Tips entity = getItem(position);
			viewHolder.tv_needthing.setText(entity.title);
			String imgUrl = entity.titlepic;
			// The image loads through the application's shared bitmap loader.
			BaseApplication.baseApplication.getBitmapUtils().display(viewHolder.iv_needthing, imgUrl);
			return convertView;
		}

		private class ViewHolder {
			public TextView tv_needthing;
			public ImageView iv_needthing;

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
				// With no match the current grid stays as it is and only a toast appears.
				if(entities_cope.size()!=0){
					adapter = new Adapter();
					adapter.setEntities(entities_cope);
					gv_needthings.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(getApplicationContext(), "没有搜索结果", Toast.LENGTH_LONG).show();
				}
			}else{
				// Clearing the text rebuilds an adapter over the full loaded list.
				adapter = new Adapter();
				adapter.setEntities(entities);
				gv_needthings.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics session for this screen; onPause ends it.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
