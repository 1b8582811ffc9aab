/*
 * Shows one article, passed in as the serialized "tips" extra, inside a WebView and lets the user
 * mark or unmark it as collected for the stored user id. onCreate binds the views and then starts
 * two independent POSTs: loadData fetches the article HTML that showDetail renders, and
 * loadData_SC asks the server whether this article is already collected, which sets collectStatus
 * and the button icon. A click on the collect button goes to changeCollectStatus, which picks the
 * delete or save endpoint from collectStatus and flips the flag and icon only when the server
 * answers exactly "true". The progress bar starts visible and is hidden by the WebView client when
 * a page finishes, or by loadData's failure callback.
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

import net.cybevex.example.entity.Tips;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.ShareUtil;
import net.cybevex.example.view.MyToast;

public class BeiyunDeatilActivity extends Activity implements View.OnClickListener {

	private ProgressBar msg_data_loading_pb;
	private Context mContext;
	private WebView msg_content_wv;
	private HttpUtils mHttpUtils;
	/**
	 * Must be present in the launching intent: loadData, loadData_SC and the share and collect
	 * clicks all read its id without a null check.
	 */
	private Tips tips = null;
	private ImageButton imagebutton_collect;// 收藏
	/**
	 * True when the server reports this article as collected for the user; set by the check
	 * response in loadData_SC, toggled by changeCollectStatus after a "true" answer, and read to
	 * choose the endpoint for the next click.
	 */
	private boolean collectStatus = false;
	/**
	 * The "userinfo" preferences; a missing "userid" is sent as an empty string.
	 */
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_babycare_detail);
		mContext = this;
		mHttpUtils = new HttpUtils();
		// Read before any request is started because both requests put its id in their bodies.
		tips = (Tips) getIntent().getSerializableExtra("tips");
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		// Views must exist before the requests start, since their callbacks write to the progress
		// bar, the WebView and the collect button.
		initViews();

		// Both requests are asynchronous, so their callbacks may arrive in either order; each
		// touches different views, so neither depends on the other.
		loadData();
		loadData_SC("http://203.0.113.10:8080/YanLu/wenzhangshoucang/panduan.do?");
		// 将此Activity添加进集合中
		ExitApplication.getInstance().addActivity(this);
	}

	public void initViews() {
		imagebutton_collect = (ImageButton) findViewById(R.id.imagebutton_collect);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		imagebutton_collect.setOnClickListener(this);
		findViewById(R.id.imagebutton_share).setOnClickListener(this);
		msg_data_loading_pb = (ProgressBar) findViewById(R.id.msg_data_loading_pb);
		// Visible from the start so it covers the whole time until the first page finishes loading
		// or loadData fails.
		msg_data_loading_pb.setVisibility(View.VISIBLE);
		msg_content_wv = (WebView) findViewById(R.id.msg_content_wv);
		msg_content_wv.getSettings().setJavaScriptEnabled(true);
		msg_content_wv.getSettings().setSupportZoom(true);
		// The custom client keeps link navigation inside this WebView and shows or hides the
		// progress bar for each page.
		msg_content_wv.setWebViewClient(new MsgWebViewClient());
		msg_content_wv.getSettings().setDomStorageEnabled(true);
		msg_content_wv.getSettings().setBuiltInZoomControls(true);// 设置出现放大缩小按钮
		msg_content_wv.getSettings().setUseWideViewPort(true);
		msg_content_wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不加载缓存内容
		msg_content_wv.getSettings().setLoadWithOverviewMode(true);
	}

	/**
	 * Renders the response body as HTML against a base URL so that relative links and resources in
	 * the markup resolve on the server; an empty or null body loads nothing, and then no page
	 * finishes, so the progress bar stays visible.
	 */
	public void showDetail(String result) {
		if (!TextUtils.isEmpty(result)) {
			msg_content_wv.getSettings().setDefaultTextEncodingName("UTF-8");
			msg_content_wv.loadDataWithBaseURL("http://203.0.113.10:8080/YanLu/beiyunzsk/listone.do?", result, "text/html",
					"UTF-8", null);
		}
	}

	// 发送网络请求
	public void loadData() {
		RequestParams mRequestParams = new RequestParams();

		// The id is turned into text by string concatenation and sent as the "id" form field.
		mRequestParams.addBodyParameter("id",tips.getId() + "");

		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/YanLu/beiyunzsk/listone.do?", mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// Hidden here because after a failure no page is loaded and onPageFinished
						// will not run.
						msg_data_loading_pb.setVisibility(View.GONE);
						Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						// The progress bar is not touched here; onPageFinished hides it once the
						// markup has loaded.
						showDetail(responseInfo.result);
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
			// Shares the title with empty text, a link built from the article id, and the image
			// path from ShareUtil.initImagePath, all using the application context.
			ShareUtil.showShare(getApplicationContext(), tips.getTitle(), "",
							"http://203.0.113.10:8080/YanLu/beiyunzsk/share.do?id="+tips.getId(),
							ShareUtil.initImagePath(getApplicationContext()));

			break;
		case R.id.imagebutton_collect:
			// Whether this saves or deletes depends on collectStatus, so before the check request
			// answers it is still false and a click will try to save.
			changeCollectStatus(Integer.valueOf(tips.getId()));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Passing true clears disk files as well as memory; clearing history means that when the
		// activity comes back the WebView keeps the current page but has no back entries.
		msg_content_wv.clearCache(true);
		msg_content_wv.clearHistory();
	}

	private class MsgWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Loading the URL in the same view and returning true keeps navigation inside this
			// WebView; each new page shows the progress bar again through onPageStarted.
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

	/**
	 * Posts the article id and user id to the delete endpoint when collected, otherwise to the
	 * save endpoint. Example: collectStatus false, server answers "true", so the icon becomes
	 * icon_collect_d and collectStatus becomes true, and the next click goes to delete. Any other
	 * answer leaves the flag and icon unchanged and shows no message.
	 */
	public void changeCollectStatus(int id) {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("wenzhangid", id + "");
		mRequestParams.addBodyParameter("userid", sp.getString("userid", ""));
		mHttpUtils.send(
				HttpRequest.HttpMethod.POST,
				collectStatus ? "http://203.0.113.10:8080/YanLu/wenzhangshoucang/delete.do"
						: "http://203.0.113.10:8080/YanLu/wenzhangshoucang/save.do",
				mRequestParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// The text is chosen from collectStatus, which still holds the value from
						// before the request because only a successful answer changes it.
						Toast.makeText(mContext, collectStatus ? "取消收藏失败" : "收藏失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Exact, case-sensitive comparison: a body such as "True" or "true" with a
						// trailing newline counts as no change.
						if (responseInfo.result.equals("true")) {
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

	/**
	 * Re-reads the same "userinfo" preferences through the application context and uses its own
	 * HttpUtils. The success branch is picked by comparing url with fixed strings: the check URL
	 * sets collectStatus and the icon, the save string shows the added icon and tip, and any other
	 * url is handled as a cancel. Failure shows the not-collected icon but leaves collectStatus as
	 * it was.
	 */
	private void loadData_SC(final String url) {
		SharedPreferences sp = this.getApplicationContext()
				.getSharedPreferences("userinfo", MODE_PRIVATE);
		String userid = sp.getString("userid", "");

		RequestParams params = new RequestParams();
		params.addBodyParameter("wenzhangid", tips.getId() + "");
		params.addBodyParameter("userid", userid);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						imagebutton_collect.setImageResource(R.drawable.my_sc_cancle_img);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The comparison includes the trailing "?", so callers must pass this
						// exact string to reach the check branch; onCreate does.
						if (url.equals("http://203.0.113.10:8080/YanLu/wenzhangshoucang/panduan.do?")) {// 查询是否收藏
							// Only an exact "true" marks the article as collected; any other body,
							// including an empty one, counts as not collected.
							collectStatus = responseInfo.result.equals("true");
							if (responseInfo.result.equals("true")) {
								imagebutton_collect.setImageResource(R.drawable.icon_collect_d);
							} else {
								imagebutton_collect.setImageResource(R.drawable.my_sc_cancle_img);
							}

						} else if (url.equals("http://203.0.113.10:8080/YanLu/wenzhangshoucang/save.do?")) {// 添加收藏
							if (responseInfo.result.equals("true")) {
								imagebutton_collect.setImageResource(R.drawable.my_sc_add_img);
								MyToast.myTosat(getApplicationContext(), R.drawable.my_sc_add_img_tips, "", 1);
							} else {
								imagebutton_collect.setImageResource(R.drawable.my_sc_cancle_img);
								Toast.makeText(getApplicationContext(), "收藏失败",Toast.LENGTH_LONG).show();
							}
						} else {// 取消收藏

							// Reached for any url that matches neither of the two strings above.
							if (responseInfo.result.equals("true")) {
								imagebutton_collect.setImageResource(R.drawable.my_sc_cancle_img);
								MyToast.myTosat(getApplicationContext(), R.drawable.my_sc_cancle_img_tips, "", 1);
							} else {
								imagebutton_collect.setImageResource(R.drawable.my_sc_add_img);
								Toast.makeText(getApplicationContext(), "取消收藏失败", Toast.LENGTH_LONG).show();
							}						}
					}
				});
	}
}
