/*
 * Shows the top-level list of categories. onCreate binds the views, init sets a fixed heading and
 * POSTs with no parameters to the category endpoint, and setListener attaches the back and item
 * listeners at once. The response is parsed into BornRequireInfoEntity objects and bound through
 * BornRequireInfoAdapter. Tapping a row opens BornChildInfoActivity with that category's id and
 * title, and MobclickAgent sessions follow onResume and onPause.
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
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.cybevex.example.adapter.BornRequireInfoAdapter;
import net.cybevex.example.entity.BornRequireInfoEntity;
import net.cybevex.example.util.ExitApplication;

public class BornRequireInfoActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	ImageButton returnIbt;
	TextView title;
	ListView born_require_info_list;
	HttpUtils mHttpUtils;
	BornRequireInfoAdapter mBornRequireInfoAdapter;
	Gson mGson;
	/**
	 * Null until a non-empty response is parsed; rows, and so item clicks, exist only once the
	 * adapter is built from this list.
	 */
	List<BornRequireInfoEntity> mBornRequireInfoEntities;
	Intent mIntent;
	Bundle mBundle;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.born_require_info_view);

		initViews();
		init();
		// Unlike the category entry screen, item clicks are attached right away; before the
		// adapter is set the list has no rows to tap.
		setListener();
		// 将此Activity添加进集合中
		ExitApplication.getInstance().addActivity(this);
	}
	@Override
	public void onResume() {
		super .onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super .onPause();
		MobclickAgent.onPause(this);
	}
	
	public void initViews() {
		title = (TextView) findViewById(R.id.title);
		returnIbt = (ImageButton) findViewById(R.id.returnIbt);
		born_require_info_list = (ListView) findViewById(R.id.born_require_info_list);
	}

	public void init() {
		title.setText("产后须知");
		mContext = this;
		mGson = new Gson();
		mHttpUtils = new HttpUtils();
		requestBornRequireInfo();
	}

	public void requestBornRequireInfo() {
		// Uses the send overload without a parameter object, so the request has no body fields.
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/YanLu/chfenlei/list.do",
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(mContext, "加载失败，请检查网络后重试",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						parseBornRequireInfo(responseInfo.result);
					}
				});
	}

	public void parseBornRequireInfo(String response) {
		mBornRequireInfoEntities = mGson.fromJson(response,
				new TypeToken<List<BornRequireInfoEntity>>() {
				}.getType());
		// A null list, which Gson returns for an empty body, or an empty array leaves the list
		// without an adapter and shows no message.
		if (mBornRequireInfoEntities == null
				|| mBornRequireInfoEntities.size() == 0) {
			return;
		} else {
			mBornRequireInfoAdapter = new BornRequireInfoAdapter(mContext,
					mBornRequireInfoEntities);
			born_require_info_list.setAdapter(mBornRequireInfoAdapter);
		}
	}

	public void setListener() {
		returnIbt.setOnClickListener(this);
		born_require_info_list.setOnItemClickListener(this);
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
		mIntent = new Intent(mContext, BornChildInfoActivity.class);
		// Extras go through a Bundle; putInt matters because BornChildInfoActivity reads the id
		// with getIntExtra("id", 1), and any other type would make it fall back to 1.
		mBundle = new Bundle();
		// Example: tapping row 0 with id 5 makes the next screen post "leiid" as "5" and show that
		// row's title as its heading.
		mBundle.putInt("id", mBornRequireInfoEntities.get(position).getId());
		mBundle.putString("title", mBornRequireInfoEntities.get(position).getTitle());
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}

}
