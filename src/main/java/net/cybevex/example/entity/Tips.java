package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 备孕知识文章
 */
public class Tips implements Serializable {
	/**
	 * Public fields can be written directly. titlepic and chakancishu have no getters and are read
	 * through the fields.
	 */
	public String id;
	public String title; // 标题
	public String titlepic; // 标题图片
	public String zuozhe; // 作者
	public String chakancishu; // 查看次数

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getZuozhe() {
		return zuozhe;
	}
}
