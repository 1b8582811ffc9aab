/*
 * Holds one post as a plain serializable value object. It stores the ids of the post, its circle
 * and its author, plus the title, body, image path and post time. It also keeps view, comment,
 * like and favourite counters, the author's nickname and avatar path, and like and favourite
 * status flags. Data comes in through the sixteen-argument constructor or the setters and goes out
 * through the getters, and nothing is checked or derived, so each getter returns the last value
 * stored.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

/*
 * 作用:我的帖子实体类
 * */
public class My_TieZiEntity implements Serializable {
	/**
	 * Read and written through getZan/setZan rather than an accessor named after the field, and it
	 * is false after the no-argument constructor.
	 */
	private boolean dianzanstatus; // 点赞状态
	private boolean collectstatus; // 收藏状态
	private int id;// 帖子id
	private int quanziid;// 圈子id
	private String title;// 贴子标题
	private int userid;// 用户id
	private String content;// 帖子内容
	/**
	 * Boxed Long, so it stays null after the no-argument constructor until setTime is called, and
	 * unboxing it to long before then throws NullPointerException.
	 */
	private Long datetime;// 发帖时间
	private String imgpath;// 图片路径
	private int count;// 查看总数
	private int status;// 帖子状态
	private int commentcount;// 评论总数
	private int dianzancount;// 点赞总数
	private int collectcount;// 收藏总数
	private String usernicheng;// 用户昵称
	private String userimg;// 用户头像
	

	/**
	 * Arguments are positional, and the two status flags come last even though their fields are
	 * declared first. Swapping any two same-typed int, String or boolean arguments still compiles
	 * but stores the values in the wrong fields.
	 */
	public My_TieZiEntity(int id, int quanziid, String title, int userid,
			String content, Long datetime, String imgpath, int count,
			int status, int commentcount, int dianzancount, int collectcount,
			String usernicheng, String userimg,boolean dianzanstatus,boolean collectstatus) {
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
		this.commentcount = commentcount;
		this.dianzancount = dianzancount;
		this.collectcount = collectcount;
		this.usernicheng = usernicheng;
		this.userimg = userimg;
		this.dianzanstatus=dianzanstatus;
		this.collectstatus=collectstatus;
	}

	public boolean getZan() {
		return dianzanstatus;
	}

	public void setZan(boolean zan) {
		this.dianzanstatus = zan;
	}

	public boolean getShoucan() {
		return collectstatus;
	}

	public void setShoucan(boolean shoucan) {
		this.collectstatus = shoucan;
	}

	/**
	 * Accessor names differ from field names from here down: chakanzongshu reads count, lujing
	 * reads imgpath, and so on. JavaBeans introspection therefore reports the accessor names as
	 * property names, not the field names.
	 */
	public int getChakanzongshu() {
		return count;
	}

	public void setChakanzongshu(int chakanzongshu) {
		this.count = chakanzongshu;
	}

	public int getDianzanzongshu() {
		return dianzancount;
	}

	public void setDianzanzongshu(int dianzanzongshu) {
		this.dianzancount = dianzanzongshu;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLujing() {
		return imgpath;
	}

	public void setLujing(String lujing) {
		this.imgpath = lujing;
	}

	public String getNeirong() {
		return content;
	}

	public void setNeirong(String neirong) {
		this.content = neirong;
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

	public int getQuanziid() {
		return quanziid;
	}

	public void setQuanziid(int quanziid) {
		this.quanziid = quanziid;
	}

	public int getShoucangzongshu() {
		return collectcount;
	}

	public void setShoucangzongshu(int shoucangzongshu) {
		this.collectcount = shoucangzongshu;
	}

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


	public String getTouxiang() {
		return userimg;
	}

	public void setTouxiang(String touxiang) {
		this.userimg = touxiang;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getZhuangtai() {
		return status;
	}

	public void setZhuangtai(int zhuangtai) {
		this.status = zhuangtai;
	}

	/**
	 * Leaves every int at 0, every boolean false and every object reference null, for callers that
	 * fill the object through setters.
	 */
	public My_TieZiEntity() {
	}

}
