/*
 * Holds one comment as a serializable bean. It stores its id, the object it belongs to, the
 * author's id, nickname and avatar, the text, image path, timestamp, type and status, and like,
 * comment and favourite counters. Values come in through the thirteen-argument constructor or the
 * setters and go out through the getters. Several accessors use names other than their fields:
 * getTid for id, getTime for datetime, and getNicheng and getTouxiang for the user fields.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

/*
 * 作用：评论实体类
 * */
public class ReplyEntity implements Serializable {
	int id;// 评论编号
	int objectid;//父评论id为0，则查看帖子-1
	int userid;// 用户id
	String content;// 评论内容
	String imgpath;// 图片路径
	/**
	 * Boxed Long, so it is null after the no-argument constructor, and unboxing it before setTime
	 * is called throws NullPointerException.
	 */
	Long datetime;// 时间
	int type;// 评论类型（其实就是来自圈子/饮食/教育的评论）
	int status;// 评论状态
	String usernicheng;//用户昵称
	String userimg;//用户图片路径
	int dianzanzongshu;//点赞总数
	int pinglunzongshu;//评论总数
	int shoucangzongshu;//收藏总数
	
	
	
	
	public ReplyEntity() {
		super();
	}






	/**
	 * The arguments are positional and several share a type, such as the three trailing int
	 * counters. Those compile in any order, so callers must follow this order exactly.
	 */
	public ReplyEntity(int id, int objectid, int userid, String content,
			String imgpath, Long datetime, int type, int status,
			String usernicheng, String userimg, int dianzanzongshu,
			int pinglunzongshu, int shoucangzongshu) {
		super();
		this.id = id;
		this.objectid = objectid;
		this.userid = userid;
		this.content = content;
		this.imgpath = imgpath;
		this.datetime = datetime;
		this.type = type;
		this.status = status;
		this.usernicheng = usernicheng;
		this.userimg = userimg;
		this.dianzanzongshu = dianzanzongshu;
		this.pinglunzongshu = pinglunzongshu;
		this.shoucangzongshu = shoucangzongshu;
	}






	/**
	 * Exposes id under the property name tid, so bean-based code sees tid, while toString prints
	 * the same value as id.
	 */
	public int getTid() {
		return id;
	}

	public void setTid(int tid) {
		this.id = tid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getObjectid() {
		return objectid;
	}

	public void setObjectid(int objectid) {
		this.objectid = objectid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}




	public int getDianzanzongshu() {
		return dianzanzongshu;
	}






	public void setDianzanzongshu(int dianzanzongshu) {
		this.dianzanzongshu = dianzanzongshu;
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






	public Long getTime() {
		return datetime;
	}

	public void setTime(Long time) {
		this.datetime = time;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}








	public String getNicheng() {
		return usernicheng;
	}






	public void setNicheng(String nicheng) {
		this.usernicheng = nicheng;
	}






	public String getTouxiang() {
		return userimg;
	}






	public void setTouxiang(String touxiang) {
		this.userimg = touxiang;
	}






	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}


	/**
	 * Prints every field under its field name, including those whose accessors are renamed, and
	 * null fields appear as the text null.
	 */
	@Override
	public String toString() {
		return "ReplyEntity [id=" + id + ", objectid=" + objectid + ", userid="
				+ userid + ", content=" + content + ", imgpath=" + imgpath
				+ ", datetime=" + datetime + ", type=" + type + ", status="
				+ status + ", usernicheng=" + usernicheng + ", userimg="
				+ userimg + ", dianzanzongshu=" + dianzanzongshu
				+ ", pinglunzongshu=" + pinglunzongshu + ", shoucangzongshu="
				+ shoucangzongshu + "]";
	}
	
	
	
}
