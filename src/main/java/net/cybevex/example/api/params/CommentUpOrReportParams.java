/*
 * Parameters naming the comment to like or report; id is omitted while null.
 */
package net.cybevex.example.api.params;

/**
 * 
 * 描述：评论点赞/举报
 * */
public class CommentUpOrReportParams extends BaseHttpParam {
	private String id; // 评论id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
