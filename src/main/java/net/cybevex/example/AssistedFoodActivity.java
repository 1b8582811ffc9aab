/*
 * Builds a list with sticky group headers in two stages: first a list of groups, then each group's
 * items, one request at a time. loadListDate posts for the group array and hands it to
 * loadListData. loadListData recurses through the response callbacks with count as the group
 * index, appending items tagged with that index and the group's times label; a failed group
 * request is skipped. When count reaches the array length, a saved state and day count may mark
 * one item as chosen, and the finished list goes to the adapter.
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

public class AssistedFoodActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private AdapterSticky adapterSticky;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assisted_food_activity);
		initView();
		// Runs after initView because the final step writes into adapterSticky.
		loadListDate();
		ExitApplication.getInstance().addActivity(this);
	}

	private void initView() {
		StickyListHeadersListView listView = (StickyListHeadersListView) findViewById(R.id.stickylistheaderslistview);
		adapterSticky = new AdapterSticky(this);
		listView.setAdapter(adapterSticky);
		listView.setOnItemClickListener(this);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
	}

	private void loadListDate() {
		String url = "http://203.0.113.10:8080/YanLu/fushilei/fushileilist.do";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = new RequestParams();
		// The request carries no parameters; if the body is not a JSON array, the exception is
		// only printed and the list stays empty.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONArray jsonArray = new JSONArray(result);
					ArrayList<StickyEntity> stickyEntities = new ArrayList<StickyEntity>();
					loadListData(stickyEntities, jsonArray, 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	// Loads the items of each group one request at a time, then shows the list
	private void loadListData(final ArrayList<StickyEntity> stickyEntities, final JSONArray jsonArray, final int count) {
		// Base case, reached after every group has been requested; an empty group array reaches it
		// at once and shows an empty list.
		if (count == jsonArray.length()) {
			SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
			int state = sharedPreferences.getInt("zhuangtai", -1);
			if (-1 != state) {
				// Only state 3 with a non-empty numeric day count marks an item; -1 means no saved
				// state, and any other state skips marking.
				if (3 == state) {
					String bornDay = sharedPreferences.getString("chushengtianshu", "");
					if (!TextUtils.isEmpty(bornDay)) {
						try {
							int days = Integer.parseInt(bornDay);
							int mouth = 0;
							// Days are split into 30-day months: 75 gives mouth 2 and days 15,
							// while 29 stays mouth 0 with days 29.
							if (days >= 30) {
								mouth = days / 30;
								days %= 30;
							}
							// mark the entry of the current month whose day tag is closest
							int index = -1;
							int sum = 0;
							for (int i = 0; i < stickyEntities.size(); i++) {
								String groupName = stickyEntities.get(i).groupName;
								// The month number is the text between the first occurrences of
								// two marker characters in groupName. If either marker is missing,
								// indexOf returns -1 and substring throws
								// StringIndexOutOfBoundsException, which the NumberFormatException
								// catch does not handle.
								if (groupName.substring(groupName.indexOf("\u5e74") + 1, groupName.indexOf("\u6708")).equals(mouth + "")) {
									// The distance is between the remaining days and the item's
									// tag, read as an integer after one marker character is
									// removed; a non-numeric tag throws NumberFormatException and
									// cancels marking entirely.
									int sun_i = Math.abs(days - Integer.parseInt(stickyEntities.get(i).tag.replace("\u5929", "")));
									// -1 == index accepts the first match, and <= lets a later
									// item at equal distance win: days 15 with tags 10 then 20
									// picks the tag-20 item.
									if (sun_i <= sum || -1 == index) {
										sum = sun_i;
										index = i;
									}
								}
							}
							if (-1 != index) {
								stickyEntities.get(index).isChoose = true;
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
				String url = "http://203.0.113.10:8080/YanLu/shifu/listone.do";
				// Final so the callback can still read this group's times label when the response
				// arrives.
				final JSONObject jsonObject = jsonArray.getJSONObject(count);
				HttpUtils httpUtils = new HttpUtils();
				RequestParams requestParams = new RequestParams();
				// A group without an id throws here into the outer catch, which only prints, so no
				// later groups load and the adapter is not updated.
				requestParams.addBodyParameter("t_id", jsonObject.getString("id"));
				httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							// A missing times key throws into the catch below, which drops this
							// group's items but still moves on to the next group.
							String times = jsonObject.getString("times");
							JSONArray jsonArray_group = new JSONArray(result);
							int length = jsonArray_group.length();
							for (int i = 0; i < length; i++) {
								JSONObject jsonObject_group = jsonArray_group.getJSONObject(i);
								StickyEntity stickyEntity = new StickyEntity();
								// groupId is the group's position in the array, so all items from
								// one response share the same groupId.
								stickyEntity.groupId = count;
								stickyEntity.id = jsonObject_group.getString("id");
								stickyEntity.content = jsonObject_group.getString("title");
								stickyEntity.groupName = times;
								stickyEntity.imgUrl = jsonObject_group.getString("picone");
								stickyEntity.tag = jsonObject_group.getString("days");
								stickyEntities.add(stickyEntity);
							}
							// Recursing from inside the callback keeps the requests strictly
							// sequential, so items stay in group order.
							loadListData(stickyEntities, jsonArray, count + 1);
						} catch (JSONException e) {
							e.printStackTrace();
							loadListData(stickyEntities, jsonArray, count + 1);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure skips this group rather than ending the chain.
						loadListData(stickyEntities, jsonArray, count + 1);
					}
				});
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
