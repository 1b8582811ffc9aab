/*
 * Parameters for posting a comment on an article.
 */
package net.cybevex.example.api.params;

/**
 * 
 * 描述：发表评论
 * */
public class CreateCommentParams extends BaseHttpParam {
	private long id; // 文章id
	private String content; // 评论内容
	/**
	 * A primitive, so BaseAPI always sends it, as 0 when never set.
	 */
	private int quote_id; // 回复的评论id

	public void setId(long id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setQuote_id(int quote_id) {
		this.quote_id = quote_id;
	}
}
