package net.cybevex.example.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一页新闻：头条和文章列表
 */
public class NewsSubListEntity implements Serializable {
	/**
	 * One news page split into two NewsEntity lists. Each list stays null unless filled.
	 */
	private List<NewsEntity> headline; // 头条
	private List<NewsEntity> articles; // 文章

	public List<NewsEntity> getHeadline() {
		return headline;
	}

	public List<NewsEntity> getArticles() {
		return articles;
	}
}
