package net.cybevex.example.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 第三方登录返回的用户信息
 */
public class ThirdUserEntity implements Serializable {
	/**
	 * Third-party login profile, read only through getters. Unlike My_UserEntity, the due date and
	 * birth date are java.util.Date values here, while huaiyuntianshu stays a String. An unset
	 * zhuangtai reads as 0.
	 */
	private String username; // 用户名
	private String password; // 密码
	private String nicheng; // 昵称
	private String touxiang; // 头像
	private String qianming; // 签名
	private int zhuangtai; // 1 备孕，2 怀孕，3 育儿
	private Date huaiyuntime; // 预产期
	private String huaiyuntianshu; // 怀孕天数
	private Date chushengtime; // 出生日期

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getNicheng() {
		return nicheng;
	}

	public String getTouxiang() {
		return touxiang;
	}

	public String getQianming() {
		return qianming;
	}

	public int getZhuangtai() {
		return zhuangtai;
	}

	public Date getHuaiyuntime() {
		return huaiyuntime;
	}

	public String getHuaiyuntianshu() {
		return huaiyuntianshu;
	}

	public Date getChushengtime() {
		return chushengtime;
	}
}
