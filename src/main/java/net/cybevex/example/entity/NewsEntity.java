package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 新闻；aid 和阅读标志保存在本地数据库（NewsDao）
 */
public class NewsEntity implements Serializable {
	/**
	 * News item. Only aid and isRead have setters, and they are the two columns NewsDao writes and
	 * reads, so an entity loaded from the database has every other field null. isRead is a String
	 * rather than a boolean.
	 */
	private String aid; // 文章id
	private String nid;
	private String title; // 标题
	private String litpic; // 图片
	private String description; // 摘要
	private String typeid; // 类型
	private String isRead; // 阅读标志

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getNid() {
		return nid;
	}

	public String getTitle() {
		return title;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getDescription() {
		return description;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
}
