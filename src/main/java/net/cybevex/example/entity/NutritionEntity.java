/*
 * Describes one daily-nutrition recipe as a serializable bean. Its steps, step images, main
 * ingredients and auxiliary ingredients are each stored as one string of items joined by ###. Four
 * extra getters split those strings into arrays on every call, so the joined strings are the only
 * stored form. Callers must set buzhou, fuliao, zhuliao and buzhoutupian through the
 * fifteen-argument constructor or the setters before using the array getters.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 类说明：每日营养实体类
 */
public class NutritionEntity implements Serializable {
	//自定义
	String []buzhous;
	String []buzhoutupians;
	/*配料*/
	String []fuliaos;
	
	/*主料*/
	String []zhuliaos;
	
	//有参构造
	public NutritionEntity(int id, int zilei_id, String biaoti, String buzhou,
			String chakan, String fuliao, String tupian, String dianzan,
			String huaiyun, String neirong, String pinglun, String zhuliao,
			String shoucang, String buzhoutupian, Time time) {
		super();
		this.id = id;
		this.zilei_id = zilei_id;
		this.biaoti = biaoti;
		this.buzhou = buzhou;
		this.chakan = chakan;
		this.fuliao = fuliao;
		this.tupian = tupian;
		this.dianzan = dianzan;
		this.huaiyun = huaiyun;
		this.neirong = neirong;
		this.pinglun = pinglun;
		this.zhuliao = zhuliao;
		this.shoucang = shoucang;
		this.buzhoutupian = buzhoutupian;
		this.time = time;
	}
//无参构造
	public NutritionEntity() {
		super();
	}

	int id;//编号
	int zilei_id;//母婴分类/饮食分类id
	String biaoti;//标题
	String buzhou;//步骤
	String chakan;//查看
	String fuliao;//辅料
	String tupian;//列表图片
	
	/**
	 * This total is a String, as are chakan, pinglun and shoucang, so any arithmetic on them needs
	 * parsing first.
	 */
	String dianzan;//点赞总数
	String huaiyun;//怀孕
	String neirong;//简介
	String pinglun;//评论总数
	String zhuliao;//主料
	String shoucang;//收藏总数
	String buzhoutupian;//步骤图片路径，多个以###拼接
	Time time;//时间
	
	
	
	/*以下是get/set方法*/
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getZilei_id() {
		return zilei_id;
	}
	public void setZilei_id(int zilei_id) {
		this.zilei_id = zilei_id;
	}
	public String getBiaoti() {
		return biaoti;
	}
	public void setBiaoti(String biaoti) {
		this.biaoti = biaoti;
	}
	public String getBuzhou() {
		return buzhou;
	}
	public void setBuzhou(String buzhou) {
		this.buzhou = buzhou;
	}
	public String getChakan() {
		return chakan;
	}
	public void setChakan(String chakan) {
		this.chakan = chakan;
	}
	public String getFuliao() {
		return fuliao;
	}
	public void setFuliao(String fuliao) {
		this.fuliao = fuliao;
	}
	public String getTupian() {
		return tupian;
	}
	public void setTupian(String tupian) {
		this.tupian = tupian;
	}
	public String getDianzan() {
		return dianzan;
	}
	public void setDianzan(String dianzan) {
		this.dianzan = dianzan;
	}
	public String getHuaiyun() {
		return huaiyun;
	}
	public void setHuaiyun(String huaiyun) {
		this.huaiyun = huaiyun;
	}
	public String getNeirong() {
		return neirong;
	}
	public void setNeirong(String neirong) {
		this.neirong = neirong;
	}
	public String getPinglun() {
		return pinglun;
	}
	public void setPinglun(String pinglun) {
		this.pinglun = pinglun;
	}
	public String getZhuliao() {
		return zhuliao;
	}
	public void setZhuliao(String zhuliao) {
		this.zhuliao = zhuliao;
	}
	public String getShoucang() {
		return shoucang;
	}
	public void setShoucang(String shoucang) {
		this.shoucang = shoucang;
	}
	public String getBuzhoutupian() {
		return buzhoutupian;
	}
	public void setBuzhoutupian(String buzhoutupian) {
		this.buzhoutupian = buzhoutupian;
	}
	public Time getTime() {
		return time;
	}
	public void setTime(Time time) {
		this.time = time;
	}
	
	
	
	//每一步步骤的数组
	public String[] getBuzhous() {
		// Splits on every ### and builds a new array on each call. For example,
		// "wash###cut###boil" gives three elements, and because trailing empty pieces are dropped,
		// "a###b###" gives two. A null buzhou throws NullPointerException.
		return buzhou.split("###");
	}
	
	
	//每一个配料的数组
	public String[] getFuliaos() {
		// Applies the same split to fuliao, with the same behaviour on trailing separators and on
		// null.
		return fuliao.split("###");
	}
	
	//每一步步骤图片的数组
	public String[] getBuzhoutupians() {
		// Returns one element per stored image path. Its length can differ from getBuzhous when
		// the two strings hold different numbers of items, since nothing ties them together.
		return buzhoutupian.split("###");
	}
	//每一个主料的数组
	public String[] getZhuliaos() {
		return zhuliao.split("###");
	}

}
