/*
 * Shows one recommendation passed in the launching Intent: it fetches the item's HTML by POST and
 * renders it in a WebView, and offers back, share and collect buttons. onCreate must read the
 * entity and the "userinfo" preferences first, because loadData, loadData_SC and
 * changeCollectStatus all send its id and the stored userid. collectStatus is the shared state.
 * The status check in loadData_SC sets it, a "true" reply to changeCollectStatus flips it, and it
 * decides which URL the next collect click posts to. The progress bar is shown by initViews and
 * hidden when the page finishes or the content request fails.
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
import com.lidroid.xutils.http.client.HttpRequest;

import net.cybevex.example.entity.GoodMotherRecommend;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.ShareUtil;
import net.cybevex.example.view.MyToast;

/**
 * 好妈妈推荐 详细界面
 */
public class GoodMotherRecommendDeatilActivity extends Activity implements
		View.OnClickListener {
	private ImageButton imagebutton_collect;
	/**
	 * Deserialized from the "goodMotherRecommend" Intent extra; its id is sent with every request
	 * and used in the share link.
	 */
	private GoodMotherRecommend goodMotherRecommend = null;
	/**
	 * Starts false until the status check replies, so a collect click made before that reply posts
	 * to the save URL.
	 */
	private boolean collectStatus = false;
	private SharedPreferences sp;
	private HttpUtils mHttpUtils;
	private Context mContext;

	private WebView msg_content_wv;
	private ProgressBar msg_data_loading_pb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodmother_detail);
		mContext = this;
		mHttpUtils = new HttpUtils();
		// Must be set before loadData and loadData_SC run, since both read its id at once.
		goodMotherRecommend = (GoodMotherRecommend) getIntent()
				.getSerializableExtra("goodMotherRecommend");
		// A user with no stored userid is sent to the server as an empty string.
		sp = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		
		initViews();
		// Both requests are asynchronous and run at the same time, so their callbacks may arrive
		// in either order.
		loadData(); // 加载详细内容
		loadData_SC("http://203.0.113.10:8080/YanLu/wenzhangshoucang/panduan.do?"); // 判断是否收藏

		ExitApplication.getInstance().addActivity(this);
	}

	public void initViews() {
		imagebutton_collect = (ImageButton) findViewById(R.id.imagebutton_collect);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		imagebutton_collect.setOnClickListener(this);
		findViewById(R.id.imagebutton_share).setOnClickListener(this);

		msg_data_loading_pb = (ProgressBar) findViewById(R.id.msg_data_loading_pb);
		// Made visible here so it covers the POST request that runs before the WebView starts
		// loading.
		msg_data_loading_pb.setVisibility(View.VISIBLE);

		msg_content_wv = (WebView) findViewById(R.id.msg_content_wv);
		msg_content_wv.getSettings().setJavaScriptEnabled(true);
		msg_content_wv.getSettings().setSupportZoom(true);
		msg_content_wv.setWebViewClient(new MsgWebViewClient());
		msg_content_wv.getSettings().setDomStorageEnabled(true);
		msg_content_wv.getSettings().setBuiltInZoomControls(true);
		// Wide viewport together with overview mode scales the returned page to fit the screen
		// width.
		msg_content_wv.getSettings().setUseWideViewPort(true);
		msg_content_wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		msg_content_wv.getSettings().setLoadWithOverviewMode(true);
	}

	// 加載網頁
	public void showDetail(String result) {
		// A null or empty body loads nothing, so the progress bar stays visible.
		if (!TextUtils.isEmpty(result)) {
			msg_content_wv.getSettings().setDefaultTextEncodingName("UTF-8");
			// The base URL gives relative links and resources in the returned HTML a host to
			// resolve against.
			msg_content_wv.loadDataWithBaseURL(
					"http://203.0.113.10:8080/YanLu/motherrecommend/find.do?",
					result, "text/html", "UTF-8", null);
		}
	}

	private class MsgWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps followed links inside this WebView.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			msg_data_loading_pb.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			msg_data_loading_pb.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

	}

	// 加载详细内容
	public void loadData() {
		com.lidroid.xutils.http.RequestParams mRequestParams = new com.lidroid.xutils.http.RequestParams();
		// The int id is joined with "" to turn it into a string form value.
		mRequestParams.addBodyParameter("id", goodMotherRecommend.getId() + "");
		mHttpUtils.send(
				HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/YanLu/motherrecommend/find.do?",
				mRequestParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException ex, String data) {
						msg_data_loading_pb.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), "加载失败",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						// The response body is passed unchanged as the page's HTML.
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
			changeCollectStatus(goodMotherRecommend.getId());
			break;
		case R.id.imagebutton_share:
			// The share link is built from the id, so id 42 gives a link ending in share.do?id=42.
			ShareUtil.showShare(
					getApplicationContext(),
					goodMotherRecommend.getTitle(),
					"",
					"http://203.0.113.10:8080/YanLu/motherrecommend/share.do?id="
							+ goodMotherRecommend.getId(),
					ShareUtil.initImagePath(getApplicationContext()));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops cached data and back history whenever the screen leaves view.
		msg_content_wv.clearCache(true);
		msg_content_wv.clearHistory();
	}

	// 收藏 或 取消收藏
	public void changeCollectStatus(int id) {
		com.lidroid.xutils.http.RequestParams mRequestParams = new com.lidroid.xutils.http.RequestParams();
		mRequestParams.addBodyParameter("wenzhangid", id + "");
		mRequestParams.addBodyParameter("userid", sp.getString("userid", ""));
		// For example, with collectStatus true the click posts to delete.do, otherwise to save.do.
		String request = collectStatus ? "http://203.0.113.10:8080/YanLu/wenzhangshoucang/delete.do"
				: "http://203.0.113.10:8080/YanLu/wenzhangshoucang/save.do";

		mHttpUtils.send(HttpRequest.HttpMethod.POST, request, mRequestParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException ex, String data) {
						// collectStatus is unchanged on failure, so the message matches the action
						// that was tried.
						Toast.makeText(getApplicationContext(),
								collectStatus ? "取消收藏失败" : "收藏失败",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						// Only the exact reply "true" counts; any other reply leaves the icon and
						// collectStatus as they were.
						if (data.result.equals("true")) {
							if (collectStatus) {
								imagebutton_collect
										.setImageResource(R.drawable.icon_collect_u);
								collectStatus = false;
							} else {
								imagebutton_collect
										.setImageResource(R.drawable.icon_collect_d);
								collectStatus = true;
							}
						}
					}
				});
	}

	/*************************** 收藏 *****************************************/
	private void loadData_SC(final String url) { // 判断是否收藏、 收藏、取消收藏
		SharedPreferences sp = getApplicationContext().getSharedPreferences(
				"userinfo", Context.MODE_PRIVATE);

		// Reads the same preference as the field sp, through a local copy.
		String userid = sp.getString("userid", "");

		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("wenzhangid",
				goodMotherRecommend.getId() + "");
		requestParams.addBodyParameter("userid", userid + "");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure the button shows the not-collected icon, and collectStatus
						// keeps its current value.
						imagebutton_collect
								.setImageResource(R.drawable.my_sc_cancle_img);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The branch is chosen by exact string match, including the trailing "?",
						// against the URL that onCreate passes in.
						if (url.equals("http://203.0.113.10:8080/YanLu/wenzhangshoucang/panduan.do?")) {
							// A reply of "true" sets collectStatus and shows the collected icon;
							// any other reply sets it false.
							collectStatus = arg0.result.equals("true");
							if (arg0.result.equals("true")) {
								imagebutton_collect
										.setImageResource(R.drawable.icon_collect_d);

							} else {
								imagebutton_collect
										.setImageResource(R.drawable.my_sc_cancle_img);
							}
						} else {
							// This match has no tolerance either, so any URL other than the status
							// check or this exact save string falls through to the last branch.
							if (url.equals("http://203.0.113.10:8080/YanLu/wenzhangshoucang/save.do?")) {
								if (arg0.result.equals("true")) {

									imagebutton_collect
											.setImageResource(R.drawable.my_sc_add_img);
									MyToast.myTosat(
											getApplicationContext(),
											R.drawable.my_sc_add_img_tips, "", 1);
								} else {
									imagebutton_collect
											.setImageResource(R.drawable.my_sc_cancle_img);
									Toast.makeText(
											getApplicationContext(), "收藏失败",
											Toast.LENGTH_LONG).show();
								}
							} else {
								// In the last branch, a "true" reply shows the not-collected icon
								// and the cancel tip.
								if (arg0.result.equals("true")) {
									imagebutton_collect
											.setImageResource(R.drawable.my_sc_cancle_img);
									MyToast.myTosat(
											getApplicationContext(),
											R.drawable.my_sc_cancle_img_tips, "",
											1);
								} else {
									imagebutton_collect
											.setImageResource(R.drawable.my_sc_add_img);
									Toast.makeText(
											getApplicationContext(),
											"取消收藏失败", Toast.LENGTH_LONG)
											.show();
								}
							}
						}

					}
				});
	}

}
