/*
 * Lists the entries of one category. onCreate binds the views, then init reads the "title" and
 * "id" extras, shows the title and POSTs the id as "leiid". The JSON array response is parsed with
 * Gson into BornChildInfoEntity objects and bound through BornChildInfoAdapter, and only after a
 * non-empty parse is the item click listener attached. Tapping a row opens BornInfoDetailActivity
 * with that entry's id and title, and MobclickAgent sessions follow onResume and onPause.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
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

import java.util.List;

import net.cybevex.example.adapter.BornChildInfoAdapter;
import net.cybevex.example.entity.BornChildInfoEntity;
import net.cybevex.example.util.ExitApplication;

public class BornChildInfoActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	ImageButton returnIbt;
	TextView title;
	ListView born_child_info_list;
	HttpUtils mHttpUtils;
	RequestParams mRequestParams;
	BornChildInfoAdapter mBornChildInfoAdapter;
	Gson mGson;
	/**
	 * Null until a non-empty response is parsed; onItemClick indexes it by position, which relies
	 * on the item listener being attached only after this list is filled.
	 */
	List<BornChildInfoEntity> mBornChildInfoEntities;
	/**
	 * Holds the launching intent until the first row is tapped, then the outgoing intent;
	 * requestBornChildInfo reads its extras once, in init, before any tap can happen.
	 */
	Intent mIntent;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.born_child_info_view);

		// Must run before init, because init writes the heading into the title view that initViews
		// looks up.
		initViews();
		init();
		// 将此Activity添加进集合中
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent sees a matching session start and end.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void initViews() {
		title = (TextView) findViewById(R.id.title);
		returnIbt = (ImageButton) findViewById(R.id.returnIbt);
		returnIbt.setOnClickListener(this);
		born_child_info_list = (ListView) findViewById(R.id.born_child_info_list);
	}

	public void init() {
		mContext = this;
		mGson = new Gson();
		mIntent = getIntent();
		mHttpUtils = new HttpUtils();
		title.setText(mIntent.getStringExtra("title"));
		requestBornChildInfo();
	}

	public void requestBornChildInfo() {
		mRequestParams = new RequestParams();
		mRequestParams
				.addBodyParameter("leiid", mIntent.getIntExtra("id", 1) + "");

		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/YanLu/meixing/listone.do",
				mRequestParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						parseBornChildInfo(responseInfo.result);
					}
				});
	}

	public void parseBornChildInfo(String response) {
		// Gson returns null for an empty body; a null or empty list leaves the list without an
		// adapter or item listener, and no message is shown.
		mBornChildInfoEntities = mGson.fromJson(response,
				new TypeToken<List<BornChildInfoEntity>>() {
				}.getType());
		if (mBornChildInfoEntities == null
				|| mBornChildInfoEntities.size() == 0) {
			return;
		} else {
			mBornChildInfoAdapter = new BornChildInfoAdapter(mContext,
					mBornChildInfoEntities);
			born_child_info_list.setAdapter(mBornChildInfoAdapter);
			setListener();
		}
	}

	public void setListener() {
		// The back listener was already set in initViews; setting the same listener again just
		// replaces it.
		returnIbt.setOnClickListener(this);
		born_child_info_list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnIbt:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mIntent = new Intent(mContext, BornInfoDetailActivity.class);
		// BornInfoDetailActivity reads this with getIntExtra("id", 1), so only an int id is found
		// there; any other type makes that screen request id 1.
		mIntent.putExtra("id", mBornChildInfoEntities.get(position).getId());
		mIntent.putExtra("title", mBornChildInfoEntities.get(position).getTitle());
		startActivity(mIntent);
	}

}
