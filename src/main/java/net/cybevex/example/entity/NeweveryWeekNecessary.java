/*
 * Describes one recommended goods item as a serializable bean: name, effect, picture URL, purchase
 * route, goods and kind identifiers, user type, title and day number. Each field has a getter and
 * setter, and none of them validates its value.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

public class NeweveryWeekNecessary implements Serializable {
	private String goodsname;
	private String effect;
	/**
	 * Record identifier, kept separate from goodsid, which identifies the goods item itself.
	 */
	private int id;
	private String picurl;
	private String buyway;
	private int goodsid; // 物品id
	private int usertype; // 母婴类型
	private String kindname;
	private String title;
	/**
	 * An int with no range check, so it reads 0 when it has never been set.
	 */
	private int daynumber;

	public int getDaynumber() {
		return daynumber;
	}

	public void setDaynumber(int daynumber) {
		this.daynumber = daynumber;
	}

	public int getId() {
		return id;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public String getEffect() {
		return effect;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getBuyway() {
		return buyway;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setBuyway(String buyway) {
		this.buyway = buyway;
	}

	/**
	 * Joins the fields into one line for logging. Null String fields print as the text null
	 * instead of throwing, because string concatenation converts null references that way.
	 */
	@Override
	public String toString() {
		return "EveryWeekNecessary [goodsName=" + goodsname + ", effect="
				+ effect + ", id=" + id + ", picurl=" + picurl + ", usertype="
				+ usertype + ", picurl=" + picurl + ", goodsname=" + goodsname
				+ ", buyway=" + buyway + ", goodsid=" + goodsid + ", title="
				+ title + ", daynumber=" + daynumber + "]";
	}

	public String getKindname() {
		return kindname;
	}

	public void setKindname(String kindname) {
		this.kindname = kindname;
	}

	public int getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(int goodsid) {
		this.goodsid = goodsid;
	}

	public int getUsertype() {
		return usertype;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
