package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 评论（文章评论列表）；type 为 1 时是分组标题，content 是标题文字
 */
public class CommentEntity implements Serializable {
	/**
	 * Public, so it can be written directly, and it is also readable through getType. The
	 * no-argument constructor leaves it at 0.
	 */
	public int type;
	private String id;
	private String content; // 评论内容
	private String created_at; // 发表时间
	private String up; // 点赞数
	private int commentType; // 1 普通评论，2 精彩评论
	private UserEntity user; // 评论者
	/**
	 * Points to another CommentEntity, so quoted comments can nest to any depth.
	 */
	private CommentEntity quote; // 引用的评论
	private ErrorEntity error;

	public CommentEntity() {
	}

	/**
	 * Fills only type and content. id, user, quote and the remaining fields stay null, and
	 * commentType stays 0.
	 */
	public CommentEntity(int type, String content) {
		this.type = type;
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getUp() {
		return up;
	}

	public void setUp(String up) {
		this.up = up;
	}

	public int getCommentType() {
		return commentType;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public UserEntity getUser() {
		return user;
	}

	public CommentEntity getQuote() {
		return quote;
	}

	public void setError(ErrorEntity error) {
		this.error = error;
	}
}
