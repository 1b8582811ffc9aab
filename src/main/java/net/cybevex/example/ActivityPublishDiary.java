/*
 * A form for composing a post with text, an optional picture and a public or private status.
 * Picking a picture goes through ImageAcquire: onActivityResult forwards results to it, and it
 * calls LoadOk or LoadFail. LoadOk starts the upload at once, and the uploading flag and imgUrl
 * carry its result to publishDiary. Submit is refused while an upload runs; otherwise it posts the
 * text, imgUrl and status, and finishes the activity on success. onResume and onPause report to
 * MobclickAgent.
 */
package net.cybevex.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.cybevex.example.imageacquire.ImageAcquire;
import net.cybevex.example.imageacquire.OnImageAcquire;
import net.cybevex.example.util.ExitApplication;

public class ActivityPublishDiary extends Activity implements OnClickListener,OnImageAcquire {
	
	private ImageAcquire imageAcquire;
	
	/**
	 * Holds the response body of the last successful upload. It is reset to an empty string at
	 * upload start and on failure, so a pending or failed picture is sent as an empty imgpath.
	 */
	private String imgUrl = "";
	private boolean uploading = false;
	private ImageButton imageButton;
	private EditText editText;
	private TextView textView_date;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_diary);
		
		initView();
		ExitApplication.getInstance().addActivity(this);
	}

	private Button button;
	/**
	 * Toggled by button1 and sent as-is in publishDiary.
	 */
	private String status = "1"; //1公开，2私密
	
	private void initView() {
		imageAcquire = new ImageAcquire(this, this);
		
		button = (Button)findViewById(R.id.button1);
		editText = (EditText)findViewById(R.id.edittext);
		imageButton = (ImageButton)findViewById(R.id.imagebutton);
		
		textView_date = (TextView)findViewById(R.id.textview_date);
		
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		findViewById(R.id.button_submit).setOnClickListener(this);
		button.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		textView_date.setText(sDateFormat.format(new Date()));
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;
		case R.id.button_submit:
			
			// While an upload is running imgUrl is still empty, so posting now would leave out the
			// picture.
			if (uploading) {
				Toast.makeText(this, "图片上传中，请稍候", Toast.LENGTH_SHORT).show();
				break;
			}
			// The text is sent as typed, even when empty.
			String content = editText.getText().toString();
			publishDiary(content);
			
			break;
		case R.id.imagebutton:
			new AlertDialog.Builder(this).setTitle("请选择图片来源")
					.setNegativeButton("媒体库", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							imageAcquire.getPicByMedia(ActivityPublishDiary.this);
						}
					}).setPositiveButton("照相机", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							imageAcquire.getPicByCamera(ActivityPublishDiary.this);
						}
					}).show();
			break;
		case R.id.button1:
			// Any value other than "1" switches back to "1", so repeated taps alternate between
			// the two states and their labels.
			if ("1".equals(status)) {
				status = "2";
				button.setText("私密");
			} else {
				status = "1";
				button.setText("公开");
			}
			
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 发布育儿日记
	 * @param content
	 */
	private void publishDiary(String content) {
		HttpUtils httpUtils = new HttpUtils();
		// An empty string is sent if no userid has been stored.
		String userid = getSharedPreferences("userinfo", MODE_PRIVATE).getString("userid", "");
		String url = "http://203.0.113.10:8080/portal/motherdiary/adddiary.do";
		RequestParams params = new RequestParams();

		params.addBodyParameter("userid", userid);
		params.addBodyParameter("content", content);
		params.addBodyParameter("imgpath", imgUrl);
		params.addBodyParameter("status", status);

		httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(ActivityPublishDiary.this, "发布失败", Toast.LENGTH_SHORT).show();
			}

			// Success is decided by the transport alone; the response body is not inspected before
			// the activity finishes.
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Toast.makeText(ActivityPublishDiary.this, "发布成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
	
	/**
	 * 上传图片
	 */
	private void updataImg(File file) {
		HttpUtils httpUtils = new HttpUtils();
		String url = "http://203.0.113.10:8080/portal/util/androidAppImgUpLoad.do"; 
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("fileName", file);
		params.addBodyParameter("kind", "2");
		
		// Clearing before the send means picking a second picture discards the first URL. If two
		// uploads overlap, whichever callback arrives last sets the flag and the URL.
		imgUrl = "";
		uploading = true;
		
		httpUtils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				uploading = false;
				imgUrl = "";
				Toast.makeText(ActivityPublishDiary.this, "图片上传失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				uploading = false;
				// The raw response body is stored unchanged and later sent as imgpath.
				imgUrl = arg0.result;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding is needed because ImageAcquire receives the camera or gallery result only
		// through this call.
		imageAcquire.ActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void LoadOk(File file, Bitmap bitmap) {
		// The upload starts first, and the preview is shown while it is still running.
		updataImg(file);
		imageButton.setImageBitmap(bitmap);
	}

	@Override
	public void LoadFail(String err) {
		Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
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
