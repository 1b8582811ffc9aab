/*
 * Mutable bean with fourteen private fields, each exposed through a getter and setter that store
 * and return values unchanged. It mixes types: time is a Date, guankancishu and the ids are ints,
 * and dianzanzongshu and shoucangzongshu are Strings, so callers must parse those two before doing
 * arithmetic. The explicit no-argument constructor does nothing beyond super(), so every field
 * starts at null or 0.
 */
package net.cybevex.example.entity;

import java.util.Date;

public class Zhishiku {
	/**
	 * t_id and id are kept as separate ints; setting one never changes the other.
	 */
	private int t_id;
	private String biaotib;
	private int leiid;
	private Date time;
	private String dianzanzongshu;
	private String shoucangzongshu;
	private int id;
	private String biaoti;
	private String neirong;

	private String tupian;
	private String zhuanjia;

	private int  guankancishu ;

	private String shipin;
	
	private String zuozhe ;
	


	public int getT_id() {
		return t_id;
	}

	public void setT_id(int t_id) {
		this.t_id = t_id;
	}

	public String getBiaotib() {
		return biaotib;
	}

	public void setBiaotib(String biaotib) {
		this.biaotib = biaotib;
	}

	public int getLeiid() {
		return leiid;
	}

	public void setLeiid(int leiid) {
		this.leiid = leiid;
	}

	public Date getTime() {
		return time;
	}

	/**
	 * Stores the caller's Date reference itself, so later changes to that Date object show through
	 * getTime.
	 */
	public void setTime(Date time) {
		this.time = time;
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBiaoti() {
		return biaoti;
	}

	public void setBiaoti(String biaoti) {
		this.biaoti = biaoti;
	}

	public String getNeirong() {
		return neirong;
	}

	public void setNeirong(String neirong) {
		this.neirong = neirong;
	}

	public String getTupian() {
		return tupian;
	}

	public void setTupian(String tupian) {
		this.tupian = tupian;
	}

	public String getZhuanjia() {
		return zhuanjia;
	}

	public void setZhuanjia(String zhuanjia) {
		this.zhuanjia = zhuanjia;
	}

	

	public int getGuankancishu() {
		return guankancishu;
	}

	public void setGuankancishu(int guankancishu) {
		this.guankancishu = guankancishu;
	}




	public Zhishiku() {
		super();
	}

	public String getShipin() {
		return shipin;
	}

	public void setShipin(String shipin) {
		this.shipin = shipin;
	}

	public String getZuozhe() {
		return zuozhe;
	}

	public void setZuozhe(String zuozhe) {
		this.zuozhe = zuozhe;
	}

	/**
	 * Lists all fourteen fields in alphabetical order of name rather than declaration order; a
	 * null time or string prints as null.
	 */
	@Override
	public String toString() {
		return "Zhishiku [biaoti=" + biaoti + ", biaotib=" + biaotib
				+ ", dianzanzongshu=" + dianzanzongshu + ", guankancishu="
				+ guankancishu + ", id=" + id + ", leiid=" + leiid
				+ ", neirong=" + neirong + ", shipin=" + shipin
				+ ", shoucangzongshu=" + shoucangzongshu + ", t_id=" + t_id
				+ ", time=" + time + ", tupian=" + tupian + ", zhuanjia="
				+ zhuanjia + ", zuozhe=" + zuozhe + "]";
	}

}
