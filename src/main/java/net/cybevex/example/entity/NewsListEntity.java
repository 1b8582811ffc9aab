package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 新闻接口的返回
 */
public class NewsListEntity implements Serializable {
	/**
	 * Wrapper around one NewsSubListEntity page; it stays null unless filled.
	 */
	private NewsSubListEntity list;

	public NewsSubListEntity getList() {
		return list;
	}
}
