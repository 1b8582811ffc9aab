// Stand-in for a ShareSDK sign-in platform (WeChat, Weibo and QQ sign-in can't be had here). showUser
// reports to the listener, on the main looper, the account that the system property
// "sharesdk.<platform name>" names as "userId,userName,userIcon", or an error when it isn't set.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashMap;

public class Platform {

	private static final int ACTION_SHOW_USER = 1;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	/** No platform client app here to sign in through. */
	public void SSOSetting(boolean disabled) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void showUser(String account) {
		final String setting = System.getProperty("sharesdk." + name);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (setting == null) {
					listener.onError(Platform.this, ACTION_SHOW_USER, new IllegalStateException("no " + name + " account"));
					return;
				}
				String[] user = Arrays.copyOf(setting.split(",", 3), 3);
				db.putAccount(user[0], user[1], user[2]);
				HashMap<String, Object> result = new HashMap<String, Object>();
				result.put("userId", user[0]);
				result.put("userName", user[1]);
				result.put("userIcon", user[2]);
				listener.onComplete(Platform.this, ACTION_SHOW_USER, result);
			}
		});
	}
}
