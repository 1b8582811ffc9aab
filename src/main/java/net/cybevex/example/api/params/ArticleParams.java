/*
 * Parameters for fetching one article; id is sent only once set.
 */
package net.cybevex.example.api.params;

/**
 * 
 * 描述：文章内容
 * */
public class ArticleParams extends BaseHttpParam {
	private String id; // 文章id

	public void setId(String id) {
		this.id = id;
	}
}
