package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 必备物品分类
 */
public class NeedThings implements Serializable {
	/**
	 * Read-only category with an int id, a title and a picture.
	 */
	private int id;
	private String title; // 分类名
	private String titlepic; // 分类图片

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTitlepic() {
		return titlepic;
	}
}
