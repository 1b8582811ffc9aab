/*
 * Shows one baby-care article in a WebView and lets the user save it to, or remove it from, their
 * collection. onCreate reads the BabyCare passed in the intent and sets up the views. It then
 * posts the article id to fetch its HTML, which showDetail loads. It also asks the server whether
 * this user has already saved the article, which sets collectStatus and the collect icon. Tapping
 * collect calls changeCollectStatus, which picks save or delete from collectStatus and flips the
 * flag and icon only when the server replies "true".
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import net.cybevex.example.entity.BabyCare;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.ShareUtil;
import net.cybevex.example.view.MyToast;

//文章详情
public class BabycareDeatilActivity extends Activity implements View.OnClickListener{
	private Context mContext;
	private WebView msg_content_wv;// 内容
	private HttpUtils httpUtils;
	private ImageButton imagebutton_collect;
	private ProgressBar msg_data_loading_pb;

	private BabyCare babyCare=null;
	private SharedPreferences sp;
	private boolean collectStatus = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_babycare_detail);
		mContext = this;
		httpUtils = new HttpUtils();
		// Every request and the share action dereference babyCare, so the starting intent must
		// carry a BabyCare under "babycare".
		babyCare=(BabyCare) getIntent().getSerializableExtra("babycare");
		// Holds the logged-in user's id under "userid". Each request reads it at send time and
		// falls back to an empty string.
		sp=getSharedPreferences("userinfo", Context.MODE_PRIVATE); 
		initViews();
		loadData();
		// Until this answer arrives, collectStatus is still false, so an early tap on collect
		// sends a save request.
		loadData_SC("http://203.0.113.10:8080/app/wenzhangshoucang/panduan.do?");
		ExitApplication.getInstance().addActivity(this);
		
	}
	public void initViews(){
		imagebutton_collect=(ImageButton)this.findViewById(R.id.imagebutton_collect);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		imagebutton_collect.setOnClickListener(this);
		findViewById(R.id.imagebutton_share).setOnClickListener(this);
		msg_data_loading_pb = (ProgressBar) this
				.findViewById(R.id.msg_data_loading_pb);
		// Shown from the start. It is hidden either by onPageFinished or by the fetch's onFailure.
		msg_data_loading_pb.setVisibility(View.VISIBLE);
		msg_content_wv = (WebView) this.findViewById(R.id.msg_content_wv);
		msg_content_wv.getSettings().setJavaScriptEnabled(true);
		msg_content_wv.getSettings().setSupportZoom(true);
		
		msg_content_wv.setWebViewClient(new MsgWebViewClient());
		
		msg_content_wv.getSettings().setDomStorageEnabled(true);
		msg_content_wv.getSettings().setBuiltInZoomControls(true);
		msg_content_wv.getSettings().setUseWideViewPort(true);
		// Skips the WebView cache, so each page the client loads comes from the network.
		msg_content_wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		 msg_content_wv.getSettings().setLoadWithOverviewMode(true); 
	}

	/**
	 * A null or empty body loads nothing, so no page finishes and the progress bar stays visible.
	 */
	public void showDetail(String result) {
		if (!TextUtils.isEmpty(result)) {
			msg_content_wv.getSettings().setDefaultTextEncodingName("UTF-8");
			// 加载数据
			msg_content_wv.loadDataWithBaseURL("http://203.0.113.10:8080/app/motherrecommend/find.do?", result,
					"text/html", "UTF-8", null);
		}
	}
	public void loadData() {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("id", babyCare.getId()+"");
		// The response body is the article HTML, which onSuccess passes unchanged to showDetail.
		httpUtils.send(HttpMethod.POST, "http://203.0.113.10:8080/app/babycare/listone.do?",
				mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						msg_data_loading_pb.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
					
						showDetail(data.result);
					}

				});
	}
	
	
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;

		case R.id.imagebutton_collect:
			
			changeCollectStatus(babyCare.getId());
			break;

		case R.id.imagebutton_share:
			// Shares the title and a link built from the article id, for example id 7 gives
			// "...share.do?id=7".
			ShareUtil.showShare(getApplicationContext(), babyCare.getTitle(), "",
					"http://203.0.113.10:8080/app/babycare/share.do?id=" + babyCare.getId(), ShareUtil.initImagePath(getApplicationContext()));
		default:
			break;
		}

	}
	@Override
	protected void onStop() {
		super.onStop();
		// Clears the cache and history each time the activity leaves the screen, not only when it
		// is finished.
		this.msg_content_wv.clearCache(true);
		this.msg_content_wv.clearHistory();
	}
	// 改变收藏状态

	public void changeCollectStatus(int id) {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("wenzhangid", new StringBuilder()
				.append(id).toString());
		mRequestParams.addBodyParameter("userid", sp.getString("userid", ""));
		
		String url = "http://203.0.113.10:8080/app/wenzhangshoucang/save.do";
		// A saved article (collectStatus true) is removed instead of saved, so the same button
		// toggles.
		if (collectStatus) {
			url = "http://203.0.113.10:8080/app/wenzhangshoucang/delete.do";
			
		}
		httpUtils.send(HttpMethod.POST, url, mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// collectStatus has not changed yet, so the message names the action that
						// was attempted.
						Toast.makeText(getApplicationContext(), collectStatus ? "取消收藏失败" : "收藏失败", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
					
								// Only an exact "true" reply toggles the flag and icon. Any other
								// body leaves both as they were, with no message.
								if (data.result.equals("true")) {
								
									if(collectStatus){
										 
										    imagebutton_collect.setImageResource(R.drawable.icon_collect_u);
									        collectStatus = false;
									    } else {
										   
										    imagebutton_collect.setImageResource(R.drawable.icon_collect_d);
									        collectStatus = true;
									    }
								}
								
					}
				});
	}
	
	/**
	 * Builds its own HttpUtils and posts the same article and user ids as changeCollectStatus. The
	 * reply is handled according to which endpoint the url names.
	 */
	private void loadData_SC(final String url) {
		SharedPreferences preferences = this.getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String userid = preferences.getString("userid", "");
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("wenzhangid", new StringBuilder().append(babyCare.getId()).toString());
		requestParams.addBodyParameter("userid", userid);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				imagebutton_collect.setImageResource(R.drawable.my_sc_cancle_img);				
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				// The save-state query: a "true" reply means the article is already saved, so
				// collectStatus and the icon are set to match.
				if (url.equals("http://203.0.113.10:8080/app/wenzhangshoucang/panduan.do?")) {
					collectStatus = data.result.equals("true");
					if (data.result.equals("true")) {
						imagebutton_collect.setImageResource(R.drawable.icon_collect_d);
					} else{			
																imagebutton_collect.setImageResource(R.drawable.my_sc_cancle_img);								
					}
				}else if (url.equals("http://203.0.113.10:8080/app/wenzhangshoucang/save.do?")) {
					if (data.result.equals("true")) {
						imagebutton_collect.setImageResource(R.drawable.my_sc_add_img);
						MyToast.myTosat(getApplicationContext(), R.drawable.my_sc_add_img_tips, "", Toast.LENGTH_LONG);	
					} else{			
								imagebutton_collect.setImageResource(R.drawable.my_sc_cancle_img);
						Toast.makeText(getApplicationContext(), "收藏失败", Toast.LENGTH_LONG).show();
					}
				}else {
					if (data.result.equals("true")) {
						imagebutton_collect.setImageResource(R.drawable.my_sc_cancle_img);
						MyToast.myTosat(getApplicationContext(), R.drawable.my_sc_cancle_img_tips, "", Toast.LENGTH_LONG);
						
					} else{			
																imagebutton_collect.setImageResource(R.drawable.my_sc_add_img);				
						Toast.makeText(getApplicationContext(), "取消收藏失败", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
		
	}
	/**
	 * Keeps link clicks inside this WebView and shows the progress bar while each page loads.
	 */
	private class MsgWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			BabycareDeatilActivity.this.msg_data_loading_pb
					.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
			BabycareDeatilActivity.this.msg_data_loading_pb
					.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadResource(WebView view, String url) { 
			super.onLoadResource(view, url);
		}
	}
}
