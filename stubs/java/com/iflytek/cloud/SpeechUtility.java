// Stand-in for iFlytek's speech service set-up (the speech service can't be had here): there is no
// service to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	public static void createUtility(Context context, String params) {
	}
}
