/*
 * Holds one circle post as public String fields, each starting as "", plus a list of CircleComment
 * items that starts empty.
 */
package net.cybevex.example.entity;

import java.util.ArrayList;

public class EntityCircle {

	public String pyqid = "";
	public String usertouxiang = "";
	public String usernicheng = "";
	public String tucaowenzi = "";
	/**
	 * The nine picture paths are separate fields rather than an array, so code that fills them
	 * must name each slot from 1 to 9.
	 */
	public String tucaopicpath1 = "";
	public String tucaopicpath2 = "";
	public String tucaopicpath3 = "";
	public String tucaopicpath4 = "";
	public String tucaopicpath5 = "";
	public String tucaopicpath6 = "";
	public String tucaopicpath7 = "";
	public String tucaopicpath8 = "";
	public String tucaopicpath9 = "";
	public String tucaotime = "";
	public String dianzanshu = "";
	public String dianzanpandun = "";

	/**
	 * The list is created with the object, so callers can add comments without checking for null.
	 */
	public ArrayList<CircleComment> circleComments = new ArrayList<EntityCircle.CircleComment>();

	/**
	 * Because this nested class is static, its instances can be made without an EntityCircle.
	 */
	public static class CircleComment {
		public String pyqplid = "";
		public String objectid = "";
		public String pyqpluserid = "";
		public String usernicheng = "";
		public String pyqplneirong = "";
		public String pyqpltime = "";
		public String pyqpltype = "";
	}

}
