/*
 * Bundles fifteen public String fields, each starting as "", so any field that is never assigned
 * reads back as an empty string rather than null.
 */
package net.cybevex.example.entity;

public class EntityCanEat {


	public String id = "";
	public String pic = "";
	public String title = "";
	public String titlepic = "";
	public String jianjie = "";
	public String yuezi = "";
	public String yueziz = "";
	public String baby = "";
	public String babyz = "";
	public String buru = "";
	public String buruz = "";
	public String t_id = "";
	public String yunfu = "";
	public String yunfuz = "";
	public String yingyang = "";
	
}
