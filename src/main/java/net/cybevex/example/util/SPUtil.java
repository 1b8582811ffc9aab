/*
 * Stores three strings under the keys "bornUrl", "badyUrl" and "photo" in the private preferences
 * file "picurls", with one shared instance handed out by getGTConfig. Each getter returns "" for a
 * key never written, and each setter commits synchronously and prints any exception instead of
 * rethrowing it.
 */
package net.cybevex.example.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 数据保存
 *
 */
public class SPUtil {
	private static SPUtil gtConfigUtil = null;

	private SPUtil(Context context) {
		gtConfig = context.getSharedPreferences("picurls", Context.MODE_PRIVATE);
	}

	/**
	 * The first caller's Context creates the instance; contexts passed on later calls are ignored.
	 */
	public static SPUtil getGTConfig(Context context) {
		if (gtConfigUtil == null)
			gtConfigUtil = new SPUtil(context);
		return gtConfigUtil;
	}

	/**
	 * Leaves gtConfig unset, so the getters and setters only work on an instance obtained from
	 * getGTConfig.
	 */
	public SPUtil() {
	}

	public SharedPreferences gtConfig;
	public String bornUrl;
	public String badyUrl;

	public String getBornUrl() {
		return gtConfig.getString("bornUrl", "");
	}

	public void setBornUrl(String bornUrl) {
		try {
			Editor e = gtConfig.edit();
			e.putString("bornUrl", bornUrl);
			// commit writes to storage before returning, so a value is persisted once the setter
			// returns.
			e.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getBadyUrl() {
		return gtConfig.getString("badyUrl", "");
	}

	public void setBadyUrl(String badyUrl) {
		try {
			Editor e = gtConfig.edit();
			e.putString("badyUrl", badyUrl);
			e.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getPhoto() {
		return gtConfig.getString("photo", "");
	}

	public void setPhoto(String photo) {
		try {
			Editor e = gtConfig.edit();
			e.putString("photo", photo);
			e.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
