/*
 * Mutable bean holding one record's id, quanziid, quanziname, title, content, datetime, flags and
 * counters, plus the user fields userid, usernicheng and userimg. Every field is private and read
 * or written only through its getter and setter pair. Setters store values as given, with no
 * checks. Unset fields stay at Java defaults, 0 for the numbers and null for the strings, so
 * callers formatting them must handle null.
 */
package net.cybevex.example.entity;

public class Tiezi {

	private int id;
	private int quanziid;
	private String quanziname;
	private String title;
	private int userid;
	private String content;
	/**
	 * Held as a long with no unit conversion inside the class; whatever scale the setter receives
	 * is what getDatetime returns.
	 */
	private long datetime;
	/**
	 * topflag and status are plain ints; the class accepts any value, so the allowed codes are
	 * decided by whoever fills the object.
	 */
	private int topflag;
	private String imgpath;
	private int count;
	private int status;
	private int commentcount;
	private int dianzancount;
	private int collectcount;
	private String usernicheng;
	private String userimg;
	
	/**
	 * Builds a one-line dump by concatenation in declaration order; quanziname is the only field
	 * left out, and null strings appear as the text null.
	 */
	@Override
	public String toString() {
		return "Tiezi [id=" + id + ", quanziid=" + quanziid + ", title="
				+ title + ", userid=" + userid + ", content=" + content
				+ ", datetime=" + datetime + ", topflag=" + topflag
				+ ", imgpath=" + imgpath + ", count=" + count + ", status="
				+ status + ", commentcount=" + commentcount + ", dianzancount="
				+ dianzancount + ", collectcount=" + collectcount
				+ ", usernicheng=" + usernicheng + ", userimg=" + userimg + "]";
	}
	public String getUsernicheng() {
		return usernicheng;
	}
	public String getQuanziname() {
		return quanziname;
	}
	public void setQuanziname(String quanziname) {
		this.quanziname = quanziname;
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
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getQuanziid() {
		return quanziid;
	}
	public void setQuanziid(int quanziid) {
		this.quanziid = quanziid;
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
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getDatetime() {
		return datetime;
	}
	public void setDatetime(long datetime) {
		this.datetime = datetime;
	}
	public int getTopflag() {
		return topflag;
	}
	public void setTopflag(int topflag) {
		this.topflag = topflag;
	}
	public String getImgpath() {
		return imgpath;
	}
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
}
