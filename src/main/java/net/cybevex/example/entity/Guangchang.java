/*
 * Holds the fields shown for one square item as private values with plain accessors, and toString
 * joins them all into one line of text. Unlike most of the other classes in this package, it does
 * not implement Serializable.
 */
package net.cybevex.example.entity;

public class Guangchang {
	/** 实体类：广场：显示内容的所有参数 */

	private int chakanzongshu;//查看总数
	/**
	 * The view and like totals are ints, but pinglunzongshu is a String, so the three counts
	 * cannot be handled the same way without parsing.
	 */
	private int dianzanzongshu;//点赞总数
	private String diqu;//地区
	private int id;//编号
	private String neirong;//内容
	private String nicheng;//昵称
	private String pinglunzongshu;//评论总数
	private String time;//时间	
	private String touxiang;//头像
	private int userid;//用户编号	
	private String videos;//视频路径
	/**
	 * The getter and setter pass the array reference itself, so changes a caller makes to its
	 * elements show up in this object.
	 */
	private String[] imgurl;//图片路径
	/**
	 * fenlei is a String, so it is compared as text rather than as a number.
	 */
	private String fenlei;//状态(0为心情 1为帖子)

	public String getPinglunzongshu() {
		return pinglunzongshu;
	}
	public void setPinglunzongshu(String pinglunzongshu) {
		this.pinglunzongshu = pinglunzongshu;
	}

	public String getNeirong() {
		return neirong;
	}
	public void setNeirong(String neirong) {
		this.neirong = neirong;
	}
	public int getChakanzongshu() {
		return chakanzongshu;
	}
	public void setChakanzongshu(int chakanzongshu) {
		this.chakanzongshu = chakanzongshu;
	}
	public String getDiqu() {
		return diqu;
	}
	public void setDiqu(String diqu) {
		this.diqu = diqu;
	}
	public int getDianzanzongshu() {
		return dianzanzongshu;
	}
	public void setDianzanzongshu(int dianzanzongshu) {
		this.dianzanzongshu = dianzanzongshu;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getVideos() {
		return videos;
	}
	public void setVideos(String videos) {
		this.videos = videos;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public String getTouxiang() {
		return touxiang;
	}
	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}
	public String getNicheng() {
		return nicheng;
	}
	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * imgurl is joined as an array reference, so this prints the array's type and hash code, not
	 * the image paths.
	 */
	@Override
	public String toString() {
		return "Guangchang [chakanzongshu=" + chakanzongshu + ", dianzanzongshu=" + dianzanzongshu + ", diqu=" + diqu
				+ ", id=" + id + ", neirong=" + neirong + ", nicheng=" + nicheng + ", pinglunzongshu=" + pinglunzongshu
				+ ", time=" + time + ", touxiang=" + touxiang + ", userid=" + userid + ", videos=" + videos
				+ ", imgurl=" + imgurl + ", fenlei=" + fenlei + "]";
	}
	public String[] getImgurl() {
		return imgurl;
	}
	public void setImgurl(String[] imgurl) {
		this.imgurl = imgurl;
	}
	public String getFenlei() {
		return fenlei;
	}
	public void setFenlei(String fenlei) {
		this.fenlei=fenlei;
	}
}
