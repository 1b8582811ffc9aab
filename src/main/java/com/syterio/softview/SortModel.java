/*
 * Item that carries its pinyin initial, the key used for sorting.
 */
package com.syterio.softview;

/**
 * 按拼音首字母排序的条目
 */
public class SortModel {
	private String sortLetters; // 拼音首字母

	public String getSortLetters() {
		return sortLetters;
	}
}
