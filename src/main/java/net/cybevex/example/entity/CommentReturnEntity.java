package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 评论点赞/举报的返回
 */
public class CommentReturnEntity implements Serializable {
	/**
	 * Result of liking or reporting a comment: the comment id, its like count as a String, and an
	 * ErrorEntity that can be read or replaced.
	 */
	private String id; // 评论id
	private String up; // 点赞数
	private ErrorEntity error;

	public String getId() {
		return id;
	}

	public String getUp() {
		return up;
	}

	public ErrorEntity getError() {
		return error;
	}

	public void setError(ErrorEntity error) {
		this.error = error;
	}
}
