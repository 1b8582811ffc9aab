package net.cybevex.example.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论（视频、图解、广场作品等详情页）
 */
public class Comment implements Serializable {
	/**
	 * Comment on a detail page. huifu holds the replies as further Comment objects, so a thread
	 * forms a tree, and any level may be null. datetime stays a String, so callers must parse it.
	 */
	private String id;
	private String content; // 评论内容
	private String datetime; // 时间（毫秒数）
	private String usernicheng; // 用户昵称
	private String userimg; // 用户头像
	private List<Comment> huifu; // 回复

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getUsernicheng() {
		return usernicheng;
	}

	public String getUserimg() {
		return userimg;
	}

	public List<Comment> getHuifu() {
		return huifu;
	}
}
