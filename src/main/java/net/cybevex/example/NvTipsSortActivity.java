/*
 * Lists the categories of pre-pregnancy tips for one crowd and opens the chosen category's tips.
 * title, crowdtype, url and listActivity are package-private so the men's and elders' pickers can
 * set their own values in instance initializers. Those initializers run during construction,
 * before onCreate reads the fields. onCreate sets the header, then POSTs crowdtype to url. The
 * JSON array in the reply fills two parallel lists of ids and titles, and the titles are shown as
 * plain rows. A tap starts listActivity and passes the id at the tapped position as the "id"
 * extra.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import net.cybevex.example.util.Constant;
import net.cybevex.example.util.ExitApplication;

/**
 * 女性备孕: the categories of the pre-pregnancy tips for women; a category opens its tips in
 * NvTipsListActivity. The men's and the elders' pickers extend it with their crowd.
 */
public class NvTipsSortActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Header text; a subclass initializer block runs after this field initializer, so its value is
	 * the one onCreate shows.
	 */
	String title = "女性备孕";
	int crowdtype = Constant.PEOPLE_TYPE_NV;
	String url = "http://203.0.113.10:8080/Sample/beiyunzsklei/beiyunzskleilist.do";
	/**
	 * Screen started for a tapped category; it receives the category id as the "id" extra.
	 */
	Class<?> listActivity = NvTipsListActivity.class;
	/**
	 * ids and titles are filled together from the same JSON object, so index i of each list
	 * belongs to the same category; onItemClick depends on this.
	 */
	private ArrayList<String> ids = new ArrayList<String>();
	private ArrayList<String> titles = new ArrayList<String>();
	private ListView lv_sort;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips_sort);
		((TextView) findViewById(R.id.textview_title)).setText(title);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		lv_sort = (ListView) findViewById(R.id.lv_sort);
		lv_sort.setOnItemClickListener(this);
		loadData();
		ExitApplication.getInstance().addActivity(this);
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		// crowdtype is posted as its decimal text.
		params.addBodyParameter("crowdtype", crowdtype + "");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// The reply must be a JSON array of objects, each with "id" and
							// "title" strings.
							JSONArray array = new JSONArray(responseInfo.result);
							for (int i = 0; i < array.length(); i++) {
								ids.add(array.getJSONObject(i).getString("id"));
								titles.add(array.getJSONObject(i).getString("title"));
							}
						} catch (JSONException e) {
							// On a parse error the loop stops, and the entries read before it are
							// still shown.
							e.printStackTrace();
						}
						// The adapter shows the titles list itself; rows appear in the order of
						// the reply.
						lv_sort.setAdapter(new ArrayAdapter<String>(NvTipsSortActivity.this,
								android.R.layout.simple_list_item_1, titles));
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, listActivity);
		// The tapped row's position indexes ids, the list that runs parallel to the titles on
		// screen.
		intent.putExtra("id", ids.get(position));
		startActivity(intent);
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
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
