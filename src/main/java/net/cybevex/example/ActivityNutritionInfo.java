/*
 * Shows one nutrition entry fetched by the id in the intent: a title image, a name, some text, and
 * two lists built from the zhuliao and fuliao objects. onCreate binds the views and calls
 * loadData, which posts the id, takes the first object of the returned JSON array, and passes it
 * to setData on success. Parse errors, including a missing key, show a short toast, while network
 * failures are ignored.
 */
package net.cybevex.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

import net.cybevex.example.util.ExitApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNutritionInfo extends Activity implements OnClickListener{

	private ImageView imageView;
	private TextView textView_content,textView_name;
	private String id="";
	
	private LinearLayout linearLayout_zhuliao,linearLayout_fuliao,linearLayout_buzhou;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nutrition_info);
		
		id=getIntent().getStringExtra("id");
		
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		imageView=(ImageView) findViewById(R.id.imageview);
		textView_content=(TextView) findViewById(R.id.textview_content);
		textView_name=(TextView) findViewById(R.id.textview_name);
		
		linearLayout_zhuliao=(LinearLayout) findViewById(R.id.linearlayout_zhuliao);
		linearLayout_fuliao=(LinearLayout) findViewById(R.id.linearlayout_fuliao);
		linearLayout_buzhou=(LinearLayout) findViewById(R.id.linearlayout_buzhou);
		
		loadData();
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * An empty array or a non-JSON reply throws in the JSONArray constructor or in
	 * getJSONObject(0), and the catch shows the toast.
	 */
	private void loadData() {
		HttpUtils httpUtils=new HttpUtils();
		String url="http://203.0.113.10:8080/Portal/yingyang/findYingYangById.do";
		RequestParams requestParam=new RequestParams();
		requestParam.addBodyParameter("id", id);
		httpUtils.send(HttpMethod.POST, url, requestParam, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray jsonArray_all=new JSONArray(responseInfo.result);
					
					JSONObject jsonObject_one=jsonArray_all.getJSONObject(0);
					
					setData(jsonObject_one);
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ActivityNutritionInfo.this, "数据加载失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {			
			}
		});
	}

	/**
	 * Reads every required object before building any list view. A missing zhuliao, fuliao, buzhou
	 * or buzhoutupian therefore throws before either list changes, though the image, name and text
	 * are already set by then.
	 */
	private void setData(JSONObject jsonObject) throws JSONException {
		String imgUrl=jsonObject.getString("biaotipic");
		BitmapUtils bitmapUtils=new BitmapUtils(this);
		bitmapUtils.display(imageView, imgUrl);
		
		textView_name.setText(jsonObject.getString("biaoti"));
		textView_content.setText(jsonObject.getString("neirong"));
		//fuliao zhuliao
		JSONObject jsonObject_zhuliao=jsonObject.getJSONObject("zhuliao");
		JSONObject jsonObject_fuliao=jsonObject.getJSONObject("fuliao");
		
		// 步骤数据必须存在，否则抛出异常
		jsonObject.getJSONObject("buzhou");
		jsonObject.getJSONObject("buzhoutupian");
		
		String keyString="";
		String valueString="";
		// Adds one styled TextView per key, in the order keys() yields them. Only the values are
		// shown, never the keys, and an empty object adds nothing.
		Iterator<String> iterator=jsonObject_zhuliao.keys();
		while (iterator.hasNext()) {
			keyString = iterator.next();
			valueString = jsonObject_zhuliao.getString(keyString);
			TextView textView=new TextView(this);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			textView.setText(valueString);
			// Padding is in raw pixels while the text size is in sp, so the spacing looks tighter
			// on denser screens.
			textView.setPadding(10, 10, 10, 10);
			textView.setBackgroundResource(R.drawable.bg_1);
			linearLayout_zhuliao.addView(textView);
		}
	
		// Reuses the iterator and the scratch strings for fuliao. The view styling matches the
		// zhuliao loop, so change both together.
		iterator=jsonObject_fuliao.keys();
		while (iterator.hasNext()) {
			keyString = iterator.next();
			valueString = jsonObject_fuliao.getString(keyString);
			TextView textView=new TextView(this);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			textView.setText(valueString);
			textView.setPadding(10, 10, 10, 10);
			textView.setBackgroundResource(R.drawable.bg_1);
			linearLayout_fuliao.addView(textView);
		}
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
		 // Analytics resume. It must stay paired with the onPause call below.
		 MobclickAgent.onResume(ActivityNutritionInfo.this);
	}
	@Override
	public void onPause(){
		super.onPause();
		 MobclickAgent.onPause(ActivityNutritionInfo.this);
	}
}
