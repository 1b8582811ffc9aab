/*
 * An activity that shows one content fragment at a time in R.id.myfragmentRoot, switched by a
 * bottom row of tab TextViews, and that checks for and installs an app update. setupView gets the
 * fragment manager, adds the first fragment and wires the tab clicks. initFragment also reads the
 * installed version code and then starts getDatas. getDatas's response fills banben and posts to
 * hdbanben, which opens the update dialog when the server's version number is higher. Accepting
 * the dialog starts downApp. Its worker thread reports progress through handler, and a completed
 * download goes to installApk, which opens the installer only if the signatures match.
 */
package net.cybevex.example;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;

import net.cybevex.example.entity.BanbenEntity;
import net.cybevex.example.fragment.BornFragment;
import net.cybevex.example.fragment.MuYing_Find_Fragment;
import net.cybevex.example.fragment.MuYing_QuanziFrg;
import net.cybevex.example.fragment.MuYing_personage_Fragment;
import net.cybevex.example.fragment.PregnantFragment;
import net.cybevex.example.fragment.PreparePregnantFragment;
import net.cybevex.example.util.ExitApplication;

import org.apache.http.client.ClientProtocolException;

/**
 * Description : 点击底部TextView切换Fragment
 */
public class FragActivity extends BaseNewActivity {
	
	private FragmentManager fMgr;
	/**
	 * Version records parsed from the server response; only element 0 is read, by the update
	 * dialogs and the download.
	 */
	private List<BanbenEntity> banben;
	FragmentTransaction mFragmentTransaction;
	MuYing_personage_Fragment mMuYing_personage_Fragment;
	MuYing_QuanziFrg mMuYing_QuanziFrg;
	MuYing_Find_Fragment mMuYing_Find_Fragment;
	BornFragment mBornFragment;
	PreparePregnantFragment mPreparePregnantFragment;
	PregnantFragment mPregnantFragment;
	SharedPreferences mSharedPreferences;
	private String name = null;
	/**
	 * Installed versionCode, set by getcode; cbanbenhao compares the server's number against it.
	 */
	private int currentVersionCode;
	ProgressDialog dialog = null;
	String pathfile;
	String filename;
	String fileNa;
	String fileEx;
	/**
	 * Shared between the download thread, which writes it, and the main-thread handler, which
	 * reads it to size the progress bar.
	 */
	int fileSize;
	int downLoadFileSize;
	
