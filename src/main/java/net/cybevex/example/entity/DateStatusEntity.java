package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 变化状态（胎儿发育、妈妈变化、宝宝发育）
 */
public class DateStatusEntity implements Serializable {
	/**
	 * One week's entry of change text. All four fields are Strings and are read only through
	 * getters.
	 */
	private String title; // 标题
	private String neirong; // 内容
	private String pic; // 图片
	private String time; // 周数

	public String getTitle() {
		return title;
	}

	public String getNeirong() {
		return neirong;
	}

	public String getPic() {
		return pic;
	}

	public String getTime() {
		return time;
	}
}
