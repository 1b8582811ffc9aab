/*
 * Serializable bean whose fields, apart from id, are reached only through other names: getGuanzhu
 * and setGuanzhu use collectstatus, getGuanzhuzongshu collectcount, getLeiid code, getQtupian
 * imgpath, getQuanname name and getTiezizongshu tiezicount. The seven-argument constructor takes
 * the fields in declaration order, and toString prints the field names rather than the accessor
 * names.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

public class My_QuanZiEntity implements Serializable {
	private int id;

	private String name;

	private int code;

	private String imgpath;

	private int collectcount;

	private int tiezicount;

	private boolean collectstatus;

	/**
	 * A boolean getter with the get prefix, where the other classes use is for their boolean
	 * flags.
	 */
	public boolean getGuanzhu() {
		return collectstatus;
	}

	public void setGuanzhu(boolean guanzhu) {
		this.collectstatus = guanzhu;
	}

	public int getGuanzhuzongshu() {
		return collectcount;
	}

	public void setGuanzhuzongshu(int guanzhuzongshu) {
		this.collectcount = guanzhuzongshu;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLeiid() {
		return code;
	}

	public void setLeiid(int leiid) {
		this.code = leiid;
	}

	public String getQtupian() {
		return imgpath;
	}

	public void setQtupian(String qtupian) {
		this.imgpath = qtupian;
	}

	public String getQuanname() {
		return name;
	}

	public void setQuanname(String quanname) {
		this.name = quanname;
	}

	public int getTiezizongshu() {
		return tiezicount;
	}

	public void setTiezizongshu(int tiezizongshu) {
		this.tiezicount = tiezizongshu;
	}

	public My_QuanZiEntity(int id, String name, int code, String imgpath,
						   int collectcount, int tiezicount, boolean collectstatus) {
		super();
		this.id = id;
		this.name = name;
		this.code = code;
		this.imgpath = imgpath;
		this.collectcount = collectcount;
		this.tiezicount = tiezicount;
		this.collectstatus = collectstatus;
	}

	public My_QuanZiEntity() {
		super();
	}

	@Override
	public String toString() {
		return "My_QuanZiEntity [id=" + id + ", name=" + name + ", code="
				+ code + ", imgpath=" + imgpath + ", collectcount="
				+ collectcount + ", tiezicount=" + tiezicount
				+ ", collectstatus=" + collectstatus + "]";
	}
}