	/**
	 * True while the home tab is selected; only then do changeHomePage and onResume replace the
	 * content with the pregnancy-stage fragment.
	 */
	boolean isHomeVisible;
	/**
	 * Created while the activity is constructed, so it runs on the main thread; the network
	 * callback posts here so the update dialog is shown from that thread. The message's what value
	 * is ignored.
	 */
	Handler hdbanben = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cbanbenhao(banben.get(0).getBanbenhao(), name);
			// 更新
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers with ExitApplication; onKeyDown later calls its exit() on a second back press.
		super.onCreate(savedInstanceState);
		// 界面管理实例
		ExitApplication.getInstance().addActivity(this);
	}
	
	// 查询版本
	public void getDatas() {
		// Posts an empty request for the version list; initFragment runs this on a new thread
		// after getcode.
		RequestParams rep = new RequestParams();
		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/app/banbenhao/banbenlist.do", rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "： 失败");
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> m) {
						Log.e("提交数据", "：" + m.result);
						if (m.result != null) {
							Gson gson = new Gson();
							// Gson maps the JSON array into a list of BanbenEntity using the
							// TypeToken's generic type.
							banben = gson.fromJson(
									m.result.toString(),
									new TypeToken<List<BanbenEntity>>() {
									}.getType());
							Log.e(
									"banben:",
									banben.size() + "");
							// Keeps the first record's Android download URL under "apkurl" in the
							// "userinfo" preferences, then signals hdbanben to compare versions.
							SharedPreferences mPreferences = context
									.getSharedPreferences(
											"userinfo",
											Context.MODE_PRIVATE);
							SharedPreferences.Editor mEditor = mPreferences
									.edit();
							mEditor.putString("apkurl",
									banben.get(0)
											.getDwurlandroid());
							mEditor.commit();
							hdbanben.sendEmptyMessage(0);
						}
					}
				});
	}
	
	// 更新提示
	public void getAlerDailogs(Context context) {
		// The update prompt shows the first record's change notes and, on the next line, its
		// update time; only the positive button acts.
		new AlertDialog.Builder(context)
				.setTitle("更新提示")
				.setMessage(
						"更新内容："
								+ banben.get(0).getGengxinneirong()
								+ "\n"
								+ banben.get(0).getGengxinshijian())
				.setNegativeButton(
						"取消更新",
						null)
				.setPositiveButton(
						"立即更新",
						new DialogInterface.OnClickListener() {
			
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						downApp();
					}
				}).create().show();
		
	}
	
	// 最新版本
	public void getAlerDailogss(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("更新提示")
				.setMessage(
						"已经是最新版本")
				.setNegativeButton(
						"取消",
						null).create()
				.show();
		
	}
	
	// 包版本信息
	public void getcode() {
		// Flag 0 asks only for basic package data; name and currentVersionCode stay unset if the
		// package lookup fails.
		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			String appVersion = info.versionName; // 版本名
			name = appVersion;
			currentVersionCode = info.versionCode; // 版本号
			Log.e(
					"系统版本：", currentVersionCode
							+ " " + appVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The second argument is only logged; the decision uses the integer version code alone.
	 */
	public void cbanbenhao(String banbenhao, String appversionnanme) {
		Log.e("hao：", "cashi" + banbenhao + appversionnanme);
		int lohao = currentVersionCode;
		// An empty server value becomes 0, so no prompt appears for an installed code of 0 or
		// more. For example, installed 3 against "5" gives 3 < 5 and shows the dialog; "3" against
		// 3 shows nothing.
		int sehao = Integer.parseInt((banbenhao.equals("") ? "0" : banbenhao));
		if (lohao < sehao) {
			getAlerDailogs(context);
		}
	}
	
	/**
	 * The progress dialog is shown before the thread starts, so the handler's messages always find
	 * it set.
	 */
	private void downApp() {
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在更新...");
		dialog.setIndeterminate(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setProgress(0);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		// The download runs off the main thread. Failures caught here reach the user through
		// sendErrorMsg's -1 message.
		new Thread() {
			@Override
			public void run() {
				try {
					down_file(
							banben.get(0)
									.getDwurlandroid(),
							"/sdcard/");
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					sendErrorMsg("下载失败");
				} catch (IOException e) {
					e.printStackTrace();
					sendErrorMsg("下载失败");
				}
			}
		}.start();
	}
	
	/**
	 * A package that fails the signature check is deleted and not offered to the installer.
	 */
	private void installApk(File f) {
		if (!hasSameSignature(f)) {
			f.delete();
			Toast.makeText(context,
					"安装包校验失败", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the installer activity start as its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(f),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	/**
	 * Returns false when the archive can't be parsed, has no signatures, or declares a different
	 * package name. Otherwise it compares against this app's own signatures.
	 */
	private boolean hasSameSignature(File f) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(
				f.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element, so the count and the order of signatures
			// must both match.
			return Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Saves the file at path plus the last URL segment. It posts what 0 before the first read,
	 * what 1 after each chunk, and what 2 when the file is ready.
	 */
	public void down_file(String url, String path)
			throws IOException {
		filename = url.substring(url.lastIndexOf("/") + 1);
		URL myURL = new URL(url);
		URLConnection conn = myURL.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		try {
		pathfile = path + filename;
		// The download only starts if no old file is there or the old file was deleted; if
		// deletion fails, the else branch posts 2 and the existing file goes to install.
		if (!new File(pathfile).exists() || new File(pathfile).delete()) {
			this.fileSize = conn
					.getContentLength();
			// A length of zero or below means the size can't be known, so progress can't be
			// scaled; the IOException ends in downApp's error message.
			if (this.fileSize <= 0) {
				throw new IOException(
						"无法获知文件大小 ");
			}
			if (is == null) {
				throw new RuntimeException(
						"stream is null");
			}
			FileOutputStream fos = new FileOutputStream(
					path + filename);
			byte buf[] = new byte[1024];
			downLoadFileSize = 0;
			sendMsg(0);
			// The inner finally closes the output file even when a read or write fails partway.
			try {
			do {
				int numread = is.read(buf);
				if (numread == -1) {
					break;
				}
				fos.write(buf, 0, numread);
				downLoadFileSize += numread;
				sendMsg(1);
			} while (true);
			} finally {
				fos.close();
			}
			sendMsg(2);
		} else {
			sendMsg(2);
		}
		} finally {
		// The input stream is closed on every path, including a thrown exception; an error on
		// close is only logged.
		try {
			is.close();
		} catch (Exception ex) {
			Log.e(
					"tag",
					"error: " + ex.getMessage(),
					ex);
		}
		}
	}
	
	/**
	 * Runs on the main thread, so the download thread changes the dialog only through these
	 * messages.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread()
					.isInterrupted()) {
				switch (msg.what) {
					case 0:
						// Message 0 sets the maximum to the content length before any progress
						// arrives.
						dialog.setMax(fileSize);
						dialog.setProgress(downLoadFileSize);
						int i = downLoadFileSize * 100 / fileSize;
						break;
					case 1:
						dialog.setProgress(downLoadFileSize);
						i = downLoadFileSize * 100 / fileSize;
						break;
					// When the download completes, the progress dialog is dismissed before the
					// saved file is passed to installApk.
					case 2:
						Toast.makeText(context,
								"文件下载完成", Toast.LENGTH_LONG).show();
						dialog.dismiss();
						installApk(new File(
								pathfile));
						
						break;
					// Shows the text that sendErrorMsg stored under the "error" key.
					case -1:
						String error = msg.getData()
								.getString("error");
						Toast.makeText(context,
								error, Toast.LENGTH_LONG).show();
						dialog.dismiss();
						break;
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Only the what code is sent; the handler reads the byte counts from the shared fields.
	 */
	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}
	
	private void sendErrorMsg(String error) {
		Message msg = new Message();
		msg.what = -1;
		Bundle b = new Bundle();
		b.putString("error", error);
		msg.setData(b);
		handler.sendMessage(msg);
	}
	
	@Override
	public void setupView() {
		// The manager must be set before initFragment and the click handlers, which all begin
		// transactions on it.
		fMgr = getSupportFragmentManager();
		initFragment();
		dealBottomTextViewsClickEvent();
	}
	
	@Override
	public void setContent() {
		setContentView(R.layout.my_fragment_act);
	}
	
	@Override
	public void setModel() {
	}
	
	@Override
	public boolean getIntentValue() {
		return true;
	}
	
	/**
	 * The first BornFragment is held only in a local variable, so changeHomePage builds its own
	 * when stage 3 comes up.
	 */
	private void initFragment() {
		FragmentTransaction ft = fMgr.beginTransaction();
		BornFragment mBornFragment = new BornFragment(fMgr);
		ft.add(R.id.myfragmentRoot, mBornFragment);
		ft.commit();
		isHomeVisible = true;
		TextView babyTab = (TextView) findViewById(R.id.home_baby);
		babyTab.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.home_baby_checked, 0, 0);
		babyTab.setTextColor(Color.parseColor("#eb6e91"));
		// getcode runs before the version query starts, so currentVersionCode is filled before any
		// comparison.
		getcode();
		new Thread() {
			@Override
			public void run() {
				getDatas();
			}
			
		}.start();
	}
	
	/**
	 * Resets all four tabs to the unselected icon and gray text; each click handler then
	 * highlights its own tab.
	 */
	private void initBottomTextView() {
		TextView babyTab = (TextView) findViewById(R.id.home_baby);
		babyTab.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.home_baby, 0, 0);
		babyTab.setTextColor(getResources().getColor(
				android.R.color.darker_gray));
		
		TextView circleTab = (TextView) findViewById(R.id.home_circles);
		circleTab.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.home_circles, 0, 0);
		circleTab.setTextColor(getResources().getColor(
				android.R.color.darker_gray));
		
		TextView seekTab = (TextView) findViewById(R.id.home_more);
		seekTab.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.home_more, 0, 0);
		seekTab.setTextColor(getResources().getColor(
				android.R.color.darker_gray));
		
		TextView findTab = (TextView) findViewById(R.id.home_user);
		findTab.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.home_user, 0, 0);
		findTab.setTextColor(getResources().getColor(
				android.R.color.darker_gray));
	}
	
	private void dealBottomTextViewsClickEvent() {
		findViewById(R.id.home_baby).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initBottomTextView();
				((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
						0,
						R.drawable.home_baby_checked,
						0,
						0);
				((TextView) v).setTextColor(Color
						.parseColor("#eb6e91"));
				// Setting the flag first lets changeHomePage choose the fragment for the stored
				// stage.
				isHomeVisible = true;
				changeHomePage();
			}
		});
		
		findViewById(R.id.home_circles).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The circles and user tabs open only when chicklogin is true; otherwise a login
				// prompt is shown and the selection stays unchanged.
				if (chicklogin()) {
					initBottomTextView();
					((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
							0,
							R.drawable.home_circles_checked,
							0, 0);
					((TextView) v).setTextColor(Color
							.parseColor("#eb6e91"));
					mFragmentTransaction = fMgr
							.beginTransaction();
					if (null == mMuYing_QuanziFrg) {
						mMuYing_QuanziFrg = new MuYing_QuanziFrg();
					}
					// The fragment instance is cached and reused across tab switches.
					// commitAllowingStateLoss allows the commit even after the activity's state
					// has been saved.
					mFragmentTransaction
							.replace(
									R.id.myfragmentRoot,
									mMuYing_QuanziFrg);
					mFragmentTransaction
							.commitAllowingStateLoss();
					isHomeVisible = false;
				} else {
					getAlerDailog(context);
				}
			}
		});
		
		findViewById(R.id.home_more).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initBottomTextView();
				((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.home_more_checked, 0, 0);
				((TextView) v).setTextColor(Color
						.parseColor("#eb6e91"));
				mFragmentTransaction = fMgr
						.beginTransaction();
				if (null == mMuYing_Find_Fragment) {
					mMuYing_Find_Fragment = new MuYing_Find_Fragment();
				}
				mFragmentTransaction
						.replace(
								R.id.myfragmentRoot,
								mMuYing_Find_Fragment);
				mFragmentTransaction
						.commitAllowingStateLoss();
				isHomeVisible = false;
			}
		});
		
		findViewById(R.id.home_user).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (chicklogin()) {
					initBottomTextView();
					((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.home_user_checked, 0, 0);
					((TextView) v).setTextColor(Color
							.parseColor("#eb6e91"));
					mFragmentTransaction = fMgr
							.beginTransaction();
					if (null == mMuYing_personage_Fragment) {
						mMuYing_personage_Fragment = new MuYing_personage_Fragment();
					}
					mFragmentTransaction
							.replace(
									R.id.myfragmentRoot,
									mMuYing_personage_Fragment);
					mFragmentTransaction
							.commitAllowingStateLoss();
					isHomeVisible = false;
				} else {
					getAlerDailog(context);
				}
			}
		});
		
		// The search tab clears every tab's highlight and opens SearchTypeActivity instead of
		// swapping a fragment.
		findViewById(R.id.home_search).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initBottomTextView();
				Intent mIntent = new Intent(
						getApplicationContext(),
						SearchTypeActivity.class);
				mIntent.putExtra("id", 1);
				mIntent.putExtra("title",
						"母婴专家知识视频");
				startActivityForResult(mIntent, 1001); // 直接跳转
			}
		});
	}
	
	/**
	 * Time of the last back press that showed the exit hint; 0 means no press yet.
	 */
	private long exitTime = 0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean state = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// A press at 10000 ms after exitTime 0 shows the hint; a second press at 11500 ms
			// gives a difference of 1500, which is within 2000, so the app exits.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(
						getApplicationContext(),
						"再按一次退出程序",
						Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				ExitApplication.getInstance()
						.exit();
				finish();
			}
		} else {
			state = super.onKeyDown(keyCode, event);
		}
		return state;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the home fragment on each resume, so a stage changed elsewhere shows once this
		// activity comes back.
		changeHomePage();
	}
	
	/**
	 * 根据孕期阶段值切换界面
	 */
	public void changeHomePage() {
		if (isHomeVisible) {
			mSharedPreferences = getSharedPreferences(
					"userinfo",
					Context.MODE_PRIVATE);
			// The stage defaults to 1 (preparing) when nothing is stored.
			int state = mSharedPreferences.getInt("pregnantState", 1);
			mFragmentTransaction = fMgr
					.beginTransaction();
			// A stage other than 1, 2 or 3 leaves the transaction empty, so the current fragment
			// stays.
			switch (state) {
				case 1:
					if (null == mPreparePregnantFragment) {
						mPreparePregnantFragment = new PreparePregnantFragment(fMgr);
					}
					mFragmentTransaction.replace(
							R.id.myfragmentRoot,
							mPreparePregnantFragment);
					break;
				
				case 2:
					if (null == mPregnantFragment) {
						mPregnantFragment = new PregnantFragment(fMgr);
					}
					mFragmentTransaction
							.replace(
									R.id.myfragmentRoot,
									mPregnantFragment);
					break;
				case 3:
					if (null == mBornFragment) {
						mBornFragment = new BornFragment(fMgr);
					}
					mFragmentTransaction.replace(
							R.id.myfragmentRoot,
							mBornFragment);
					break;
			}
			mFragmentTransaction.commitAllowingStateLoss();
		}
	}
	
	/**
	 * Confirming opens the login screen with request code 1001.
	 */
	public void getAlerDailog(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("是否登录？")
				.setNegativeButton("取消", null)
				.setPositiveButton(
						"确认",
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										context,
										MuYing_LoginActivity.class);
								startActivityForResult(
										intent,
										1001);
							}
						}).create().show();
	}
	
	/**
	 * Logged in means "loginmode" is true in the "myusermode" preferences; if it was never stored,
	 * the user counts as logged out.
	 */
	public boolean chicklogin() {
		SharedPreferences preferences = context.getSharedPreferences("myusermode",
				Context.MODE_PRIVATE);
		boolean pipstate = preferences.getBoolean("loginmode", false);
		return pipstate;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
