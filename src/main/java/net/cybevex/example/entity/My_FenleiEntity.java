/*
 * Serializable holder of an id, a leiname and a qid, filled either by the three-argument
 * constructor or by the no-argument constructor followed by the setters.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 分类
 */
public class My_FenleiEntity implements Serializable{
	
	private int id;
	private String leiname;
	private int qid;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLeiname() {
		return leiname;
	}
	public void setLeiname(String leiname) {
		this.leiname = leiname;
	}
	public int getQid() {
		return qid;
	}
	public void setQid(int qid) {
		this.qid = qid;
	}
	public My_FenleiEntity(int id, String leiname, int qid) {
		super();
		this.id = id;
		this.leiname = leiname;
		this.qid = qid;
	}
	public My_FenleiEntity(){
		
	}	

}
