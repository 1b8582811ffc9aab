package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 登录返回的用户信息
 */
public class My_UserEntity implements Serializable {
	/**
	 * User profile returned at login, read only through getters. Dates and day counts are kept as
	 * Strings here, while zhuangtai is an int holding the state code described on its field. An
	 * unset zhuangtai reads as 0, which matches none of those codes.
	 */
	private int userid; // 用户ID
	private String username; // 用户名
	private String password; // 密码
	private String nicheng; // 昵称
	private String touxiang; // 头像
	private String qianming; // 签名
	private int zhuangtai; // 1 备孕，2 怀孕，3 育儿
	private String huaiyuntime; // 预产期
	private String huaiyuntianshu; // 怀孕天数
	private String chushengtime; // 出生日期
	private String chushengtianshu; // 出生天数

	public int getUserid() {
		return userid;
	}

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

	public String getHuaiyuntime() {
		return huaiyuntime;
	}

	public String getHuaiyuntianshu() {
		return huaiyuntianshu;
	}

	public String getChushengtime() {
		return chushengtime;
	}

	public String getChushengtianshu() {
		return chushengtianshu;
	}
}
