package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 产后须知分类
 */
public class BornRequireInfoEntity implements Serializable {
	/**
	 * Read-only category data: an int id, plus a title, a picture and a summary as Strings.
	 */
	private int id;
	private String title; // 分类名
	private String titlepic; // 分类图片
	private String jianjie; // 简介

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTitlepic() {
		return titlepic;
	}

	public String getJianjie() {
		return jianjie;
	}
}
