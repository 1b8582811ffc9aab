// Stand-in for ShareSDK (third-party share and sign-in services can't be had here): hands out the
// sign-in platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
