package net.cybevex.example.entity;

import java.io.Serializable;

/**
 * 本地视频
 */
public class VideoInfo implements Serializable {
	/**
	 * Local video reference holding only its file path.
	 */
	private String path; // 文件路径

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
