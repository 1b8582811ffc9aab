/*
 * App-wide values: the root folder for local files on external storage and the unread-message
 * count.
 */
package net.cybevex.example.constant;

import android.os.Environment;

public class AppConstant {
	/**
	 * 本地文件的根目录
	 */
	public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/MUYI/";

	/**
	 * 未读消息数
	 */
	public static int msgNum = 0;
}
