/*
 * Holds one must-buy goods item as a serializable bean: id, purchase route, image path,
 * recommended time, effect and item name. It is filled through the six-argument constructor or the
 * setters and read back unchanged.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

/**
* 类描述：必买商品
 */
public class RequireGoodsEntity implements Serializable {
	int id;//id
	String goumai;//购买途径
	String tupian;//图片路径
	/**
	 * Kept as text, so no date parsing or ordering by time happens here.
	 */
	String shijian;//推荐时间
	String zuoyong;//作用
	String wupinming;//物品名
	

	/**
	 * Leaves id at 0 and every String null, for callers that fill the object through setters.
	 */
	public RequireGoodsEntity() {
		super();
	}
	public RequireGoodsEntity(int id, String goumai, String tupian,
			String shijian, String zuoyong, String wupinming) {
		super();
		this.id = id;
		this.goumai = goumai;
		this.tupian = tupian;
		this.shijian = shijian;
		this.zuoyong = zuoyong;
		this.wupinming = wupinming;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getGoumai() {
		return goumai;
	}
	public void setGoumai(String goumai) {
		this.goumai = goumai;
	}
	public String getTupian() {
		return tupian;
	}
	public void setTupian(String tupian) {
		this.tupian = tupian;
	}
	public String getShijian() {
		return shijian;
	}
	public void setShijian(String shijian) {
		this.shijian = shijian;
	}
	public String getZuoyong() {
		return zuoyong;
	}
	public void setZuoyong(String zuoyong) {
		this.zuoyong = zuoyong;
	}
	public String getWupinming() {
		return wupinming;
	}
	public void setWupinming(String wupinming) {
		this.wupinming = wupinming;
	}
	

	
}
