// Stand-in for UMeng's analytics agent (the analytics service can't be had here): the screens report
// their resume and pause, and nothing is collected.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
