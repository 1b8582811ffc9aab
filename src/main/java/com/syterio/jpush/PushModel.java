/*
 * Plain bean for one stored push message. Nothing here sets read, so a new message stays unread,
 * since a boolean field starts as false.
 */
package com.syterio.jpush;

/**
 * 推送消息，保存在 DbUtils 的 PushModel 表中（按 date 排序）
 */
public class PushModel {
	private int id;
	private String title; // 标题
	private String content; // 内容
	private long date; // 收到的时间（毫秒）
	private boolean read; // 是否已读

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
