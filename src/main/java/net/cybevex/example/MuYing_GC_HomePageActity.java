/*
 * A four-page screen built on a ViewPager, with a row of tab labels and indicator images that
 * follow the current page. onCreate builds the fragment list first, then inif attaches the pager
 * adapter and collects labels and images in matching order, then initViewList selects page 0 and
 * keeps the highlight in step with page changes. The right button checks a stored login flag and
 * either opens a publish menu or offers to log in. A recorded video comes back through
 * onActivityResult and goes on to the upload screen, while upVideo posts a file under a shared
 * progress dialog and keeps the server reply in the static Video field.
 */
package net.cybevex.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.FramentAdapter;
import net.cybevex.example.fragment.MuYing_GZ_Fragment;
import net.cybevex.example.fragment.MuYing_MS_GC_Fragment;
import net.cybevex.example.fragment.MuYing_MS_GR_Fragment;
import net.cybevex.example.fragment.MuYing_MS_RM_Fragment;
import net.cybevex.example.util.ExitApplication;

public class MuYing_GC_HomePageActity extends FragmentActivity implements View.OnClickListener {
	private Context context;
	private ImageView left, right;
	/**
	 * btns and imgs are parallel arrays: entry i of each belongs to pager page i, and selectBtn
	 * indexes imgList by the position in btnList.
	 */
	private int btns[] = { R.id.my_ms_gc_btn0, R.id.my_ms_gc_btn1,
			R.id.my_ms_gc_btn2, R.id.my_ms_gc_btn3 };
	private int imgs[] = { R.id.my_ms_gc_img0, R.id.my_ms_gc_img1,
			R.id.my_ms_gc_img2, R.id.my_ms_gc_img3 };
	private List<TextView> btnList = new ArrayList<TextView>();
	private List<ImageView> imgList = new ArrayList<ImageView>();
	private ViewPager mPager;
	private Fragment findFragment = null;
	private Fragment GRFragment = null;
	private Fragment GCFragment = null;
	private Fragment RMFragment = null;

