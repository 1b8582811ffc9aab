/*
 * Serializable holder of a result string, a thirdid, a String userid and a ThirdUserEntity, with
 * only getters and setters. No constructor is declared, so it is built with the default one and
 * all four fields start null.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

import net.cybevex.example.model.ThirdUserEntity;

public class My_OtherUserEntity implements Serializable{
	
	private String result;  //成功
	
	private String thirdid; //绑定的第三方ID
	
	private String userid;  //用户ID
	
	private ThirdUserEntity userinfo; //用户的个人信息

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getThirdid() {
		return thirdid;
	}

	public void setThirdid(String thirdid) {
		this.thirdid = thirdid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public ThirdUserEntity getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(ThirdUserEntity userinfo) {
		this.userinfo = userinfo;
	}

	

}
