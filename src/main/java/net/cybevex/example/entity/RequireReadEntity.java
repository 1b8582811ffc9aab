/*
 * Holds one must-read article as a serializable bean: id, read count, publish time as text, title,
 * image path, author, body and expert. It is filled through the eight-argument constructor or the
 * setters and returns each value unchanged.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

/**
* 类描述：必读实体类
 */
public class RequireReadEntity implements Serializable {
	int id;//id
	/**
	 * Stored as given, and nothing here increments it, so a read is only counted if a caller
	 * passes the new total to setYueducishu.
	 */
	int yueducishu;//阅读次数
	String time;//发布时间
	String biaoti;//标题
	String tupian;//图片路径
	String zuozhe;//作者
	String neirong;//内容
	String zhuanjia;//专家
	
	
	

	public RequireReadEntity() {
		super();
	}

	/**
	 * The six String arguments after yueducishu are positional, so swapping any two compiles but
	 * stores text in the wrong field.
	 */
	public RequireReadEntity(int id, int yueducishu, String time,
			String biaoti, String tupian, String zuozhe, String neirong,
			String zhuanjia) {
		super();
		this.id = id;
		this.yueducishu = yueducishu;
		this.time = time;
		this.biaoti = biaoti;
		this.tupian = tupian;
		this.zuozhe = zuozhe;
		this.neirong = neirong;
		this.zhuanjia = zhuanjia;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getYueducishu() {
		return yueducishu;
	}

	public void setYueducishu(int yueducishu) {
		this.yueducishu = yueducishu;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getBiaoti() {
		return biaoti;
	}

	public void setBiaoti(String biaoti) {
		this.biaoti = biaoti;
	}

	public String getTupian() {
		return tupian;
	}

	public void setTupian(String tupian) {
		this.tupian = tupian;
	}

	public String getZuozhe() {
		return zuozhe;
	}

	public void setZuozhe(String zuozhe) {
		this.zuozhe = zuozhe;
	}

	public String getNeirong() {
		return neirong;
	}

	public void setNeirong(String neirong) {
		this.neirong = neirong;
	}

	public String getZhuanjia() {
		return zhuanjia;
	}

	public void setZhuanjia(String zhuanjia) {
		this.zhuanjia = zhuanjia;
	}
	

}
