package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 我收藏的文章
 */
public class My_Presonage_wenzhangEntity implements Serializable {
	/**
	 * Favourite article entry with an int id, a title and a title picture, exposed through getters
	 * only.
	 */
	private int id;
	private String title; // 标题
	private String titlepic; // 标题图片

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
