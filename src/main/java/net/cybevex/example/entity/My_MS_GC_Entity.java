/*
 * Serializable bean for one item with text, counts, a diqu string, image URLs and video fields,
 * read and written only through matching getters and setters. The eleven-argument constructor
 * fills the text, count and video fields but not imgurl, guanzhuzongshu or videoImgUrl. Those
 * three must be set afterwards; otherwise they stay null, 0 and null.
 */
package net.cybevex.example.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class My_MS_GC_Entity implements Serializable {
	
	private int chakanzongshu;
	
	private int dianzanzongshu;
	
	private String diqu;
	
	private int id;
	
	private String neirong;
	
	private String nicheng;
		
	/**
	 * Unlike the other counts here, this one is a String, so callers must parse it before doing
	 * arithmetic, and it can be null.
	 */
	private String pinglunzongshu;
	
	private String time;
	
	private String touxiang;
	
	/**
	 * Stored by reference: setImgurl keeps the list passed in and getImgurl returns that same
	 * list, so changes a caller makes to it show up in this object.
	 */
	private ArrayList<String> imgurl;
	
	private String videos;
	
	private int guanzhuzongshu;

	private String videoImgUrl;
	
	public int getChakanzongshu() {
		return chakanzongshu;
	}

	public void setChakanzongshu(int chakanzongshu) {
		this.chakanzongshu = chakanzongshu;
	}

	public int getDianzanzongshu() {
		return dianzanzongshu;
	}

	public void setDianzanzongshu(int dianzanzongshu) {
		this.dianzanzongshu = dianzanzongshu;
	}

	public String getDiqu() {
		return diqu;
	}

	public void setDiqu(String diqu) {
		this.diqu = diqu;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getPinglunzongshu() {
		return pinglunzongshu;
	}

	public void setPinglunzongshu(String pinglunzongshu) {
		this.pinglunzongshu = pinglunzongshu;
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



	public String getVideos() {
		return videos;
	}

	public void setVideos(String videos) {
		this.videos = videos;
	}

	public ArrayList<String> getImgurl() {
		return imgurl;
	}

	public void setImgurl(ArrayList<String> imgurl) {
		this.imgurl = imgurl;
	}

	public int getGuanzhuzongshu() {
		return guanzhuzongshu;
	}

	public void setGuanzhuzongshu(int guanzhuzongshu) {
		this.guanzhuzongshu = guanzhuzongshu;
	}
	
	/**
	 * Declared below the methods, but getUserid, setUserid and the constructor use it like any
	 * other field.
	 */
	private int userid;

	public My_MS_GC_Entity() {
		super();
	}

	/**
	 * Several ints and Strings sit next to each other, for example neirong, nicheng and
	 * pinglunzongshu, so a swapped argument compiles silently; match positions against the
	 * parameter list.
	 */
	public My_MS_GC_Entity(int chakanzongshu, int dianzanzongshu, String diqu,
			int id, String neirong, String nicheng, String pinglunzongshu,
			String time, String touxiang, int userid, String videos) {
		super();
		this.chakanzongshu = chakanzongshu;
		this.dianzanzongshu = dianzanzongshu;
		this.diqu = diqu;
		this.id = id;
		this.neirong = neirong;
		this.nicheng = nicheng;
		this.pinglunzongshu = pinglunzongshu;
		this.time = time;
		this.touxiang = touxiang;
		this.userid = userid;
		this.videos = videos;
	}

	public String getVideoImgUrl() {
		return videoImgUrl;
	}

	public void setVideoImgUrl(String videoImgUrl) {
		this.videoImgUrl = videoImgUrl;
	}
	
}
