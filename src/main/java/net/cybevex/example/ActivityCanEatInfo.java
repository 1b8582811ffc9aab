/*
 * Shows the details of one food item fetched from a server. onCreate reads the "id" and "title"
 * extras and calls initView, which binds the views and then starts loadData. loadData POSTs either
 * the title or the id. Its asynchronous callback fills five text views, four pairs of tag views
 * and an image from the first object of the returned JSON array. The activity also registers
 * itself with ExitApplication and reports resume and pause to MobclickAgent.
 */
package net.cybevex.example;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import net.cybevex.example.util.ExitApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCanEatInfo extends Activity implements View.OnClickListener {
	/**
	 * Both start as empty strings but are replaced in onCreate by the intent extras, which are
	 * null when the extra is absent.
	 */
	private String id = "";
	private String title = "";
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_can_eat_info);
		this.id = getIntent().getStringExtra("id");
		this.title = getIntent().getStringExtra("title");
		initView();
		ExitApplication.getInstance().addActivity(this);
	}
	private void initView() {
		this.textView1 = (TextView) findViewById(R.id.textview100);
		this.textView2 = (TextView) findViewById(R.id.textview2);
		this.textView3 = (TextView) findViewById(R.id.textview3);
		this.textView4 = (TextView) findViewById(R.id.textview4);
		this.imageView = (ImageView) findViewById(R.id.imageview);
		this.textView5 = (TextView) findViewById(R.id.textview5);
		this.imageView = (ImageView) findViewById(R.id.imageview);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		// Runs after all view fields are bound, because the asynchronous callback writes into
		// them.
		loadData();
	}
	private void loadData() {
		HttpUtils httpUtils = new HttpUtils();
		String url = "http://203.0.113.10:8080/YanLu/foodall/list.do";
		RequestParams requestParams = new RequestParams();
		// TextUtils.isEmpty treats null and "" alike, so a title wins whenever one is present:
		// title "x" sends only title, while title null sends only id.
		if (TextUtils.isEmpty(this.title)) {
			requestParams.addBodyParameter("id", id);
		} else {
			requestParams.addBodyParameter("title", this.title);
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String json = arg0.result;
				try {
					// Only the first array element is used. An empty array or a missing key throws
					// JSONException, and the setters after that point never run.
					JSONObject jsonObject = new JSONArray(json).getJSONObject(0);
					ActivityCanEatInfo.this.textView1.setText(jsonObject.getString("jianjie"));
					ActivityCanEatInfo.this.textView2.setText(jsonObject.getString("buru"));
					ActivityCanEatInfo.this.textView3.setText(jsonObject.getString("yunfu"));
					ActivityCanEatInfo.this.textView4.setText(jsonObject.getString("yuezi"));
					ActivityCanEatInfo.this.textView5.setText(jsonObject.getString("baby"));

					// Each flag picks one of a tag pair: exactly "1" reveals the underscored view,
					// and any other value, "0" included, reveals the plain one.
					if ("1".equals(jsonObject.getString("buruz"))) {
						findViewById(R.id.textview_tag1_).setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.textview_tag1).setVisibility(View.VISIBLE);
					}

					if ("1".equals(jsonObject.getString("yunfuz"))) {
						findViewById(R.id.textview_tag2_).setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.textview_tag2).setVisibility(View.VISIBLE);
					}

					if ("1".equals(jsonObject.getString("yueziz"))) {
						findViewById(R.id.textview_tag3_).setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.textview_tag3).setVisibility(View.VISIBLE);
					}

					if ("1".equals(jsonObject.getString("babyz"))) {
						findViewById(R.id.textview_tag4_).setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.textview_tag4).setVisibility(View.VISIBLE);
					}

					String imgUrl = jsonObject.getString("titlepic");
					// Loads the picture named by "titlepic" into imageView asynchronously.
					new BitmapUtils(ActivityCanEatInfo.this).display(imageView, imgUrl);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener.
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
		// onResume and onPause are reported in pairs so MobclickAgent can time each visit.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
