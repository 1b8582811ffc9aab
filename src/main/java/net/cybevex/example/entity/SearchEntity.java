/*
 * Holds one search result as a serializable bean. It stores ids, view count, publish time, two
 * titles, video and image paths, author, body, expert, like and favourite totals as text, and a
 * like flag. The like flag is not among the thirteen constructor arguments, so it stays false
 * unless setDianzanstatus is called. Every other field is set by the constructor or its setter and
 * returned unchanged.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

/*
 * 作用:查询实体类
 * */
public class SearchEntity implements Serializable {
	boolean dianzanstatus;
	int id;//id
	int leiid;//类子id
	int guankancishu;//观看次数
	String time;//发布时间
	String biaoti;//标题
	String shipin;//视频路径
	String tupian;//图片路径
	String zuozhe;//作者
	String neirong;//内容
	String biaotib;//标题B
	String zhuanjia;//专家
	/**
	 * These totals are Strings while guankancishu is an int, so callers must parse them before
	 * comparing or adding.
	 */
	String dianzanzongshu;//点赞总数
	String shoucangzongshu;//收藏总数
	
	
	/**
	 * Leaves the ints at 0, the Strings null and dianzanstatus false.
	 */
	public SearchEntity() {
		
	}
	public SearchEntity(int id, int leiid, int guankancishu, String time,
			String biaoti, String shipin, String tupian, String zuozhe,
			String neirong, String biaotib, String zhuanjia,
			String dianzanzongshu, String shoucangzongshu) {
		super();
		this.id = id;
		this.leiid = leiid;
		this.guankancishu = guankancishu;
		this.time = time;
		this.biaoti = biaoti;
		this.shipin = shipin;
		this.tupian = tupian;
		this.zuozhe = zuozhe;
		this.neirong = neirong;
		this.biaotib = biaotib;
		this.zhuanjia = zhuanjia;
		this.dianzanzongshu = dianzanzongshu;
		this.shoucangzongshu = shoucangzongshu;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getLeiid() {
		return leiid;
	}
	public void setLeiid(int leiid) {
		this.leiid = leiid;
	}
	public int getGuankancishu() {
		return guankancishu;
	}
	public void setGuankancishu(int guankancishu) {
		this.guankancishu = guankancishu;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getBiaoti() {
		return biaoti;
	}
	public void setBiaoti(String biaoti) {
		this.biaoti = biaoti;
	}
	public String getShipin() {
		return shipin;
	}
	public void setShipin(String shipin) {
		this.shipin = shipin;
	}
	public String getTupian() {
		return tupian;
	}
	public void setTupian(String tupian) {
		this.tupian = tupian;
	}
	public String getZuozhe() {
		return zuozhe;
	}
	public void setZuozhe(String zuozhe) {
		this.zuozhe = zuozhe;
	}
	public String getNeirong() {
		return neirong;
	}
	public void setNeirong(String neirong) {
		this.neirong = neirong;
	}
	public String getBiaotib() {
		return biaotib;
	}
	public void setBiaotib(String biaotib) {
		this.biaotib = biaotib;
	}
	public String getZhuanjia() {
		return zhuanjia;
	}
	public void setZhuanjia(String zhuanjia) {
		this.zhuanjia = zhuanjia;
	}
	public String getDianzanzongshu() {
		return dianzanzongshu;
	}
	public void setDianzanzongshu(String dianzanzongshu) {
		this.dianzanzongshu = dianzanzongshu;
	}
	public String getShoucangzongshu() {
		return shoucangzongshu;
	}
	public void setShoucangzongshu(String shoucangzongshu) {
		this.shoucangzongshu = shoucangzongshu;
	}
	
	/**
	 * Uses the is prefix, so the bean property is dianzanstatus, whereas the similar flag in
	 * My_TieZiEntity is read through getZan.
	 */
	public boolean isDianzanstatus() {
		return dianzanstatus;
	}
	public void setDianzanstatus(boolean dianzanstatus) {
		this.dianzanstatus = dianzanstatus;
	}

	

	
}
