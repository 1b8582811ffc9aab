/*
 * Shows expert rumour-rebuttal articles in a list with sticky group headers. loadListDate fetches
 * the group list, then loadListData walks it one group at a time: it requests that group's
 * articles and calls itself with the next index from every callback, so requests run in sequence
 * and entries stay in group order. After the last group it may mark one article as chosen from the
 * saved user state, then hands the whole list to the adapter. Tapping an article opens
 * ArticleInfoActivity with its id, title and image.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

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

public class RefuteRumourActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener{
	
	TextView title;
	private AdapterSticky adapterSticky;
	ImageButton returnIbt;
	ImageView shaImageView;
	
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
		setContentView(R.layout.refute_rumour_activity);
		initView();
		loadListDate();
		ExitApplication.getInstance().addActivity(this);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("专家辟谣");
		returnIbt = (ImageButton) findViewById(R.id.returnIbt);
		StickyListHeadersListView stickyListHeadersListView = (StickyListHeadersListView) findViewById(R.id.stickylistheaderslistview);
		adapterSticky = new AdapterSticky(this);
		stickyListHeadersListView.setAdapter(adapterSticky);
		stickyListHeadersListView.setOnItemClickListener(this);
		returnIbt.setOnClickListener(this);
		shaImageView = (ImageView) findViewById(R.id.mark);
		shaImageView.setVisibility(View.GONE);
		shaImageView.setOnClickListener(this);
	}
	
	/**
	 * 请求列表数据
	 */
	private void loadListDate() {
		// Requests the group list; a parse error is only logged, and the list then stays empty.
		String url = "http://203.0.113.10:8080/api/piyaolei/piyaoleilist.do";
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						System.out.println("");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						String result = responseInfo.result;
						try {
							JSONArray jsonArray = new JSONArray(result);
							ArrayList<StickyEntity> stickyEntities = new ArrayList<StickyEntity>();
							// Starts the chain at index 0 with one shared list that each step
							// appends to.
							loadListData(stickyEntities, jsonArray, 0);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
	
	/**
	 * position is the index of the group to fetch next; reaching the array length means every
	 * group has been handled.
	 */
	private void loadListData(final ArrayList<StickyEntity> stickyEntities, final JSONArray jsonArray, final int position){
		if(position == jsonArray.length()){
			SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
			int zhaungtai = sharedPreferences.getInt("zhuangtai", -1);
			
			// Only a stored zhuangtai of 3 together with a saved day count leads to a chosen
			// entry; any other state just shows the list.
			if(-1 != zhaungtai && 3 == zhaungtai){
				String days = sharedPreferences.getString("chushengtianshu", "");
				if(!TextUtils.isEmpty(days)){
					try {
						int cds = Integer.parseInt(days);
						int ccds = 0;
						int year = 0;
						// Splits the count into quotient and remainder by 30, e.g. 75 gives year 2
						// and ccds 15.
						if(cds >= 30){
							year = cds / 30;
							ccds = cds % 30;
						}else{
							ccds = cds;
						}
						
						int targetPos = -1;// 目标条目
						int targetDay = 0;// 目标天
						for (int i = 0; i < stickyEntities.size(); i++) {
							String gn_ = stickyEntities.get(i).groupName;
							// The text between "年" and "月" in the group name must equal the
							// quotient, e.g. a name containing "年2月" matches year 2.
							String yue = gn_.substring(gn_.indexOf("年") + 1, gn_.indexOf("月"));
							if(yue.equals(year + "")){
								// Distance between the remainder and the entry's tag with "天"
								// removed, e.g. ccds 15 and tag "10天" give 5.
								int subVal = Math.abs(ccds - Integer.parseInt(stickyEntities.get(i).tag.replace("天", "")));
								// The first match is always taken; later matches replace it when
								// as close or closer, so ties go to the later entry.
								if(subVal <= targetDay || -1 == targetPos){
									targetDay = subVal;
									targetPos = i;
								}
							}
						}
						if(targetPos != -1){
							stickyEntities.get(targetPos).isChoose = true;
						}
					} catch (NumberFormatException e) {
						
					}
				}
			}
			adapterSticky.setStickyEntities(stickyEntities);
			adapterSticky.notifyDataSetChanged();
		}else{
			try {
				String url="http://203.0.113.10:8080/api/piyao/listone.do";
				final JSONObject jsonObject = jsonArray.getJSONObject(position);
				HttpUtils httpUtils = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter("t_id", jsonObject.getString("id"));
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							// All entries of one group share this groupId, taken from the clock
							// plus the group's index.
							long groupId = System.currentTimeMillis() + position;
							String times = jsonObject.getString("times");
							JSONArray jsonArray_group = new JSONArray(result);
							for(int i = 0; i < jsonArray_group.length(); i++){
								JSONObject jsonObject_group = jsonArray_group.getJSONObject(i);
								StickyEntity stickyEntity = new StickyEntity();
								stickyEntity.groupId = groupId;
								stickyEntity.id = jsonObject_group.getString("id");
								stickyEntity.content = jsonObject_group.getString("title");
								// Each entry carries its group's times value as the header name,
								// which the selection step parses.
								stickyEntity.groupName = times;
								stickyEntity.imgUrl = jsonObject_group.getString("pic");
								stickyEntity.tag = jsonObject_group.getString("days");
								stickyEntities.add(stickyEntity);
							}
							
							// Moves to the next group only after this group's entries are added.
							loadListData(stickyEntities, jsonArray, position + 1);
							
						} catch (JSONException e) {
							e.printStackTrace();
							// A parse error still advances, so one bad group does not stop the
							// remaining ones.
							loadListData(stickyEntities, jsonArray, position + 1);
						}
					}
					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A failed request also advances, skipping this group's entries.
						loadListData(stickyEntities, jsonArray, position + 1);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ArticleInfoActivity.class);
		// Id, title and image come from the tapped adapter item; the detail screen also gets a
		// fixed list endpoint as url.
		intent.putExtra("id", adapterSticky.getItem(position).id);
		intent.putExtra("content", adapterSticky.getItem(position).content);
		intent.putExtra("imgurl", adapterSticky.getItem(position).imgUrl);
		intent.putExtra("url", "http://203.0.113.10:8080/api/piyao/list.do?");
		startActivity(intent);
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
