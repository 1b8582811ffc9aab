/*
 * Holds one post as a serializable set of plain fields, with two sets of accessors: one named
 * after the fields and one with other names that read and write the same fields. An instance is
 * built either by the full constructor or by the no-argument constructor followed by setters. The
 * list of image paths is not kept on its own but is rebuilt from imgpath by splitting on commas
 * each time getRemotePaths is called. setLujing also refreshes remotePaths and setImgpath does
 * not, so the two are not interchangeable.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

public class MainPostEntity implements Serializable{


	/**
	 * Fixed stream version: objects serialized earlier still deserialize while this value stays
	 * the same, even after fields are added; changing it makes older serialized forms fail to
	 * load.
	 */
	private static final long serialVersionUID = -6586491081788715248L;
	
	int id;
	int quanziid;
	String title;
	int userid;
	String content;
	/**
	 * Boxed Long, so it is null after the no-argument constructor; unboxing it into a long then
	 * throws NullPointerException.
	 */
	Long datetime;
	/**
	 * Comma-separated image paths; getRemotePaths splits this string, so it is the real source of
	 * the path list.
	 */
	String imgpath;
	int count;
	int status;
	int collectcount;
	int commentcount;
	int dianzancount;
	String usernicheng;
	String userimg;
	boolean collectstatus;
	boolean dianzanstatus;
	/**
	 * Not taken by the full constructor, so it stays 0 unless setTopflag is called.
	 */
	int topflag;
	
	/**
	 * Also outside the full constructor; null until setQuanziname runs.
	 */
	String quanziname;
	
	/**
	 * Written by the constructor, setLujing and setRemotePaths, but getRemotePaths recomputes its
	 * array from imgpath rather than returning this field.
	 */
	String [] remotePaths;
	
	

	/**
	 * Leaves ints at 0, booleans false and references null, so getRemotePaths returns an empty
	 * array until imgpath is set.
	 */
	public MainPostEntity() {
		
	}
	
	

	public int getId() {
		return id;
	}

	/**
	 * Sets every field except topflag and quanziname; remotePaths is stored as passed, without
	 * being checked against imgpath.
	 */
	public MainPostEntity(int id, int quanziid, String title, int userid,
			String content, Long datetime, String imgpath, int count,
			int status, int collectcount, int commentcount, int dianzancount,
			String usernicheng, String userimg, boolean collectstatus,
			boolean dianzanstatus, String[] remotePaths) {
		super();
		this.id = id;
		this.quanziid = quanziid;
		this.title = title;
		this.userid = userid;
		this.content = content;
		this.datetime = datetime;
		this.imgpath = imgpath;
		this.count = count;
		this.status = status;
		this.collectcount = collectcount;
		this.commentcount = commentcount;
		this.dianzancount = dianzancount;
		this.usernicheng = usernicheng;
		this.userimg = userimg;
		this.collectstatus = collectstatus;
		this.dianzanstatus = dianzanstatus;
		this.remotePaths = remotePaths;
	}



	public void setId(int id) {
		this.id = id;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getQuanziid() {
		return quanziid;
	}

	public void setQuanziid(int quanziid) {
		this.quanziid = quanziid;
	}

	/**
	 * Second name for status: a value written through setZhuangtai or setStatus is seen by both
	 * getters.
	 */
	public int getZhuangtai() {
		return status;
	}

	public void setZhuangtai(int zhuangtai) {
		this.status = zhuangtai;
	}

	/**
	 * Reads count, the same field as getCount.
	 */
	public int getChakanzongshu() {
		return count;
	}

	public void setChakanzongshu(int chakanzongshu) {
		this.count = chakanzongshu;
	}

	/**
	 * Reads dianzancount, the same field as getDianzancount.
	 */
	public int getDianzanzongshu() {
		return dianzancount;
	}

	public void setDianzanzongshu(int dianzanzongshu) {
		this.dianzancount = dianzanzongshu;
	}

	/**
	 * Reads commentcount, the same field as getCommentcount.
	 */
	public int getPinglunzongshu() {
		return commentcount;
	}

	public void setPinglunzongshu(int pinglunzongshu) {
		this.commentcount = pinglunzongshu;
	}

	/**
	 * Reads collectcount, the same field as getCollectcount.
	 */
	public int getShoucangzongshu() {
		return collectcount;
	}

	public void setShoucangzongshu(int shoucangzongshu) {
		this.collectcount = shoucangzongshu;
	}

	/**
	 * Same field as getDatetime, so it can return null as well.
	 */
	public Long getTime() {
		return datetime;
	}

	public void setTime(Long time) {
		this.datetime = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns imgpath, the same field as getImgpath.
	 */
	public String getLujing() {
		return imgpath;
	}

	/**
	 * Besides storing the string, it re-splits it so remotePaths matches; for example
	 * "a.jpg,b.jpg" leaves remotePaths as ["a.jpg", "b.jpg"].
	 */
	public void setLujing(String lujing) {
		this.imgpath = lujing;
		
		
		remotePaths  = getRemotePaths();
		
	}

	public String getContent() {
		return content;
	}

	/**
	 * Writes content, as setContent does; the matching getter is getContent.
	 */
	public void setNeirong(String neirong) {
		this.content = neirong;
	}

	/**
	 * Reads usernicheng, as getUsernicheng does.
	 */
	public String getNicheng() {
		return usernicheng;
	}

	public void setNicheng(String nicheng) {
		this.usernicheng = nicheng;
	}

	/**
	 * Reads userimg, as getUserimg does.
	 */
	public String getTouxiang() {
		return userimg;
	}

	public void setTouxiang(String touxiang) {
		this.userimg = touxiang;
	}

	/**
	 * Reads collectstatus, the same flag as isCollectstatus.
	 */
	public boolean isGuanzhu() {
		return collectstatus;
	}

	public void setGuanzhu(boolean guanzhu) {
		this.collectstatus = guanzhu;
	}

	/**
	 * Reads dianzanstatus, the same flag as isDianzanstatus.
	 */
	public boolean isDianzan() {
		return dianzanstatus;
	}

	public void setDianzan(boolean dianzan) {
		this.dianzanstatus = dianzan;
	}

	public int getTopflag() {
		return topflag;
	}

	public void setTopflag(int topflag) {
		this.topflag = topflag;
	}
	
	

	public Long getDatetime() {
		return datetime;
	}

	public void setDatetime(Long datetime) {
		this.datetime = datetime;
	}

	public String getImgpath() {
		return imgpath;
	}

	/**
	 * Unlike setLujing, stores only imgpath and leaves remotePaths holding its earlier array.
	 */
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCollectcount() {
		return collectcount;
	}

	public void setCollectcount(int collectcount) {
		this.collectcount = collectcount;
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

	public boolean isCollectstatus() {
		return collectstatus;
	}

	public void setCollectstatus(boolean collectstatus) {
		this.collectstatus = collectstatus;
	}

	public boolean isDianzanstatus() {
		return dianzanstatus;
	}

	public void setDianzanstatus(boolean dianzanstatus) {
		this.dianzanstatus = dianzanstatus;
	}

	public void setContent(String content) {
		this.content = content;
	}



	public void setRemotePaths(String[] remotePaths) {
		this.remotePaths = remotePaths;
	}
	
	/**
	 * Builds a new array on each call. A null or empty imgpath gives a zero-length array;
	 * otherwise String.split keeps leading empty parts and drops trailing ones, so ",a.jpg," gives
	 * ["", "a.jpg"], and spaces after commas are kept in the paths.
	 */
	public String[] getRemotePaths() {
		if (getLujing() != null && !getLujing().isEmpty())
			return getLujing().split(",");
		else
			return new String[0];
	}



	public String getQuanziname() {
		return quanziname;
	}



	public void setQuanziname(String quanziname2) {
		this.quanziname = quanziname2;
	}
	
	
	@Override
	public String toString() {
		// Prints the fields up to dianzanstatus; topflag, quanziname and remotePaths do not
		// appear.
		return "MainPostEntity [id=" + id + ", quanziid=" + quanziid
				+ ", title=" + title + ", userid=" + userid + ", content="
				+ content + ", datetime=" + datetime + ", imgpath=" + imgpath
				+ ", count=" + count + ", status=" + status
				+ ", collectcount=" + collectcount
				+ ", commentcount=" + commentcount + ", dianzancount="
				+ dianzancount + ", usernicheng=" + usernicheng + ", userimg="
				+ userimg + ", collectstatus=" + collectstatus
				+ ", dianzanstatus=" + dianzanstatus + "]";
	}
	

}
