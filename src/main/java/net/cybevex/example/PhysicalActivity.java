/*
 * Loads the signed-in user's schedule list and opens the detail screen for a tapped row. onCreate
 * wires the list and the back button, then calls loadUserInfo, which posts the username and
 * password kept in the "userinfo" preferences. From that reply it takes uid and bornDate. Only
 * when bornDate is non-empty does it chain into loadVaccineList, which posts both values and fills
 * the adapter. The two fields stay empty until the first request succeeds, and they are passed on,
 * with the row id, to PhysicalInfoActivity.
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

public class PhysicalActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Both fields start empty and are set only by the first request's reply.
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
		setContentView(R.layout.physical_activity);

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

	private void loadUserInfo() {
		SharedPreferences perf = getSharedPreferences("userinfo", MODE_PRIVATE);
		String username = perf.getString("username", "");
		String password = perf.getString("password", "");
		// Both stored values must be non-empty; otherwise no request is made and the user only
		// sees a toast.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			String uri = "http://203.0.113.10:8080/YanLu/user/list.do";
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("username", username);
			params.addBodyParameter("password", password);
			httpUtils.send(HttpRequest.HttpMethod.POST, uri, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String rs = responseInfo.result;
							try {
								// The reply must be a JSON array and only its first object is
								// read. A non-array body or an empty array lands in the
								// JSONException branch.
								JSONObject object = new JSONArray(rs)
										.getJSONObject(0);
								// A missing key yields an empty string here rather than throwing,
								// so an absent "chushengtime" ends in the empty-date toast instead
								// of loading the list.
								bornDate = object.optString("chushengtime", "");
								uid = object.optString("userid", "");
								if (TextUtils.isEmpty(bornDate)) {
									Toast.makeText(PhysicalActivity.this,
											"请先修改状态为已出生", Toast.LENGTH_SHORT)
											.show();
								} else {
									loadVaccineList();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(PhysicalActivity.this,
										"加载失败，请稍后重试", Toast.LENGTH_SHORT)
										.show();
							}
						}

						// A network failure only shows a toast, and uid and bornDate stay empty.
						@Override
						public void onFailure(HttpException httpException, String msg) {
							Toast.makeText(PhysicalActivity.this,
									"加载失败，请稍后重试", Toast.LENGTH_SHORT)
									.show();
						}
					});
		} else {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}

	private void loadVaccineList() {
		String uri = "http://203.0.113.10:8080/YanLu/tijian/list.do";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", uid);
		params.addBodyParameter("babybirthday", bornDate);
		httpUtils.send(HttpRequest.HttpMethod.POST, uri, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String rs = responseInfo.result;
						try {
							ArrayList<VaccineEntity> vaccineEntities = new ArrayList<VaccineEntity>();
							JSONArray jsonArray = new JSONArray(rs);
							// Every field except title is read with a throwing getter. One object
							// missing any of them fails the whole list and leaves the adapter
							// unchanged, while a missing title becomes an empty string.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								VaccineEntity entity = new VaccineEntity();
								entity.id = jsonObject.getInt("id");
								entity.inoculation_date = jsonObject
										.getString("tijiandate");
								entity.inoculation_flag = jsonObject
										.getInt("tijianflag");
								entity.remind_time = jsonObject
										.getString("remindtime");
								entity.time = jsonObject.getInt("time");
								entity.title = jsonObject.optString("title");
								vaccineEntities.add(entity);
							}
							vaccineAdapter.setVaccineEntity(vaccineEntities);
							vaccineAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(PhysicalActivity.this,
									"加载失败，请稍后重试", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFailure(HttpException httpException, String msg) {
						Toast.makeText(PhysicalActivity.this,
								"加载失败，请稍后重试", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, PhysicalInfoActivity.class);
		// The numeric id is passed as a String, which is how PhysicalInfoActivity reads it.
		intent.putExtra("id", vaccineAdapter.getItem(position).id + "");
		intent.putExtra("uid", uid);
		intent.putExtra("bornDate", bornDate);
		startActivity(intent);
	}
}
