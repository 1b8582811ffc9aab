/*
 * Nests data three levels deep: a diary entry holds a list of Comment objects, and each Comment
 * holds a list of Reply objects.
 */
package net.cybevex.example.entity;

import java.util.ArrayList;

/**
 * 发现界面 育儿日记集合
 */
public class EntityDiaryGround {

	public String id = "";
	public String userid = "";
	public String date = "";
	public String content = "";
	public String userstatus = "";
	public String imgpath = "";
	/**
	 * The counts are Strings, so they must be parsed before any arithmetic.
	 */
	public String dianzancount = "";
	public String pingluncount = "";
	/**
	 * Each comments list, and each replies list inside a Comment, starts empty rather than null.
	 */
	public ArrayList<Comment> comments = new ArrayList<Comment>();

	public static class Comment {
		public String id = "";
		public String objectid = "";
		public String userid = "";
		public String usernicheng = "";
		public String content = "";
		public String datetime = "";
		public ArrayList<Reply> replies = new ArrayList<Reply>();
	}

	public static class Reply {
		public String id = "";
		public String objectid = "";
		public String userid = "";
		public String usernicheng = "";
		public String content = "";
		public String datetime = "";
	}
}
