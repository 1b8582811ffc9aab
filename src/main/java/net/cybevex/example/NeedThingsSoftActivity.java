/*
 * Shows the kinds of goods for one stage and week, fetched from the server. onCreate reads the
 * stage and day count from the launching intent, then starts one asynchronous POST with them. The
 * JSON array in the reply is turned into NeedThings objects, and NeedThingsSoftAdapter shows them
 * in the list, also receiving the day count. The back button closes the screen, and the Umeng
 * calls in onResume and onPause mark when the screen is visible for analytics.
 */
package net.cybevex.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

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

import net.cybevex.example.adapter.NeedThingsSoftAdapter;
import net.cybevex.example.entity.NeedThings;
import net.cybevex.example.util.Constant;
import net.cybevex.example.util.ExitApplication;

/**
 * 每周必备: the kinds of goods needed in the stage ("usertype") and week ("time", a day count) that
 * the home page gives; a kind opens its goods in NeedThingsListActivity.
 */
public class NeedThingsSoftActivity extends Activity implements View.OnClickListener {
	/**
	 * Stage posted as usertype; stays PREPAREPREGNANT when the intent carries no "usertype" extra.
	 */
	private int usertype = Constant.PREPAREPREGNANT;
	/**
	 * Day count read from the "time" extra and posted as daynumber; 0 when the extra is absent.
	 */
	private int daynumber = 0;
	private ListView lv_sort;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_needthings_soft);
		// Both extras are read before loadData at the end of onCreate, because the request is
		// built from these fields.
		usertype = getIntent().getIntExtra("usertype", Constant.PREPAREPREGNANT);
		daynumber = getIntent().getIntExtra("time", 0);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		lv_sort = (ListView) findViewById(R.id.lv_sort);
		// lv_sort must already be assigned here, because the success callback sets the adapter on
		// it.
		loadData();
		ExitApplication.getInstance().addActivity(this);
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usertype", usertype + "");
		params.addBodyParameter("daynumber", daynumber + "");
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/app/goods/list.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The anonymous TypeToken subclass keeps the generic type
						// List<NeedThings>, so Gson builds NeedThings elements instead of generic
						// maps.
						List<NeedThings> needThings = new Gson().fromJson(responseInfo.result,
								new TypeToken<List<NeedThings>>() {
								}.getType());
						// each row opens its own kind
						lv_sort.setAdapter(new NeedThingsSoftAdapter(NeedThingsSoftActivity.this,
								needThings, daynumber));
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

	public void onResume() {
		super.onResume();
		// Umeng needs onResume and onPause in pairs to measure each visible period of this screen.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
