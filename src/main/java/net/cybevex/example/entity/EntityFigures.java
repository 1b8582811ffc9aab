/*
 * Holds one entry as nine public String fields, each starting as "", with the counts kept as text.
 */
package net.cybevex.example.entity;

public class EntityFigures {

	public String id = "";
	public String title = "";
	public String author = "";
	public String imgurl = "";
	public String datetime = "";
	public String count = "";
	public String dianzancount = "";
	public String pingluncount = "";
	public String collectcount = "";

}
