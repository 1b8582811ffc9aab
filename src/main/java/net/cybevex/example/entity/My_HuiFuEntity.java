/*
 * Serializable bean of twelve fields with plain getters and setters and no logic of its own. It is
 * built either field by field after the no-argument constructor or all at once through the
 * twelve-argument constructor. Counts are ints that start at 0, and time is kept as a String, so
 * any parsing or formatting happens outside this class.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

public class My_HuiFuEntity implements Serializable {

	private int dianzanzongshu;
	private int hid;
	private int huifuid;
	private String lujing;
	private String neirong;
	private String nicheng;
	private int pinglunzongshu;
	private int shoucangzongshu;
	private int tid;
	/**
	 * Stored exactly as given, with no format check; null or empty values are kept as they are.
	 */
	private String time;
	private String touxiang;
	private int userid;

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

	/**
	 * Parameters follow the field declaration order. hid, huifuid and tid are adjacent ints, and
	 * lujing, neirong and nicheng are adjacent Strings, so swapped arguments compile without
	 * error; check positions when calling.
	 */
	public My_HuiFuEntity(int dianzanzongshu, int hid, int huifuid,
						  String lujing, String neirong, String nicheng, int pinglunzongshu,
						  int shoucangzongshu, int tid, String time, String touxiang, int userid) {
		super();
		this.dianzanzongshu = dianzanzongshu;
		this.hid = hid;
		this.huifuid = huifuid;
		this.lujing = lujing;
		this.neirong = neirong;
		this.nicheng = nicheng;
		this.pinglunzongshu = pinglunzongshu;
		this.shoucangzongshu = shoucangzongshu;
		this.tid = tid;
		this.time = time;
		this.touxiang = touxiang;
		this.userid = userid;
	}

	/**
	 * Leaves the ints at 0 and the Strings null until the setters run.
	 */
	public My_HuiFuEntity() {
		super();
	}

}
