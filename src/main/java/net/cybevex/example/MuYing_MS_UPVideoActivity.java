/*
 * Activity that shows a thumbnail of the video whose path arrives in the "videopath" intent extra
 * and publishes it in two chained POST requests. When the mark button is tapped, upVideo uploads
 * the file as a multipart body, and Gson parses the JSON reply into a VideoModel holding the
 * server-side video and preview-image paths. upMessage then posts those paths with the saved
 * userid, the typed text and a fixed category and region. On success it broadcasts
 * UpdataVideosEvent and closes the screen. A static progress dialog is shown when the upload
 * starts and is dismissed on upload success or failure.
 */
package net.cybevex.example;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cybevex.example.event.UpdataVideosEvent;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.ExpandRequestParams;

/**
 * 上传
 */

public class MuYing_MS_UPVideoActivity extends Activity {
	private Context context;
	private ImageButton left;
	private ImageView right;
	private EditText editText;
	private TextView title;
	/**
	 * Set from the intent in inif and read by both the thumbnail step and upVideo.
	 */
	String tempFilepath = "";
	/**
	 * Static, so it is shared by every instance of this activity; showProgressDialog dismisses any
	 * dialog still showing before it creates a new one.
	 */
	private static ProgressDialog mDialog = null;
	/**
	 * handleMessage casts msg.obj to Bitmap, so any message sent here must carry a Bitmap in obj.
	 */
	Handler mainHandler;
	ImageView iv_works;

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.returnIbt:
				finish();
				break;
			// Starts the upload chain; the form data is sent only after the file upload returns
			// its paths.
			case R.id.mark:
				upVideo();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_ms_upvideo);
		inif();
		ExitApplication.getInstance().addActivity(this);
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

	public void inif() {
		context = this;
		
		// The no-argument Handler binds to the looper of the creating thread, here the main
		// thread, so touching iv_works inside it is allowed.
		mainHandler = new Handler() {
			public void handleMessage(Message msg) {
				
				iv_works.setImageBitmap((Bitmap)msg.obj);
			}
		};

		
		title = (TextView) findViewById(R.id.title);
		title.setText("发 布");
		left = (ImageButton) findViewById(R.id.returnIbt);
		right = (ImageView) findViewById(R.id.mark);

		editText = (EditText) findViewById(R.id.my_ms_upvideo_edit);
		left.setOnClickListener(listener);
		right.setVisibility(View.VISIBLE);
		right.setImageResource(R.drawable.my_imgbtn_wancheng);
		right.setOnClickListener(listener);
		iv_works = (ImageView) findViewById(R.id.iv_works);

		tempFilepath = getIntent().getStringExtra("videopath");
		
		try {
			// The kind argument 1 requests the mini thumbnail. Any exception is swallowed and the
			// view keeps the image from its layout.
			iv_works.setImageBitmap(ThumbnailUtils.createVideoThumbnail(
					tempFilepath, 1));

		} catch (Exception e) {

		}

	}

	/**
	 * 向服务器提交数据
	 * 
	 * @param videoModel
	 */
	public void upMessage(VideoModel videoModel) {
		// When no login was saved, userid is sent as an empty string.
		SharedPreferences userInfo = context.getSharedPreferences("userinfo",0);
		String userid = userInfo.getString("userid", "");
		Map<String,String> pathMap = new HashMap<String, String>();
		pathMap.put("path", videoModel.getVideoimgpath());
		// Gson turns this into a one-element JSON array, e.g. [{"path":"<videoimgpath>"}], sent as
		// the imgurl field.
		List<Map<String,String>> imgurl = new ArrayList<Map<String,String>>();
		imgurl.add(pathMap);
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		rep.addBodyParameter("neirong", editText.getText().toString());
		rep.addBodyParameter("fenlei", "1");
		rep.addBodyParameter("diqu", "全国");
		Log.e("参数：", userid);
		String imgurljson = new Gson().toJson(imgurl);
		rep.addBodyParameter("videos", videoModel.getVideopath());
		rep.addBodyParameter("imgurl", imgurljson);
		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/YanLu/guangchang/save.do", rep,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "： 失败");
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("提交数据", "：" + arg0.result);
						Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show();
						// Registered EventBus subscribers get the event before this screen closes.
						EventBus.getDefault().post(new UpdataVideosEvent());
						finish();
					}
				});
		
		
	}

	public void upVideo() {
		String actionUrl = "http://203.0.113.10:8080/YanLu/util/androidAppViedoUpLoadAutoCreateImg.do?";
		ExpandRequestParams params = new ExpandRequestParams();

		params.addBodyParameter("fileName", new File(tempFilepath));
		params.addBodyParameter("kind", "7");

		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST, actionUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						Log.e("状态：", "onStart()");
						showProgressDialog("上传中...");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Log.e("状态：", "onLpading()");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String imgStr = arg0.result;
						Log.e("状态：", "onSuccess():" + imgStr);
						Gson mGson = new Gson();
						// The reply must be a JSON object whose field names match videopath and
						// videoimgpath; Gson fills VideoModel by field name, and missing fields
						// stay null.
						VideoModel videoModel = mGson.fromJson(arg0.result,
								VideoModel.class);
						Toast.makeText(context, "成功上传", Toast.LENGTH_SHORT)
								.show();
						destroyProgressDialog();
						// Called only here, so form data goes out only after a successful upload.
						upMessage(videoModel);// 上传参数
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(context, "连接错误，请检查网络",
								Toast.LENGTH_SHORT).show();
						destroyProgressDialog();
					}
				});
	}

	/**
	 * Holds the server's reply to the file upload, which upMessage needs.
	 */
	public class VideoModel {
		private String videopath;
		private String videoimgpath;

		public String getVideopath() {
			return videopath;
		}

		public void setVideopath(String videopath) {
			this.videopath = videopath;
		}

		public String getVideoimgpath() {
			return videoimgpath;
		}

		public void setVideoimgpath(String videoimgpath) {
			this.videoimgpath = videoimgpath;
		}

	}

	/**
	 * Replaces any dialog that is showing. A BadTokenException from show, raised when the window
	 * can no longer host a dialog, is logged instead of crashing.
	 */
	public void showProgressDialog(String msg) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
		mDialog = new ProgressDialog(context);
		mDialog.setMessage(msg);
		try {
			mDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Clears the static reference even when the dialog was already hidden, so the next show starts
	 * fresh.
	 */
	public void destroyProgressDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;

	}
}
