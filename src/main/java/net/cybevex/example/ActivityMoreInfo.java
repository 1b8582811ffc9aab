/*
 * Shows one article fetched by the id passed in the intent, and lets the user share it or toggle
 * whether it is saved to their collection. onCreate binds the views, then starts two independent
 * asynchronous POST requests: loadData fetches the article and hands its first JSON object to
 * setData, and loadData_SC asks whether the stored user already saved it. The saved state lives in
 * isTrue_sc and decides what each tap on the collect icon sends. Every reply callback updates that
 * field and the icon together, so the two stay in step.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.ShareUtil;
import net.cybevex.example.view.MyToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMoreInfo extends Activity implements OnClickListener{

	private ImageView imageView,base_main_top_new_thread;
	private TextView textView_content,textView_uname,textView_title,textView_see,textView_zhuanjia;
	private String id="";
	private String url="";
	private String content="";
	private String imgUrl="";
	private ImageButton imagebutton_share;
	/**
	 * Only the loadData_SC callbacks change this, and onClick compares it as a string, so any
	 * value other than these three makes a tap do nothing.
	 */
	private String isTrue_sc="0";//0,未判断,1,已经收藏，2，没有收藏
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_info);
		
		// getStringExtra returns null for an absent extra, which replaces the empty defaults
		// above.
		id=getIntent().getStringExtra("id");
		url=getIntent().getStringExtra("url");
		content=getIntent().getStringExtra("content");
		imgUrl=getIntent().getStringExtra("imgUrl");
		
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		imageView=(ImageView) findViewById(R.id.imageview);
		textView_content=(TextView) findViewById(R.id.textview_content);
		textView_title=(TextView) findViewById(R.id.textview_title);
		textView_uname=(TextView) findViewById(R.id.textview_uname);
		textView_see=(TextView) findViewById(R.id.textview_see);
		textView_zhuanjia=(TextView) findViewById(R.id.textview_zhuanjia);
		imagebutton_share=(ImageButton) findViewById(R.id.imagebutton_share);
		
		base_main_top_new_thread=(ImageView) findViewById(R.id.base_main_top_new_thread);
		base_main_top_new_thread.setOnClickListener(this);
		// This is the same drawable loadData_SC shows for state 1, and it stays until the check
		// replies or fails.
		base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
		imagebutton_share.setOnClickListener(this);
		
		loadData();
		
		
		//判断用户是否已经收藏了
		loadData_SC("http://203.0.113.10:8080/Portal/wenzhangshoucang/panduan.do?");
		
		
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * Posts the id and expects a JSON array, of which only the first element is displayed. An
	 * empty array or a non-JSON body throws JSONException and shows the failure toast. A network
	 * failure is ignored and leaves the views as laid out.
	 */
	private void loadData() {
		String url="http://203.0.113.10:8080/Portal/zskall/list.do";
		RequestParams requestParams=new RequestParams();
		requestParams.addBodyParameter("id", id);
		System.out.println("id-----"+id);
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				try {
					JSONArray jsonArray_all=new JSONArray(responseInfo.result);
					
					JSONObject jsonObject_one=jsonArray_all.getJSONObject(0);
					
					setData(jsonObject_one);
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_LONG).show();
				}
				
				
			}
			@Override
			public void onFailure(HttpException error, String msg) {			
			}
		});
	}
 
	/**
	 * Sends the article id and the stored user id to one of three endpoints, and reads the reply
	 * according to the url it was called with. The body must equal the literal "true" to count as
	 * success. Callers must pass the check and save addresses exactly as written in the
	 * comparisons below, because any other url falls into the delete branch.
	 */
	private void loadData_SC(final String url){
		SharedPreferences sharedPreferences= getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		// The user id is read from the userinfo preferences and is sent even when nothing is
		// stored there.
		String userid=sharedPreferences.getString("userid", "");
		RequestParams requestParams=new RequestParams();
		requestParams.addBodyParameter("wenzhangid", id);
		requestParams.addBodyParameter("userid", userid);
		
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				if(url.equals("http://203.0.113.10:8080/Portal/wenzhangshoucang/panduan.do?")){
					
					if(responseInfo.result.equals("true")){
						base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
						isTrue_sc="1";
					}else{
						isTrue_sc="2";
						base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_cancle_img);
					}
					
				}else if(url.equals("http://203.0.113.10:8080/Portal/wenzhangshoucang/save.do?")){
					
					if(responseInfo.result.equals("true")){
						isTrue_sc="1";
						base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
						MyToast.myTosat(getApplicationContext(), R.drawable.my_sc_add_img_tips, "", 1);
					}else{
						isTrue_sc="2";
						base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_cancle_img);
						Toast.makeText(getApplicationContext(), "收藏失败", Toast.LENGTH_LONG).show();
					}
					
				}else{
					if(responseInfo.result.equals("true")){
						isTrue_sc="2";
						base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_cancle_img);
						MyToast.myTosat(getApplicationContext(), R.drawable.my_sc_cancle_img_tips, "", 1);
					}else{
						isTrue_sc="1";
						base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
						Toast.makeText(getApplicationContext(), "取消收藏失败", Toast.LENGTH_LONG).show();
					}
					
				}
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// Resets to state 0 so the next tap runs the check again instead of guessing
				// between save and delete.
				base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
				isTrue_sc="0";
			}
		});
	}
	
	/**
	 * Fills the text views from fixed keys. getString throws JSONException for any missing key,
	 * and loadData's catch turns that into the failure toast, so fields set before the missing key
	 * stay filled. The header image comes from titlepic, in a local that shadows the imgUrl field.
	 */
	@SuppressWarnings("deprecation")
	private void setData(JSONObject jsonObject_one) throws JSONException {
		
		textView_title.setText(jsonObject_one.getString("title"));
		textView_content.setText(jsonObject_one.getString("neirong"));
		textView_uname.setText(jsonObject_one.getString("zuozhe"));
		textView_see.setText(jsonObject_one.getString("chakancishu"));
		textView_zhuanjia.setText("指导专家："+jsonObject_one.getString("zhuanjia"));
		String imgUrl=jsonObject_one.getString("titlepic");
		
		BitmapUtils bitmapUtils=new BitmapUtils(this);
		bitmapUtils.display(imageView, imgUrl,new BitmapLoadCallBack<ImageView>() {

			@Override
			public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
					BitmapDisplayConfig config, BitmapLoadFrom from) {
				
				int imgWidth=bitmap.getWidth();
				int imgHeight=bitmap.getHeight();
				
				//获取屏幕宽度
				DisplayMetrics displayMetrics=new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				int width = displayMetrics.widthPixels;// 屏幕宽度（像素）
				
				//获取放大倍数
				double bei=(double)width/(double)imgWidth;
				int hei=(int)(imgHeight*bei);
				
				ViewGroup.LayoutParams p =imageView.getLayoutParams();
				p.width=width;
				p.height=hei;
				imageView.setLayoutParams(p);
				
				imageView.setImageBitmap(bitmap);
			}
			
			@Override
			public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;
		case R.id.imagebutton_share:
			
			// Shares the content and imgUrl received in the intent, with an address built from id,
			// not the values loaded by setData.
			ShareUtil.showShare(getApplicationContext(), content, "", "http://203.0.113.10:8080/Portal/zhishiku/wordsshare.do?id="+id, imgUrl);
			break;
		case R.id.base_main_top_new_thread://收藏
			
			if(isTrue_sc.equals("0")){//先判断
				loadData_SC("http://203.0.113.10:8080/Portal/wenzhangshoucang/panduan.do?");
			}else if(isTrue_sc.equals("1")){//已经收藏了，需要取消
				loadData_SC("http://203.0.113.10:8080/Portal/wenzhangshoucang/delete.do?");
			}else if(isTrue_sc.equals("2")){//没有收藏，需要收藏
				loadData_SC("http://203.0.113.10:8080/Portal/wenzhangshoucang/save.do?");
			}			
			
			break;

		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		 // Reports the resume to the analytics agent. It must stay paired with the onPause call
		 // below.
		 MobclickAgent.onResume(ActivityMoreInfo.this);
	}
	@Override
	public void onPause(){
		super.onPause();
		 MobclickAgent.onPause(ActivityMoreInfo.this);
	}
}
