/*
 * Shows an article in a WebView with back and share buttons. onCreate reads id, url, content and
 * imgurl from the Intent before calling initView, because initView builds the page address from
 * url and id and loads it at once. The share button passes content, an empty second argument, a
 * share address built from id, and imgurl to ShareUtil.showShare.
 */
package net.cybevex.example;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;

import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.ShareUtil;

public class ArticleInfoActivity extends Activity implements View.OnClickListener {

	private WebView webView;
	private ImageButton imageButton_collect;
	private boolean isCollect = false;
	private String id = "";
	private String content = "";
	private String url = "";
	private String imgurl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_info_activity);
		id = getIntent().getStringExtra("id");
		url = getIntent().getStringExtra("url");
		content = getIntent().getStringExtra("content");
		imgurl = getIntent().getStringExtra("imgurl");
		initView();
		isCollect();
		ExitApplication.getInstance().addActivity(this);
	}

	private void isCollect() {
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		webView = (WebView) findViewById(R.id.webview_article_info);
		imageButton_collect = (ImageButton) findViewById(R.id.imagebutton_collect);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		findViewById(R.id.imagebutton_share).setOnClickListener(this);
		imageButton_collect.setOnClickListener(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// url is used as a prefix, and "id=" plus the id is appended directly with no separator
		// added, so any separator must already be at the end of url.
		webView.loadUrl(url + "id=" + id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;
		case R.id.imagebutton_share:
			// The application context is passed rather than the activity, and the shared link uses
			// the same id as the loaded page.
			ShareUtil.showShare(getApplicationContext(), content, "",
					"http://203.0.113.10:8080/YanLu/zhishiku/wordsshare.do?id=" + id, imgurl);
			break;
		default:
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
