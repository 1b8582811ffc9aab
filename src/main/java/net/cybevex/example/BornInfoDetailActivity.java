/*
 * Shows the title, author, read count and text of one entry. init sets a fixed heading, attaches
 * the back listener and POSTs the "id" extra, defaulting to 1, to the detail endpoint. The
 * response is parsed as a JSON array of BornChildInfoEntity, and only its first element is
 * displayed. A null or empty result leaves the detail views blank with no message.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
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

import net.cybevex.example.entity.BornChildInfoEntity;
import net.cybevex.example.util.ExitApplication;

public class BornInfoDetailActivity extends Activity implements
		View.OnClickListener {
	ImageButton returnIbt;
	TextView title;
	TextView born_info_detail_title, born_info_detail_author,
			born_info_detail_read_count, born_info_detail_content;
	HttpUtils mHttpUtils;
	RequestParams mRequestParams;
	Gson mGson;
	List<BornChildInfoEntity> mBornChildInfoEntities;
	/**
	 * The first element of the parsed list, kept after display; nothing else in this class reads
	 * it.
	 */
	BornChildInfoEntity mBornChildInfoEntity;
	Intent mIntent;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.born_info_detail_view);

		initViews();
		// Runs after initViews because it sets the heading and the back listener on views found
		// there.
		init();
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

		born_info_detail_title = (TextView) findViewById(R.id.born_info_detail_title);
		born_info_detail_author = (TextView) findViewById(R.id.born_info_detail_author);
		born_info_detail_read_count = (TextView) findViewById(R.id.born_info_detail_read_count);
		born_info_detail_content = (TextView) findViewById(R.id.born_info_detail_content);
	}

	public void init() {
		mContext = this;
		mGson = new Gson();
		mIntent = getIntent();
		mHttpUtils = new HttpUtils();
		title.setText("内容详情");
		// Attached before the request so the back button works even if the request fails or
		// returns nothing.
		setListener();
		requestBornInfoDetail();
	}

	public void requestBornInfoDetail() {
		mRequestParams = new RequestParams();
		// A missing "id" extra falls back to 1, so the screen then shows whatever the server
		// returns for id 1.
		mRequestParams.addBodyParameter("id", mIntent.getIntExtra("id", 1)
				+ "");

		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/YanLu/meixing/list.do",
				mRequestParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// Only a toast; the detail views keep their layout defaults.
						Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						parseBornInfoDetail(responseInfo.result);
					}
				});
	}

	public void parseBornInfoDetail(String response) {
		mBornChildInfoEntities = mGson.fromJson(response,
				new TypeToken<List<BornChildInfoEntity>>() {
				}.getType());
		if (mBornChildInfoEntities == null
				|| mBornChildInfoEntities.size() == 0) {
			return;
		} else {
			// Only the first element is shown; any further elements in the array are ignored.
			mBornChildInfoEntity = mBornChildInfoEntities
					.get(0);
			born_info_detail_title.setText(mBornChildInfoEntity.getTitle());
			born_info_detail_author.setText(mBornChildInfoEntity.getZuozhe());
			// Appending "" turns the count into text; passing an int directly to setText would be
			// taken as a string resource id.
			born_info_detail_read_count.setText(mBornChildInfoEntity
					.getChakancishu() + "");
			born_info_detail_content.setText(mBornChildInfoEntity.getNeirong());
			// Registers the same back listener again; it simply replaces the one set in init.
			setListener();
		}
	}

	public void setListener() {
		returnIbt.setOnClickListener(this);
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

}
