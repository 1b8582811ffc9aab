/*
 * Stores a refresh time for each list in the private preferences file refreshtime, keyed by the
 * caller's key.
 */
package net.cybevex.example.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.cybevex.example.view.XListView;

/**
 * 列表刷新时间的记录
 */
public class ParseText {

	/**
	 * 在列表头部显示上次刷新的时间, 并记下这一次的
	 *
	 * @param listView 下拉刷新的列表
	 * @param key      列表的刷新时间保存的名字
	 */
	public void recordRefreshTime(XListView listView, String key) {
		SharedPreferences preferences = listView.getContext().getSharedPreferences("refreshtime",
				Context.MODE_PRIVATE);
		String last = preferences.getString(key, null);
		// On the first refresh for a key nothing is stored yet, so the header keeps its own text.
		if (last != null) {
			listView.setRefreshTime(last);
		}
		// The current time is written only after the old one was read, so the header shows the
		// previous refresh, not this one.
		preferences.edit().putString(key, DateUtil.dateFormat(DateUtil.PATTERN_1)).commit();
	}
}