	private List<Fragment> fList;
	/**
	 * Index of the page last reported by onPageSelected; it stays 0 until the page changes.
	 */
	private int currentFragment = 0;
	/**
	 * Response body of the last successful upVideo call, shared by every instance; a failed upload
	 * leaves the earlier value in place.
	 */
	public static String Video;
	/**
	 * Static, so a single tracked progress dialog is shared by all instances of this screen.
	 */
	private static ProgressDialog mDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.my_ms_guanchang_homepage);
		// initFragment must run before inif, because inif hands fList to the pager adapter;
		// initViewList then needs mPager and the filled label lists.
		initFragment();
		inif();
		initViewList();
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
		left = (ImageView) findViewById(R.id.my_ms_left);
		right = (ImageView) findViewById(R.id.my_ms_right);
		left.setOnClickListener(this);
		right.setOnClickListener(this);

		mPager = (ViewPager) findViewById(R.id.my_gc_viewPager);
		// The adapter receives fList, so list order decides which fragment sits on each page.
		mPager.setAdapter(new FramentAdapter(getSupportFragmentManager(), fList));
		for (int btn : btns) {
			TextView bt = (TextView) findViewById(btn);
			btnList.add(bt);
			bt.setOnClickListener(this);
		}
		for (int img : imgs) {
			ImageView ig = (ImageView) findViewById(img);
			imgList.add(ig);
		}
	}

	private void initFragment() {
		fList = new ArrayList<Fragment>();
		findFragment = new MuYing_GZ_Fragment();
		GCFragment = new MuYing_MS_GC_Fragment();
		RMFragment = new MuYing_MS_RM_Fragment();
		GRFragment = new MuYing_MS_GR_Fragment();
		// The adding order fixes the page indexes: 0 is GRFragment, 1 findFragment, 2 GCFragment,
		// 3 RMFragment; changeToGRFragment relies on GRFragment being at 0.
		fList.add(GRFragment);
		fList.add(findFragment);
		fList.add(GCFragment);
		fList.add(RMFragment);
	}

	private void initViewList() {
		mPager.setCurrentItem(0);
		selectBtn(0);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Fires for swipes and for setCurrentItem calls from tab taps, so currentFragment
				// follows either kind of change.
				selectBtn(position);
				currentFragment = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Enlarges the chosen label to 22 sp and shows its indicator, and resets every other label to
	 * 16 sp with its indicator GONE. For example, index 2 highlights btn2 and img2 only, and an
	 * index outside 0 to 3 resets all four.
	 */
	public void selectBtn(int index) {
		int size = btnList.size();
		for (int i = 0; i < size; i++) {
			if (index == i) {
				btnList.get(i).setTextSize(22);
				imgList.get(i).setVisibility(View.VISIBLE);
			} else {
				btnList.get(i).setTextSize(16);
				imgList.get(i).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	// Result of the video capture: hand the recorded file on to the upload screen
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 matches the video capture started from the first publish menu option.
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			Uri uri = data.getData();
			ContentResolver cr = this.getContentResolver();
			// The returned content Uri is queried for the MediaStore DATA column to obtain a file
			// path; only the first row is read.
			Cursor cursor = cr.query(uri, null, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				String filePath = cursor.getString(cursor
						.getColumnIndex(MediaStore.Video.Media.DATA));
				Toast.makeText(context, "路径" + filePath, Toast.LENGTH_LONG).show();
				Intent intents = new Intent(context,
						MuYing_MS_UPVideoActivity.class);
				intents.putExtra("videopath", filePath);
				startActivity(intents);
			}
			// Closed apart from the row check, so the cursor is also released when it holds no
			// rows.
			if (cursor != null) {
				cursor.close();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_ms_left:
			finish();
			break;
		case R.id.my_ms_right:
			// Only a true stored login flag opens the publish menu; otherwise the login prompt
			// appears.
			if (chicklogin()==true) {
				changeHead(v);
			} else {
				getAlerDailog(context);
			}
			break;
		case R.id.my_ms_gc_btn0:
			mPager.setCurrentItem(0);
			selectBtn(0);
			break;
		case R.id.my_ms_gc_btn1:
			mPager.setCurrentItem(1);
			selectBtn(1);
			break;
		case R.id.my_ms_gc_btn2:
			mPager.setCurrentItem(2);
			selectBtn(2);
			break;
		case R.id.my_ms_gc_btn3:
			mPager.setCurrentItem(3);
			selectBtn(3);
			break;
		default:
			break;
		}
	}

	public void changeHead(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("发布视频");
		// Item positions drive the branches below; "取消" at position 3 matches none of them, so
		// choosing it just closes the dialog.
		String[] sexarr = { "拍摄视频", "本地视频", "上传图片", "取消" };
		builder.setItems(sexarr, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (which == 0) {
					Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					// Quality 1 asks the camera app for high-quality recording.
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					startActivityForResult(intent, 0);
				} else if (which == 1) {
					Intent intents = new Intent(context, MuYing_MS_GC_Bendi_VideoActivity.class);
					startActivity(intents);

				} else if (which == 2) {
					// The type extra is the 1-based page number, e.g. page 2 sends type 3.
					startActivity(new Intent(context, PublicMyWorks.class).putExtra("type",  (currentFragment + 1)));
				}

			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Posts the file as the multipart field "fileName"; the progress dialog opens in onStart and
	 * is closed on success or failure.
	 */
	public void upVideo(final String tempFilepath) {
		String actionUrl = "http://203.0.113.10:8080/app/huifu/upload.do";
		RequestParams params = new RequestParams();
		params.addBodyParameter("fileName", new File(tempFilepath));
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
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String imgStr = responseInfo.result;
						Log.e("状态：", "onSuccess():" + imgStr);
						Toast.makeText(context, "成功上传", Toast.LENGTH_SHORT)
								.show();

						Video = imgStr;
						destroyProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(context, "连接错误，请检查网络",
								Toast.LENGTH_SHORT).show();
						destroyProgressDialog();
					}
				});
	}

	public void showProgressDialog(String msg) {

		// Any dialog still showing is dismissed before a new one is made, so only one is ever
		// tracked in mDialog.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
		mDialog = new ProgressDialog(context);
		mDialog.setMessage(msg);
		try {
			mDialog.show();
		} catch (WindowManager.BadTokenException exception) {
			exception.printStackTrace();
		}
	}

	public void destroyProgressDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next showProgressDialog always
		// starts fresh.
		mDialog = null;
	}

	/*
	 * 提示登录
	 */
	public void getAlerDailog(Context context) {
		// The null negative listener means "取消" only dismisses the dialog.
		new AlertDialog.Builder(context).setTitle("提示").setMessage("是否登录？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// context here is the method parameter, which shadows the field of the
						// same name.
						Intent intent = new Intent(context,
								MuYing_LoginActivity.class);
						context.startActivity(intent);
					}
				}).create().show();
	}
	
	// check是否登录(true  已经登录   false 未登录)
	public boolean chicklogin() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"myusermode", Context.MODE_PRIVATE);
		// A missing flag reads as false, so a user with no stored login state counts as logged
		// out.
		boolean loginmode = sharedPreferences.getBoolean("loginmode", false);
		return loginmode;
	}
	
	public void changeToGRFragment() {
		// Page 0 holds GRFragment, so this switches both the pager and the tab highlight to it.
		mPager.setCurrentItem(0);
		selectBtn(0);
	}
}
