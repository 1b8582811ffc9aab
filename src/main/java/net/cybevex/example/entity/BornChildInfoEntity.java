package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 产后须知文章
 */
public class BornChildInfoEntity implements Serializable {
	/**
	 * Read-only article data. Author, view count and content are Strings, while id is an int.
	 */
	private int id;
	private String title; // 标题
	private String zuozhe; // 作者
	private String chakancishu; // 查看次数
	private String neirong; // 内容

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getZuozhe() {
		return zuozhe;
	}

	public String getChakancishu() {
		return chakancishu;
	}

	public String getNeirong() {
		return neirong;
	}
}
