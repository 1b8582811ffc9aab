/*
 * Shows a web page in a WebView, using the "url" extra from the launching intent. A missing or
 * non-http(s) value is replaced with a default site. When a "result" extra is present, its bytes
 * are POSTed to that URL, and otherwise the URL is loaded with a plain GET. The custom client
 * keeps link navigation inside the view and shows a progress bar while a page loads. Cache and
 * history are cleared when the activity stops.
 */
package net.cybevex.example;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.apache.http.util.EncodingUtils;

public class GTMsgDetailActivity extends Activity implements View.OnClickListener{
    private WebView msg_content_wv;
    private ProgressBar msg_data_loading_pb;
    private class MsgWebViewClient extends WebViewClient {  
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
           // Loads the clicked link in this same WebView and returns true so that the link does
           // not leave for another app.
           view.loadUrl(url);  
           return true;  
        }  
        @Override  
        public void onPageFinished(WebView view, String url) {
        	 // Hides the spinner once a page finishes. onPageStarted shows it again for each new
        	 // navigation.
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
	
    @SuppressLint("SetJavaScriptEnabled")
	private void init(){
        findViewById(R.id.imagebutton_back).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                GTMsgDetailActivity.this.finish();
            }
        });

        msg_data_loading_pb = (ProgressBar) findViewById(R.id.msg_data_loading_pb);
        msg_data_loading_pb.setVisibility(View.VISIBLE);

        msg_content_wv = (WebView) findViewById(R.id.msg_content_wv);

        if(getIntent() != null){
            String url = getIntent().getStringExtra("url");
            String result = getIntent().getStringExtra("result");
            // Only absolute http or https URLs are kept. Anything else, including a null or empty
            // extra, falls back to the default site.
            if(TextUtils.isEmpty(url) || !isWebUrl(url)) url = "http://www.default-site.example";
            
            msg_content_wv.getSettings().setJavaScriptEnabled(true);
            msg_content_wv.getSettings().setAllowFileAccess(false);
            msg_content_wv.getSettings().setSupportZoom(true);
        	msg_content_wv.setWebViewClient(new MsgWebViewClient()); 
        	msg_content_wv.getSettings().setDomStorageEnabled(true);
        	msg_content_wv.getSettings().setBuiltInZoomControls(true);
        	msg_content_wv.getSettings().setUseWideViewPort(true);
        	// Pages are fetched without using the cache, which matches the cache clearing done in
        	// onStop.
        	msg_content_wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            msg_content_wv.getSettings().setLoadWithOverviewMode(true);

            // Without a result extra the page is fetched by GET at a fixed initial scale. With
            // one, the result string's bytes become the POST body.
            if(TextUtils.isEmpty(result)){
                msg_content_wv.setInitialScale(39);
                msg_content_wv.loadUrl(url);
            }else{
                msg_content_wv.postUrl(url, EncodingUtils.getBytes(result, "BASE64"));
            }
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView. init then depends on the
        // layout being set for its findViewById calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gt_msg_detail);
        init();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the WebView's cache, including disk files, and its back history each time the
        // activity stops.
        msg_content_wv.clearCache(true);
        msg_content_wv.clearHistory();
    }
}
