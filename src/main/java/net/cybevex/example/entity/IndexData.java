/*
 * Bundles what the index screen is given: a list of MainPostEntity posts, a list of Propaganda
 * items, several int counts and a welcome image path. Each accessor reads or writes its field
 * directly. Serializing an instance also serializes both lists, so their elements must be
 * serializable as well.
 */
package net.cybevex.example.entity;

import java.io.Serializable;
import java.util.List;

public class IndexData  implements Serializable{
	
	/**
	 * A fixed serialVersionUID lets data written by one build of this class be read by another, as
	 * long as the field changes between them are compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private List<MainPostEntity> tiezilist;
	private int mothercount;//妈妈门诊更新的数量
	/**
	 * Unset counts read as 0, which cannot be told apart from a real zero.
	 */
	private int fathercount;
	private int goodscount;
	private int oldmancount;
	
	private List<Propaganda> propaganda;
	
	private int momrecomendcount;//妈妈推荐

	private String welcomeimg;

    public int getMomrecomendcount() {
		return momrecomendcount;
	}
	public void setMomrecomendcount(int momrecomendcount) {
		this.momrecomendcount = momrecomendcount;
	}
	/**
	 * Returns the stored list itself, so any change a caller makes to it changes this object too.
	 */
	public List<MainPostEntity> getTiezilist() {
		return tiezilist;
	}
	public void setTiezilist(List<MainPostEntity> tiezilist) {
		this.tiezilist = tiezilist;
	}
	public int getMothercount() {
		return mothercount;
	}
	public void setMothercount(int mothercount) {
		this.mothercount = mothercount;
	}
	public int getFathercount() {
		return fathercount;
	}
	public void setFathercount(int fathercount) {
		this.fathercount = fathercount;
	}
	public int getGoodscount() {
		return goodscount;
	}
	public void setGoodscount(int goodscount) {
		this.goodscount = goodscount;
	}
	public int getOldmancount() {
		return oldmancount;
	}
	public void setOldmancount(int oldmancount) {
		this.oldmancount = oldmancount;
	}
	public List<Propaganda> getPropaganda() {
		return propaganda;
	}
	public void setPropaganda(List<Propaganda> propaganda) {
		this.propaganda = propaganda;
	}

	public String getWelcomeimg() {
		return welcomeimg;
	}

	public void setWelcomeimg(String welcomeimg) {
		this.welcomeimg = welcomeimg;
	}
}
