/*
 * Splash screen: 1.5 seconds after start, a timer task posts a message to handler, which opens the
 * login screen or the main screen depending on the saved loginmode flag and then closes itself.
 * onDestroy cancels the timer and drops any pending message, so leaving early does not trigger
 * that navigation.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import net.cybevex.example.util.ExitApplication;

/**
 * 启动界面
 * 延时后判断用户是否登录并跳转相应界面
 */
public class ScheduleActivity extends Activity {

	Context mContext;
	Timer mTimer;
	TimerTask mTimerTask;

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

	@Override
	protected void onDestroy() {
		// Both steps are needed: the timer may not have fired yet, or its message may already be
		// queued.
		mTimer.cancel();
		handler.removeMessages(0);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_view);
		init();
		ExitApplication.getInstance().addActivity(this);
	}

	public void init() {
		mContext = this;
		mTimer = new Timer();

		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {

				handler.sendEmptyMessage(0);
			}

		}, 1500);
	}

	
	// 用于创建handler对象
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			SharedPreferences sr = getSharedPreferences("myusermode",
					Context.MODE_PRIVATE);
			// The handler was built on the main thread with the activity, so this runs there; a
			// missing flag counts as not logged in.
			boolean mode = sr.getBoolean("loginmode", false);

			if (!mode) {
				Intent it = new Intent(mContext, MuYing_LoginActivity.class);
				startActivity(it);
			} else {
				Intent it = new Intent(mContext, FragActivity.class);
				startActivity(it);
			}
			finish();
			return true;
		}
	});
}
