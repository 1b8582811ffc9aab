/*
 * Public-field holder matching VaccineEntity's fields plus neirong; every string starts empty and
 * every int at 0.
 */
package net.cybevex.example.entity;

public class VaccineInfoEntity {

	public int id = 0;
	public String title = "";
	public int time = 0;
	public String neirong = "";
	public String inoculation_date = "";
	public String remind_time = "";
	public int inoculation_flag = 0;
	public String status = "";

}
