/*
 * Shows a user's list of scheduled entries, fetched through two chained POST requests, and opens a
 * detail screen for a tapped row. After the views are wired, loadUserInfo reads stored credentials
 * from the "userinfo" preferences and posts them. It takes the due date and user id from the first
 * element of the returned JSON array. Only when that due date is non-empty does loadVaccineList
 * post both values and fill the adapter. The uid and bornDate fields are set by the first response
 * and reused by the second request and by onItemClick.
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

public class AntenatalActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Created once in initView and refilled by loadVaccineList.
	 */
	private VaccineAdapter vaccineAdapter;
	/**
	 * Both start empty and are overwritten only by a parsed first response in loadUserInfo;
	 * onItemClick forwards whatever they hold at tap time, so a tap before that response sends
	 * empty strings.
	 */
	private String uid = "";
	private String bornDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.antenatal_activity);
		initView();
		// Must follow initView because the response handlers write into vaccineAdapter.
		loadUserInfo();
		ExitApplication.getInstance().addActivity(this);
	}

	private void initView() {
		ListView listview_vaccine = (ListView) findViewById(R.id.listview_vaccine);
		vaccineAdapter = new VaccineAdapter(this);
		listview_vaccine.setAdapter(vaccineAdapter);
		listview_vaccine.setOnItemClickListener(this);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
	}

	private void loadUserInfo() {
		SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
		String username = sharedPreferences.getString("username", "");
		String password = sharedPreferences.getString("password", "");
		// Without both stored values no request is sent and only a toast appears, so the list
		// stays empty.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			String url = "http://203.0.113.10:8080/YanLu/user/list.do";
			HttpUtils httpUtils = new HttpUtils();
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("username", username);
			requestParams.addBodyParameter("password", password);
			// The callback runs later, so uid and bornDate are still unset when loadUserInfo
			// returns.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					try {
						JSONArray jsonArray = new JSONArray(result);
						// Only the first element is read; an empty array makes getJSONObject throw
						// JSONException, which lands in the catch and shows a toast.
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						// optString with an empty default turns a missing key into an empty string
						// instead of an exception, and the check below treats that as the stop
						// case.
						bornDate = jsonObject.optString("huaiyuntime", "");
						uid = jsonObject.optString("userid", "");
						if (TextUtils.isEmpty(bornDate)) {
							Toast.makeText(AntenatalActivity.this,
									"\u8bf7\u5148\u4fee\u6539\u72b6\u6001\u4e3a\u5df2\u6000\u5b55", Toast.LENGTH_SHORT).show();
						} else {
							// Chaining the second request here guarantees it sees the uid and
							// bornDate just parsed.
							loadVaccineList();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(AntenatalActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(AntenatalActivity.this, "连接错误，请检查网络", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Toast.makeText(this, "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Each entry is mapped field by field; getInt and getString throw on a missing or mistyped
	 * key, so one bad entry discards the whole list and leaves the adapter unchanged.
	 */
	private void loadVaccineList() {
		String url = "http://203.0.113.10:8080/YanLu/chanjian/list.do";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("userid", uid);
		requestParams.addBodyParameter("yuchanqi", bornDate);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					ArrayList<VaccineEntity> vaccineEntities = new ArrayList<VaccineEntity>();
					JSONArray jsonArray = new JSONArray(result);
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						VaccineEntity vaccineEntity = new VaccineEntity();
						vaccineEntity.id = jsonObject.getInt("chanjianid");
						vaccineEntity.inoculation_date = jsonObject.getString("chanjiandate");
						vaccineEntity.inoculation_flag = jsonObject.getInt("chanjianflag");
						vaccineEntity.remind_time = jsonObject.getString("remindtime");
						vaccineEntity.time = jsonObject.getInt("defaultdate");
						vaccineEntity.title = jsonObject.getString("title");
						vaccineEntities.add(vaccineEntity);
					}
					// The list is complete before the adapter receives it, and
					// notifyDataSetChanged makes the ListView redraw with it.
					vaccineAdapter.setVaccineEntity(vaccineEntities);
					vaccineAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(AntenatalActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(AntenatalActivity.this, "连接错误，请检查网络", Toast.LENGTH_SHORT).show();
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(AntenatalActivity.this, AntenatalInfoActivity.class);
		// Concatenating with an empty string turns the int id into a String, because the detail
		// screen reads it with getStringExtra.
		intent.putExtra("id", vaccineAdapter.getItem(position).id + "");
		intent.putExtra("uid", uid);
		intent.putExtra("bornDate", bornDate);
		startActivity(intent);
	}

	/**
	 * Each onResume is paired with the matching onPause call so the analytics agent can track this
	 * screen's sessions.
	 */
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
}
