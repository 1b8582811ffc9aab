/*
 * Settings screen with three tappable items: back, logout and version check. Logout clears the
 * "myusermode" preferences and opens the login screen. Version check reads the installed
 * versionCode, posts to the version-list service and parses the reply into banben. It then signals
 * hdbanben, which compares the first entry's banbenhao with that code and either offers an update
 * or reports the app is current. Accepting the update downloads the APK on a worker thread into
 * "/sdcard/". Progress and results reach handler as message codes 0, 1, 2 and -1, and the file is
 * installed only if its package name and signatures match the running app. fileSize,
 * downLoadFileSize and pathfile are written by the worker and read by handler.
 */
package net.cybevex.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;

import net.cybevex.example.entity.BanbenEntity;
import net.cybevex.example.util.ExitApplication;

import org.apache.http.client.ClientProtocolException;

/**
 * 设置页面
 */
public class MuYing_Personage_SettingActivity extends Activity {
	private Context context;
	private ImageButton left;
	private TextView title;
	private LinearLayout layout1, layout2;
	/**
	 * Set to versionName by getcode; cbanbenhao only logs it.
	 */
	private  String name = null;
	/**
	 * Content length reported by the server; handler uses it as the progress maximum.
	 */
	int fileSize;
	/**
	 * Bytes written so far, reset to 0 at the start of each download.
	 */
	int downLoadFileSize;
	String fileEx, fileNa;
	/**
	 * Stays 0 until getcode succeeds; cbanbenhao compares against it.
	 */
	private int currentVersionCode;
	ProgressDialog dialog = null;
	/**
	 * Filled by the getDatas reply; entry 0 is read by hdbanben, getAlerDailogs and downApp.
	 */
	private List<BanbenEntity> banben;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_personage_settings);
		inif();
		ExitApplication.getInstance().addActivity(this);
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.my_personage_settings_layout3:
				// Runs synchronously before the request, so currentVersionCode is already set when
				// the reply is compared.
				getcode();
				new Thread() {
					public void run() {
						getDatas();
					}
				}.start();
				getActionBar();
				break;
			case R.id.my_personage_settings_layout2:
				SharedPreferences mySharedPreferences = context.getSharedPreferences(
						"myusermode", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				// commit removes every key in "myusermode" at once; this screen is not finished,
				// so it stays in the back stack under the login screen.
				editor.clear();
				editor.commit();
				Intent intent_setting = new Intent(context,
						MuYing_LoginActivity.class);
				context.startActivity(intent_setting);
				break;
			case R.id.returnIbt:
				finish();
				break;

			default:
				break;
			}
		}
	};

	public void inif() {
		context = this;
		title = (TextView) findViewById(R.id.title);
		left = (ImageButton) findViewById(R.id.returnIbt);
		layout1 = (LinearLayout) findViewById(R.id.my_personage_settings_layout2);
		layout2 = (LinearLayout) findViewById(R.id.my_personage_settings_layout3);

		title.setText("设 置");
		left.setOnClickListener(listener);
		layout1.setOnClickListener(listener);
		layout2.setOnClickListener(listener);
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

	public void getDatas() {

		RequestParams rep = new RequestParams();
		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/YanLu/banbenhao/banbenlist.do", rep,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "： 失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("提交数据", "：" + arg0.result);
						if (arg0.result != null) {
							Gson gson = new Gson();
							banben = gson.fromJson(
									arg0.result.toString(),
									new TypeToken<List<BanbenEntity>>() {
									}.getType());
							// hdbanben reads banben.get(0), so the reply is expected to hold at
							// least one entry.
							Log.e("banben:", banben.size() + "");
							hdbanben.sendEmptyMessage(0);
						}

					}
				});

	}

	/**
	 * 更新提示框
	 */
	public void getAlerDailogs(Context context) {
		new AlertDialog.Builder(context).setTitle("更新提示")
				.setMessage("更新内容：" + banben.get(0).getGengxinneirong() + "\n" +
						banben.get(0).getGengxinshijian())
				.setNegativeButton("取消更新", null)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						downApp();
					}
				}).create().show();
	}

	public void getAlerDailogss(Context context) {
		new AlertDialog.Builder(context).setTitle("更新提示").setMessage("已经是最新版本")
				.setNegativeButton("取消", null).create().show();
	}

	/**
	 * 获取系统版本号
	 */
	public void getcode() {
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			String appVersion = info.versionName; // 版本名
			name = appVersion;
			currentVersionCode = info.versionCode; // 版本号
			Log.e("系统版本：", currentVersionCode + " " + appVersion);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Created during field initialisation on the main thread, so the comparison and any dialog run
	 * there.
	 */
	Handler hdbanben = new Handler() {
		public void handleMessage(Message msg) {
			cbanbenhao(banben.get(0).getBanbenhao(), name);
		}
	};

	/**
	 * 判断版本号
	 */
	public void cbanbenhao(String banbenhao, String appversionnanme) {
		Log.e("hao：", "cashi" + banbenhao + appversionnanme);
		// Compares numeric version codes, not names: with banbenhao "12" and an installed code of
		// 11 the update dialog opens, while 12 or more gives the toast. A non-numeric banbenhao
		// makes parseInt throw NumberFormatException.
		if (currentVersionCode <Integer.parseInt(banbenhao)) {
			getAlerDailogs(context);
		} else {

			Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 下载文件
	 * */

	String filename;
	String pathfile;

	private void downApp() {
		// The dialog is set up on the main thread; the blocking network and file work then runs on
		// the new thread.
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在更新...");
		dialog.setIndeterminate(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setProgress(0);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		new Thread() {
			public void run() {
				try {
					// The file is saved as "/sdcard/" plus the last URL segment.
					down_file(banben.get(0).getDwurlandroid(),
							"/sdcard/");
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					// Both exception paths report through sendError, which becomes message -1 and
					// closes the dialog.
					sendError("更新失败");
				} catch (IOException e) {
					e.printStackTrace();
					sendError("更新失败");
				}
			}
		}.start();

	}

	// 该handler用于处理修改进度条的任务
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Messages 0 and 1 refresh the progress bar, 2 ends the download and -1 shows an
			// error.
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					dialog.setMax(fileSize);
					dialog.setProgress(downLoadFileSize);
					// Gives a percentage, e.g. 512 of 2048 bytes gives 25.
					int result = downLoadFileSize * 100 / fileSize;

					break;
				case 1:
					dialog.setProgress(downLoadFileSize);
					result = downLoadFileSize * 100 / fileSize;

					break;
				case 2:
					Toast.makeText(context, "文件下载完成", Toast.LENGTH_LONG).show();
					dialog.dismiss();
					// pathfile was set by down_file before message 2 was sent.
					File apkFile = new File(pathfile);
					// A downloaded archive that fails the check is deleted instead of installed.
					if (hasSameSignature(apkFile)) {
						installApk(apkFile);
					} else {
						apkFile.delete();
						Toast.makeText(context, "安装包校验失败", Toast.LENGTH_LONG).show();
					}
					break;
				case -1:
					String error = msg.getData().getString("error");
					dialog.dismiss();
					Toast.makeText(context, error, Toast.LENGTH_LONG).show();
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	// 校验安装包与当前应用的包名和签名一致
	private boolean hasSameSignature(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// The archive must parse, declare this app's package name and carry at least one
		// signature.
		if (archive == null || !getPackageName().equals(archive.packageName)
				|| archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element with Signature.equals, so the count and
			// order of signatures must match too.
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 安装应用的意图
	private void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK starts the package installer as its own task; the data URI and APK MIME type
		// route the intent to it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	public void down_file(String url, String path) throws IOException {
		// 下载函数
		filename = url.substring(url.lastIndexOf("/") + 1);
		// 获取文件名称
		URL myURL = new URL(url);
		URLConnection conn = myURL.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		pathfile = path + filename;
		try {

		File pic = new File(pathfile);
		// An existing file is deleted first. If that deletion fails, the else branch sends message
		// 2 without downloading, so the old file is checked and installed.
		if (!pic.exists() || pic.delete()) {
			this.fileSize = conn.getContentLength();
			// getContentLength returns -1 when the server omits the length; the IOException
			// reaches sendError.
			if (this.fileSize <= 0) {
				throw new IOException("无法获知文件大小 ");
			}
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			FileOutputStream fos = new FileOutputStream(path + filename);
			try {
			// 把数据存入路径+文件名
			byte buf[] = new byte[1024];
			downLoadFileSize = 0;
			sendMsg(0);
			do {
				// 循环读取所给定文件大小
				int numread = is.read(buf);
				if (numread == -1) {
					// Closing here and again in finally is harmless, because a second close of a
					// FileOutputStream has no effect.
					fos.close();
					sendMsg(2);
					// 下载完成发送消息为2
					break;
				}
				fos.write(buf, 0, numread);
				downLoadFileSize += numread;
				// 更新进度条
				sendMsg(1);
				// 为1发送更新文件信息
			} while (true);
			} finally {
				fos.close();
			}
		} else {
			sendMsg(2);
		}
		} finally {
		try {
			// The input stream is closed on every path; a failure while closing is only logged.
			is.close();
		} catch (Exception ex) {
			Log.e("tag", "error: " + ex.getMessage(), ex);
		}
		}
	}

	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}

	/**
	 * The text travels in a Bundle under "error", the key that handler's case -1 reads.
	 */
	private void sendError(String error) {
		Message msg = new Message();
		msg.what = -1;
		Bundle data = new Bundle();
		data.putString("error", error);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
