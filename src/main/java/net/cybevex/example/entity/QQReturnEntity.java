package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 第三方登录返回的信息
 */
public class QQReturnEntity implements Serializable {
	/**
	 * Third-party login result. password is the only field with a setter, so it is the only one
	 * these methods can change after the object exists. expires_in stays a String.
	 */
	private String platform; // 平台
	private String access_token;
	private String openid;
	private String name; // 用户名
	private String expires_in; // 有效期
	private String password; // 绑定时设置的密码

	public String getPlatform() {
		return platform;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public String getName() {
		return name;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
