/*
 * Screen showing a sticky-header list of early-education articles grouped by category.
 * loadListDate fetches the category array, and loadListData walks it one index at a time, posting
 * each category id and calling itself with count + 1 from inside the callback, so the requests run
 * in sequence and the rows are added in category order. When every category is done, saved user
 * preferences may mark one row as chosen, and the list goes to the adapter. Row taps are accepted
 * but do nothing.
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

public class EarlyEducationActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private AdapterSticky adapterSticky;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.early_education_activity);
		initView();
		// Loading starts right after the empty adapter is attached, so the list stays blank until
		// the chain finishes.
		loadListDate();
		//activity添加到ExitApplication
		ExitApplication.getInstance().addActivity(this);
	}

	private void initView() {
		StickyListHeadersListView stickyListHeadersListView = (StickyListHeadersListView) findViewById(R.id.stickylistheaderslistview);
		adapterSticky=new AdapterSticky(this);
		stickyListHeadersListView.setAdapter(adapterSticky);
		stickyListHeadersListView.setOnItemClickListener(this);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
	}

	private void loadListDate() {
		String url="http://203.0.113.10:8080/YanLu/zaojiaolei/zaojiaoleilist.do";
		HttpUtils httpUtils=new HttpUtils();
		RequestParams requestParams=new RequestParams();
		httpUtils.send(HttpRequest.HttpMethod.POST,url,requestParams,new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException httpException, String s) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result=responseInfo.result;
				try {
					JSONArray jsonArray=new JSONArray(result);
					// This single list is shared by every recursive step and collects the rows of
					// all categories.
					ArrayList<StickyEntity> stickyEntities=new ArrayList<>();
					loadListData(stickyEntities,jsonArray,0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void loadListData(final ArrayList<StickyEntity> stickyEntities, final JSONArray jsonArray, final int count){
		// count indexes the category array; reaching its length means every category was requested in
		// order, and the collected list is handed to the adapter.
		if(count==jsonArray.length()){
			SharedPreferences sharedPreferences=getSharedPreferences("userinfo",MODE_PRIVATE);
			// -1 is the default when no state is saved, and only state 3 leads to a row being
			// chosen.
			int state=sharedPreferences.getInt("zhuangtai",-1);
			//状态为3时才选中对应月内容
			if(-1!=state&&3==state){
				// The day count is stored as a string; a missing value skips selection, and a
				// non-numeric one is caught below, but the list is still shown.
				String bornDay=sharedPreferences.getString("chushengtianshu","");
				if(!TextUtils.isEmpty(bornDay)){
					try {
						//出生天数
						int days=Integer.parseInt(bornDay);
						//____月
						int month=0;
						//_____天,tag中的天数
						int day=days;
						// The days are split into 30-day months: 45 days gives month 1 and day 15,
						// while anything under 30 keeps month 0.
						if(days>=30){
							day=days%30;
							month=days/30;
						}
						//记录该选中的月内容下标
						int mid=-1;
						//记录“天”差值的绝对值
						int dvalue=0;
						for(int i=0;i<stickyEntities.size();i++){
							String groupName=stickyEntities.get(i).groupName;
							//“几月”
							String monthS=groupName.substring(groupName.indexOf("年")+1,groupName.indexOf("月"));
							//选中的月？
							if(monthS.equals(new StringBuilder(String.valueOf(month)).toString())){
								//“天”的差值
								int v=Math.abs(day-Integer.parseInt(stickyEntities.get(i).tag.replace("天","")));
								// The first matching row is always taken, and later rows replace
								// it when their distance is not larger, so among equal distances
								// the last one wins.
								if(v<=dvalue||-1==mid){
									mid=i;
									dvalue=v;
								}
							}
						}
						//选中
						if(-1!=mid){
							stickyEntities.get(mid).isChoose=true;
						}
					}catch (NumberFormatException e){

					}
				}
			}
			// The adapter is given the full list only after the last category is handled.
			adapterSticky.setStickyEntities(stickyEntities);
			adapterSticky.notifyDataSetChanged();
		}else{
			String url="http://203.0.113.10:8080/YanLu/jiaoyu/listone.do";
			final JSONObject jsonObject;
			try {
				jsonObject = jsonArray.getJSONObject(count);
				HttpUtils httpUtils=new HttpUtils();
				RequestParams requestParams=new RequestParams();
				// The category's "id" is sent as the t_id parameter.
				requestParams.addBodyParameter("t_id",jsonObject.getString("id"));
				httpUtils.send(HttpRequest.HttpMethod.POST,url,requestParams,new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException httpException, String s) {
						// A failed category is skipped and the next one is requested.
						loadListData(stickyEntities, jsonArray, count + 1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result=responseInfo.result;
						try {
							// Every row from this one reply shares this groupId, and count is
							// added to the timestamp.
							long groupId=System.currentTimeMillis()+count;
							String times=jsonObject.getString("times");
							JSONArray jsonArray_group=new JSONArray(result);
							for(int i=0;i<jsonArray_group.length();i++){
								JSONObject jsonObject_group=jsonArray_group.getJSONObject(i);
								StickyEntity stickyEntity=new StickyEntity();
								stickyEntity.groupId=groupId;
								stickyEntity.id=jsonObject_group.getString("id");
								stickyEntity.content=jsonObject_group.getString("title");
								stickyEntity.groupName=times;
								// Images for this list come from the "picone" field of each item.
								stickyEntity.imgUrl=jsonObject_group.getString("picone");
								stickyEntity.tag=jsonObject_group.getString("days");
								stickyEntities.add(stickyEntity);
							}
							loadListData(stickyEntities, jsonArray, count + 1);
						} catch (JSONException e) {
							// A JSON error skips the rest of this category and moves on to the next.
							e.printStackTrace();
							loadListData(stickyEntities, jsonArray, count + 1);
						}
					}
				});
			} catch (JSONException e) {
				// If the category entry cannot be read, the chain stops here and the adapter is
				// never updated.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.imagebutton_back:
				finish();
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
