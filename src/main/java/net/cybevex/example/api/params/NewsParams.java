/*
 * Parameters for a news list; news is sent only when not null.
 */
package net.cybevex.example.api.params;

/**
 * 
 * 描述：新闻列表
 * */
public class NewsParams extends BaseHttpParam {
	private String news; // 新闻列表的资源名

	public String getNews() {
		return news;
	}

	public void setNews(String news) {
		this.news = news;
	}
}
