package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 广告
 */
public class Propaganda implements Serializable {
	/**
	 * Ad entry with an image address and a link, both read only through getters.
	 */
	private String imgpath; // 图片地址
	private String url; // 链接

	public String getImgpath() {
		return imgpath;
	}

	public String getUrl() {
		return url;
	}
}
