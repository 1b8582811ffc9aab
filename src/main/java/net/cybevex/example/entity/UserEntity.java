package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 用户；登录的用户保存在本地数据库（UserDao）
 */
public class UserEntity implements Serializable {
	/**
	 * User row stored through UserDao, with username as the primary key. The error field is never
	 * bound or read by UserDao, so a user loaded from the database has error null.
	 */
	private String username; // 用户名
	private String avatar; // 头像
	private String logined; // 为 "false" 时未登录
	private ErrorEntity error;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getLogined() {
		return logined;
	}

	public void setLogined(String logined) {
		this.logined = logined;
	}

	public ErrorEntity getError() {
		return error;
	}
}
