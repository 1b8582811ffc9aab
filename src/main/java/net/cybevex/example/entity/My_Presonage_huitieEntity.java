/*
 * Serializable bean of seventeen fields, each with a plain getter and setter. It is built either
 * by the no-argument constructor followed by setters or by one constructor that takes every field.
 * The constructor's parameters follow the field declaration order, so a new field needs a matching
 * change in both places to keep them aligned. qid is a String, while hid, huifuid, tid and userid
 * are ints.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

public class My_Presonage_huitieEntity implements Serializable {
 
	
	/**
	 * 回帖消息实体
	 */
	private static final long serialVersionUID = 1L;

	private int dianzanzongshu;
	
	private int hid;
	
	private int huifuid;
	
	private String lujing;
	
	private String neirong;
	
	private String nicheng;
	
	private int pinglunzongshu;
	
	/**
	 * Kept as a String, unlike hid, huifuid and tid, so comparing it with an int needs parsing
	 * first, and it may be null.
	 */
	private String qid;
	
	private String quaname;
	
	private int shoucangzongshu;
	
	
	private int tid;
	
	
	
	/**
	 * Text rather than a number; no parsing or format check happens here.
	 */
	private String time;
	
	private String tnicheng;
	
	private String touxiang;
	
	private int userid;
	
	/**
	 * Plain int that defaults to 0; this class checks no range for it or for zhuangtai below.
	 */
	private int weiduxiaoxi;
	
	private int zhuangtai;

	public int getDianzanzongshu() {
		return dianzanzongshu;
	}

	public void setDianzanzongshu(int dianzanzongshu) {
		this.dianzanzongshu = dianzanzongshu;
	}

	public int getHid() {
		return hid;
	}

	public void setHid(int hid) {
		this.hid = hid;
	}

	public int getHuifuid() {
		return huifuid;
	}

	public void setHuifuid(int huifuid) {
		this.huifuid = huifuid;
	}

	public String getLujing() {
		return lujing;
	}

	public void setLujing(String lujing) {
		this.lujing = lujing;
	}

	public String getNeirong() {
		return neirong;
	}

	public void setNeirong(String neirong) {
		this.neirong = neirong;
	}

	public String getNicheng() {
		return nicheng;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}

	public int getPinglunzongshu() {
		return pinglunzongshu;
	}

	public void setPinglunzongshu(int pinglunzongshu) {
		this.pinglunzongshu = pinglunzongshu;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getQuaname() {
		return quaname;
	}

	public void setQuaname(String quaname) {
		this.quaname = quaname;
	}

	public int getShoucangzongshu() {
		return shoucangzongshu;
	}

	public void setShoucangzongshu(int shoucangzongshu) {
		this.shoucangzongshu = shoucangzongshu;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTnicheng() {
		return tnicheng;
	}

	public void setTnicheng(String tnicheng) {
		this.tnicheng = tnicheng;
	}

	public String getTouxiang() {
		return touxiang;
	}

	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getWeiduxiaoxi() {
		return weiduxiaoxi;
	}

	public void setWeiduxiaoxi(int weiduxiaoxi) {
		this.weiduxiaoxi = weiduxiaoxi;
	}

	public int getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(int zhuangtai) {
		this.zhuangtai = zhuangtai;
	}

	/**
	 * Seventeen positional arguments with runs of the same type, such as tnicheng and touxiang or
	 * userid, weiduxiaoxi and zhuangtai, so a swap still compiles; match the order against the
	 * field list.
	 */
	public My_Presonage_huitieEntity(int dianzanzongshu, int hid, int huifuid,
			String lujing, String neirong, String nicheng, int pinglunzongshu,
			String qid, String quaname, int shoucangzongshu, int tid,
			String time, String tnicheng, String touxiang, int userid,
			int weiduxiaoxi, int zhuangtai) {
		super();
		this.dianzanzongshu = dianzanzongshu;
		this.hid = hid;
		this.huifuid = huifuid;
		this.lujing = lujing;
		this.neirong = neirong;
		this.nicheng = nicheng;
		this.pinglunzongshu = pinglunzongshu;
		this.qid = qid;
		this.quaname = quaname;
		this.shoucangzongshu = shoucangzongshu;
		this.tid = tid;
		this.time = time;
		this.tnicheng = tnicheng;
		this.touxiang = touxiang;
		this.userid = userid;
		this.weiduxiaoxi = weiduxiaoxi;
		this.zhuangtai = zhuangtai;
	}

	/**
	 * Ids and counts start at 0 and Strings at null until set.
	 */
	public My_Presonage_huitieEntity() {
		super();
	}
	
	
	
}
