/*
 * Shows a user's vaccination schedule fetched by two chained POST requests and opens a detail
 * screen per item. onCreate sets up the list and back button, then calls loadUserInfo. That reads
 * stored credentials from the "userinfo" preferences, posts them, and takes the user id and birth
 * date from the first array element. Only with a non-empty birth date does loadVaccineList post
 * both and hand the parsed entries to VaccineAdapter. uid and bornDate are shared fields that item
 * clicks forward to VaccineInfoActivity, so they stay empty until the first request succeeds.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.cybevex.example.adapter.VaccineAdapter;
import net.cybevex.example.entity.VaccineEntity;
import net.cybevex.example.util.ExitApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VaccineActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Written by the user-info callback and read by loadVaccineList and onItemClick; both start
	 * empty.
	 */
	private String uid = "";
	private String bornDate = "";

	private VaccineAdapter vaccineAdapter;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vaccine_activity);

		// initView must run first because the vaccine callback writes into vaccineAdapter.
		initView();
		loadUserInfo();
		ExitApplication.getInstance().addActivity(this);
	}

	private void initView() {
		ListView listView = (ListView) findViewById(R.id.listview_vaccine);
		vaccineAdapter = new VaccineAdapter(this);
		listView.setAdapter(vaccineAdapter);
		listView.setOnItemClickListener(this);

		findViewById(R.id.imagebutton_back).setOnClickListener(this);
	}

	/**
	 * 获取用户信息
	 */
	private void loadUserInfo() {
		SharedPreferences preferences = getSharedPreferences("userinfo",
				MODE_PRIVATE);

		String username = preferences.getString("username", "");
		String password = preferences.getString("password", "");

		// A missing username or password only shows a toast; no request is sent and the list stays
		// as the adapter started.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			Toast.makeText(VaccineActivity.this, "请先登录", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		String url = "http://203.0.113.10:8080/example/user/list.do";

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("password", password);
		// The request runs asynchronously and onCreate returns before either callback fires.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(VaccineActivity.this, "网络请求失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONArray jsonArray = new JSONArray(result);
					// An empty array or a non-array body throws JSONException. That is caught
					// below and only printed, so the user sees no message.
					JSONObject jo = jsonArray.getJSONObject(0);
					// optString with an empty default makes a missing field behave like an empty
					// one, leading to the "not yet born" toast instead of an exception.
					bornDate = jo.optString("chushengtime", "");
					uid = jo.optString("userid", "");
					if (TextUtils.isEmpty(bornDate)) {
						Toast.makeText(VaccineActivity.this, "请先修改状态为已出生",
								Toast.LENGTH_SHORT).show();
					} else {
						loadVaccineList();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 加载疫苗列表
	 */
	private void loadVaccineList() {
		String url = "http://203.0.113.10:8080/example/yimiao/list.do";

		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", uid);
		params.addBodyParameter("chushengtime", bornDate);

		utils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(VaccineActivity.this, "网络请求失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String responseString = responseInfo.result;
						try {
							// A fresh list is built on each response and handed to the adapter,
							// followed by notifyDataSetChanged so the ListView redraws.
							ArrayList<VaccineEntity> vaccineEntities = new ArrayList<VaccineEntity>();
							JSONArray jsonArray = new JSONArray(responseString);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								VaccineEntity vaccineEntity = new VaccineEntity();
								// getInt and getString throw when a key is missing, so one entry
								// without, say, "remind_time" abandons the whole list. title uses
								// optString, so a missing title just becomes an empty string.
								vaccineEntity.id = jsonObject.getInt("id");
								vaccineEntity.inoculation_date = jsonObject
										.getString("inoculation_date");
								vaccineEntity.inoculation_flag = jsonObject
										.getInt("inoculation_flag");
								vaccineEntity.remind_time = jsonObject
										.getString("remind_time");
								vaccineEntity.status = jsonObject
										.getString("status");
								vaccineEntity.time = jsonObject
										.getInt("time");
								vaccineEntity.title = jsonObject.optString("title");
								vaccineEntities.add(vaccineEntity);
							}
							vaccineAdapter.setVaccineEntity(vaccineEntities);
							vaccineAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button only finishes this screen.
		case R.id.imagebutton_back:// 返回按钮
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, VaccineInfoActivity.class);
		// The item id is passed as a string, together with the uid and birth date from the first
		// request.
		intent.putExtra("id", vaccineAdapter.getItem(position).id+"");
		intent.putExtra("uid", uid);
		intent.putExtra("bornDate", bornDate);
		startActivity(intent);
	}

}
