/*
 * Holds one local image's name, path and preview path; only url can be read back through a getter.
 */
package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 本地附件（相册或拍照得到的图片）
 */
public class AttachmentEntity implements Serializable {
	private String name; // 文件名
	private String url; // 本地路径
	private String urlPre; // 预览图路径

	public String getUrl() {
		return url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlPre(String urlPre) {
		this.urlPre = urlPre;
	}
}
