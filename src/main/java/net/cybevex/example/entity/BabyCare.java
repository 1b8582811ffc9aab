package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 育儿文章
 */
public class BabyCare implements Serializable {
	/**
	 * Read-only article data: five fields with getters and no setters. The read count is an int.
	 */
	private int id;
	private String title; // 标题
	private String author; // 作者
	private int readtimes; // 阅读次数
	private String titlepic; // 标题图片

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public int getReadtimes() {
		return readtimes;
	}

	public String getTitlepic() {
		return titlepic;
	}
}
