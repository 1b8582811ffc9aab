/*
 * Sets up shared objects once when the app starts: a static instance reference, an image cache
 * folder on external storage, a BitmapUtils with default images, a grid item width, the "meima"
 * database at version 1, and JPush. Other code reaches them through baseApplication and the
 * getters.
 */
package net.cybevex.example;

import android.app.Application;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;

import java.io.File;

public class BaseApplication extends Application implements DbUtils.DbUpgradeListener {

	public float scaledDensity;
	public int itemValue;
	public static BaseApplication baseApplication;
	private BitmapUtils bitmapUtils;
	private DbUtils dbUtils;

	@Override
	public void onCreate() {
		// An exception here is only printed, and the rest of the block is skipped. The database
		// and JPush are still set up afterwards, but bitmapUtils may be left null.
		try {
			super.onCreate();
			baseApplication = this;
			createCacheDirs();
			bitmapUtils = new BitmapUtils(this, imgpath);
			bitmapUtils.configDefaultLoadingImage(R.drawable.icon_default);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.toolbar_bg);
			this.scaledDensity = getResources().getDisplayMetrics().scaledDensity;
			// Screen width less 40 scaled units, split three ways. For example, width 1080 at
			// density 3 gives (1080 - 120) / 3 = 320.
			this.itemValue = (int) ((getResources().getDisplayMetrics().widthPixels - this.scaledDensity * 4f * 10f) / 3f);

		} catch (Exception e) {
			e.printStackTrace();
		}
		dbUtils = DbUtils.create(this, "meima", 1, this);
		// 极光推送
		JPushInterface.setDebugMode(false); // 关闭调试日志
		JPushInterface.init(this); // 初始化 JPush
	}

	// 图片在SD卡缓存路径
	public String imgpath;

	private void createCacheDirs() {
		File mExternalStorageDirectory = Environment
				.getExternalStorageDirectory();
		imgpath = mExternalStorageDirectory.getParent()
				+ mExternalStorageDirectory.getName();
		// Replaces the value just built, so the cache folder is <external storage>/MUYI/images.
		imgpath = mExternalStorageDirectory.getPath() + File.separator + "MUYI"
				+ File.separator + "images";
		File mfile = new File(imgpath);
		if (!mfile.exists()) {
			mfile.mkdirs();
		}
	}

	public BitmapUtils getBitmapUtils() {
		return bitmapUtils;
	}

	public void setBitmapUtils(BitmapUtils bitmapUtils) {
		this.bitmapUtils = bitmapUtils;
	}

	public DbUtils getDbUtils() {
		return dbUtils;
	}

	@Override
	public void onUpgrade(DbUtils arg0, int arg1, int arg2) {
	}

}
