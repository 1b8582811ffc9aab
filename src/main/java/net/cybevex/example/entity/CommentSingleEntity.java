package net.cybevex.example.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一页评论
 */
public class CommentSingleEntity implements Serializable {
	/**
	 * One page of comments. total, current_page and last_page are Strings, so they need parsing
	 * before any paging arithmetic. data stays null unless filled.
	 */
	private List<CommentEntity> data;
	private String total; // 评论总数
	private String current_page; // 当前页
	private String last_page; // 最后一页

	public List<CommentEntity> getData() {
		return data;
	}

	public String getTotal() {
		return total;
	}

	public String getCurrent_page() {
		return current_page;
	}

	public String getLast_page() {
		return last_page;
	}
}
