/*
 * Serializable bean with no declared constructor, so it is built with the default one and filled
 * through setters. Several accessors are second names for one field: getId and getCellectid both
 * use cellectid, getChakanzongshu and getCount use count, getNicheng and getUsernicheng use
 * usernicheng, getPinglunzongshu and getCommentcount use commentcount, and getTime and getDatetime
 * use datetime. A value written through one name is read back through the other.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

public class My_Presonage_shoucangEntity implements Serializable {

	/**
	 * 收藏的主题贴实体
	 */
	private static final long serialVersionUID = 1L;

	private int cellectid;
	
	private int count;
	
	private int commentcount;
	
	private int collectcount;
	
	private int dianzancount;
	
	/**
	 * Primitive long, so it is 0 rather than null until set, unlike the boxed Long in
	 * MainPostEntity.
	 */
	private long datetime;
	
	private boolean collectstatus;
	
	private boolean dianzanstatus;
	
	int id;

	private int quanziid;

	private int tieziid;
	
	private String title;
	
	private int userid;
	
	private String userimg;
	
	public int getChakanzongshu() {
		return count;
	}

	public void setChakanzongshu(int chakanzongshu) {
		this.count = chakanzongshu;
	}

	/**
	 * Returns cellectid, not the field named id, so setId(5) followed by getCellectid() gives 5.
	 */
	public int getId() {
		return cellectid;
	}

	public void setId(int id) {
		this.cellectid = id;
	}

	public String getNicheng() {
		return usernicheng;
	}

	public void setNicheng(String nicheng) {
		this.usernicheng = nicheng;
	}

	public int getPinglunzongshu() {
		return commentcount;
	}

	public void setPinglunzongshu(int pinglunzongshu) {
		this.commentcount = pinglunzongshu;
	}

	public int getTieziid() {
		return tieziid;
	}

	public void setTieziid(int tieziid) {
		this.tieziid = tieziid;
	}

	public long getTime() {
		return datetime;
	}

	public void setTime(long time) {
		this.datetime = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	/**
	 * Declared after several methods, but it starts null like any other field until set.
	 */
	private String usernicheng;

	public int getCellectid() {
		return cellectid;
	}

	public void setCellectid(int cellectid) {
		this.cellectid = cellectid;
	}

	public int getQuanziid() {
		return quanziid;
	}

	public void setQuanziid(int quanziid) {
		this.quanziid = quanziid;
	}

	public long getDatetime() {
		return datetime;
	}

	public void setDatetime(long datetime) {
		this.datetime = datetime;
	}

	public String getUsernicheng() {
		return usernicheng;
	}

	public void setUsernicheng(String usernicheng) {
		this.usernicheng = usernicheng;
	}

	public String getUserimg() {
		return userimg;
	}

	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}

	public int getDianzancount() {
		return dianzancount;
	}

	public void setDianzancount(int dianzancount) {
		this.dianzancount = dianzancount;
	}

	public int getCollectcount() {
		return collectcount;
	}

	public void setCollectcount(int collectcount) {
		this.collectcount = collectcount;
	}

	public boolean isDianzanstatus() {
		return dianzanstatus;
	}

	public void setDianzanstatus(boolean dianzanstatus) {
		this.dianzanstatus = dianzanstatus;
	}

	public boolean isCollectstatus() {
		return collectstatus;
	}

	public void setCollectstatus(boolean collectstatus) {
		this.collectstatus = collectstatus;
	}
	
	
	
}
