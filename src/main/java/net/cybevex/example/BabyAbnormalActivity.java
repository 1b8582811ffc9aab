/*
 * Fetches a list of groups, then requests each group's item rows in turn and collects them into
 * one list for a sticky-header adapter. Requests run one after another: loadListDate gets the
 * outer array, and loadListData calls itself from each response callback with the next position,
 * so rows keep the outer order. When the position reaches the array length, the stored user state
 * may mark the row whose age tag best matches the stored day count. Only then is the adapter
 * filled and refreshed.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.cybevex.example.adapter.AdapterSticky;
import net.cybevex.example.entity.StickyEntity;
import net.cybevex.example.util.ExitApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BabyAbnormalActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Created in initView before loadListDate runs, so the last step of the request chain has an
	 * adapter to fill.
	 */
	private AdapterSticky adapterSticky;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baby_abnormal_activity);
		initView();// 获取控件
		loadListDate();// 加载列表数据
		ExitApplication.getInstance().addActivity(this);// activity添加到回收站
	}

	private void initView() {
		StickyListHeadersListView stickyListHeadersListView = (StickyListHeadersListView) findViewById(R.id.stickylistheaderslistview);
		adapterSticky = new AdapterSticky(this);
		stickyListHeadersListView.setAdapter(adapterSticky);
		stickyListHeadersListView.setOnItemClickListener(this);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
	}

	/**
	 * 加载列表数据
	 */
	private void loadListDate() {
		// Posts with no body parameters; the response is read as a JSON array whose objects carry
		// "id" and "times".
		String url = "http://203.0.113.10:8080/YanLu/yichanglei/yichangleilist.do";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException httpException,
							String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						JSONArray jsonArray;
						try {
							jsonArray = new JSONArray(result);
							ArrayList<StickyEntity> stickyEntities = new ArrayList<StickyEntity>();
							// Starts the chain at position 0 with an empty list; an empty array
							// goes straight to the final branch and shows an empty list.
							loadListData(stickyEntities, jsonArray, 0);// 加载数据
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 加载数据
	 * 
	 * @param jsonArray
	 * @param position
	 */
	private void loadListData(final ArrayList<StickyEntity> stickyEntities,
			final JSONArray jsonArray, final int position) {
		// The chain ends once every outer element has been requested; this branch runs once per
		// load, from the last response callback.
		if (position == jsonArray.length()) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"userinfo", Activity.MODE_PRIVATE);
			// -1 means no state is stored and no row is marked; only state 3 leads to matching.
			int state = sharedPreferences.getInt("zhuangtai", -1);
			if (-1 == state) {
			} else {
				if (3 == state) {// 已生产
					String bornDay = sharedPreferences
							.getString("chushengtianshu", "");
					if (!TextUtils.isEmpty(bornDay)) {
						try {
							// Splits the day count into 30-day months and remaining days: 75 gives
							// month 2 and 15 days, while 29 stays month 0 and 29 days. A
							// non-numeric day count or tag ends the matching with no row marked.
							int days = Integer.parseInt(bornDay);// 出生天数
							int month = 0;
							if (days >= 30) {
								month = days / 30;
								days = days % 30;
							}
							int id = -1;
							int baochaDay = 0;
							for (int i = 0; i < stickyEntities.size(); i++) {
								String groupName = stickyEntities.get(i).groupName;
								// Only rows whose group name holds exactly the month number
								// between the first 年 and the first 月 take part.
								if (groupName
										.substring(groupName.indexOf("年") + 1,
												groupName.indexOf("月"))
										.equals(month + "")) {
									// Distance between the remaining days and the row's tag number
									// once 天 is removed.
									int chaDay = Math.abs(days
											- Integer
													.parseInt(stickyEntities
															.get(i).tag
															.replace("天", "")));
									// The first candidate is always taken, and later ones replace
									// it on an equal or smaller distance, so ties go to the later
									// row: with tags 10 and 20 and 15 days, both give 5 and the
									// row tagged 20 wins.
									if (chaDay <= baochaDay || -1 == id) {
										baochaDay = chaDay;
										id = i;
									}
								}
							}
							if (-1 != id) {
								stickyEntities.get(id).isChoose = true;
							}
						} catch (NumberFormatException e) {
						}
					}
				}
			}
			adapterSticky.setStickyEntities(stickyEntities);
			adapterSticky.notifyDataSetChanged();
		} else {
			try {
				// If the element isn't an object or lacks "id", the JSONException is caught below
				// and no further request is made.
				final JSONObject jsonObject = jsonArray.getJSONObject(position);// 获取数组的第i个值(称为值A)
				String url = "http://203.0.113.10:8080/YanLu/yichang/listone.do";
				HttpUtils httpUtils = new HttpUtils();
				RequestParams requestParams = new RequestParams();
				requestParams.addBodyParameter("t_id",
						jsonObject.getString("id"));
				httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException httpException,
									String arg1) {
								// A failed request still advances the chain, so only that group's
								// rows are left out.
								loadListData(stickyEntities, jsonArray, position + 1);// 加载数据
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								String result = responseInfo.result;
								// 解析json字符串
								try {
									// All rows of one outer element share this id; adding the
									// position keeps groups created in the same millisecond apart.
									long groupId = System.currentTimeMillis()
											+ position;
									String times = jsonObject
											.getString("times");// 时间
									JSONArray jsonArray_group = new JSONArray(
											result);
									for (int j = 0; j < jsonArray_group.length(); j++) {
										JSONObject jsonObject_group = jsonArray_group
												.getJSONObject(j);// 获取数组的第j个值(称为值B)
										StickyEntity stickyEntity = new StickyEntity();
										stickyEntity.groupId = groupId;
										stickyEntity.id = jsonObject_group
												.getString("id");
										stickyEntity.content = jsonObject_group
												.getString("title");
										// The header text comes from the outer element's "times",
										// while tag holds the row's "days", which the matching
										// step parses.
										stickyEntity.groupName = times;
										stickyEntity.imgUrl = jsonObject_group
												.getString("picone");
										stickyEntity.tag = jsonObject_group
												.getString("days");
										stickyEntities.add(stickyEntity);
									}
									loadListData(stickyEntities, jsonArray,
											position + 1);// 加载数据
								} catch (JSONException e) {
									e.printStackTrace();
									// A malformed response also advances the chain; rows added
									// from it before the error stay in the list.
									loadListData(stickyEntities, jsonArray, position + 1);
								}
							}
						});
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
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
