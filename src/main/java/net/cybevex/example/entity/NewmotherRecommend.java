/*
 * Carries one recommended article or video as a serializable bean. It holds the title, picture,
 * body text, read count, expert and author names, kind name, remark, a date kept as text, user
 * type, video address, content type and day number. Every field is read and written only through
 * its own getter and setter with no checks, so values are stored exactly as given.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

public class NewmotherRecommend implements Serializable {
	private String title; // 标题
	private int id; // 内容id
	private String picurl; // 图片
	private String content; // 内容
	private int readtimes; // 次数
	private String expert; // 专家
	private String author; // 作者
	private String kindname; // 类型
	private String remark; // 备注
	/**
	 * Stored as a String, unlike the Long timestamps in the post and reply entities, so no parsing
	 * or time-zone handling happens here.
	 */
	private String datetime;
	private int usertype; // 母婴类型
	private String videourl; // 视频地址
	/**
	 * A raw int with no range check, and it reads 0 when it is never set.
	 */
	private int contenttype; // 内容类型
	private int daynumber;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getContent() {
		return content;
	}

	public String getAuthor() {
		return author;
	}

	public String getExpert() {
		return expert;
	}

	public int getReadtimes() {
		return readtimes;
	}

	public String getKindname() {
		return kindname;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setExpert(String expert) {
		this.expert = expert;
	}

	public void setReadtimes(int readtimes) {
		this.readtimes = readtimes;
	}

	public void setKindname(String kindname) {
		this.kindname = kindname;
	}

	/**
	 * Lists every field except datetime, so two objects that differ only in their date print the
	 * same text.
	 */
	@Override
	public String toString() {
		return "MotherRecommend [title=" + title + ", id=" + id + ", content="
				+ content + ", usertype=" + usertype + ", kindname="
				+ kindname + ", daynumber=" + daynumber + ", picurl=" + picurl
				+ ", readtimes=" + readtimes + ", expert=" + expert
				+ ", author=" + author + ", remark=" + remark + ", videourl="
				+ videourl + ", contenttype=" + contenttype + "]";
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public int getUsertype() {
		return usertype;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

	public String getVideourl() {
		return videourl;
	}

	public int getContenttype() {
		return contenttype;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public void setContenttype(int contenttype) {
		this.contenttype = contenttype;
	}

	public int getDaynumber() {
		return daynumber;
	}

	public void setDaynumber(int daynumber) {
		this.daynumber = daynumber;
	}

}
