package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 产后须知分类
 */
public class BornRequireInfoEntity implements Serializable {
	private int id;
	private String title; // 分类名

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
