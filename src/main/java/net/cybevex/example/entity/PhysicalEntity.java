/*
 * A plain record with public, mutable fields that start at 0 or an empty string rather than null.
 */
package net.cybevex.example.entity;

public class PhysicalEntity {
	public int id = 0;
	public String title = "";
	public int time = 0;
	public String tijiandate = "";
	public String remindtime = "";
	public int tijianflag = 0;
	public String status = "";
}
