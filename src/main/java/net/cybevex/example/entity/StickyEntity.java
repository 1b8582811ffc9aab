/*
 * Public-field holder whose strings start empty rather than null, with groupId 0L and isChoose
 * false.
 */
package net.cybevex.example.entity;

public class StickyEntity {

	public String id = "";
	public long groupId = 0L;
	public String groupName = "";
	public boolean isChoose = false;
	
	public String content = "";
	public String imgUrl = "";
	
	//分类标签 
	public String tag = "";
}
