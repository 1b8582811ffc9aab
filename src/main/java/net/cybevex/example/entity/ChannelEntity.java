package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 频道，保存在本地数据库（ChannelDao）
 */
public class ChannelEntity implements Serializable {
	/**
	 * Boxed Long, so it can stay null before a row key exists. selected is a String, not a
	 * boolean, so callers compare text.
	 */
	private Long id;
	private String name; // 频道名
	private String selected; // 是否显示在首页

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}
}
