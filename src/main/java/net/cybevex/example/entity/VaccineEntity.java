/*
 * Public-field holder; every string starts empty and every int, including inoculation_flag, at 0.
 */
package net.cybevex.example.entity;

public class VaccineEntity {

	public int id = 0;
	public String title = "";
	public int time = 0;
	public String inoculation_date = "";
	public String remind_time = "";
	public int inoculation_flag = 0;
	public String status = "";

}
