package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 成长记录
 */
public class NewgrowUpRecord implements Serializable {
	/**
	 * Weight and height are Strings, so any arithmetic on them needs parsing first.
	 */
	private String weight; // 体重
	private String height; // 身高
	private String content; // 内容

	public String getWeight() {
		return weight;
	}

	public String getHeight() {
		return height;
	}

	public String getContent() {
		return content;
	}
}
