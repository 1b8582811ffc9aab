/*
 * Keeps one process-wide list of activities. Screens register themselves through addActivity.
 * exit_only finishes each registered activity that is not already finishing and empties the list,
 * and exit does the same and then kills the process.
 */
package net.cybevex.example.util;

import android.app.Activity;
import android.os.Process;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的Activity，退出程序时统一关闭
 */
public class ExitApplication {
	private static ExitApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	/**
	 * Being synchronized keeps two threads from each creating an instance on the first call.
	 */
	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	/**
	 * 添加Activity到容器中
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 关闭所有Activity，进程保留
	 */
	public void exit_only() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}

	/**
	 * 关闭所有Activity并结束进程
	 */
	public void exit() {
		exit_only();
		// finish only asks each activity to close, so the process is killed whether or not they
		// have closed yet.
		Process.killProcess(Process.myPid());
	}
}
