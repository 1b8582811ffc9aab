package net.cybevex.example.model;

/**
 * 上传作品时的一张图片（或添加按钮）
 */
public class PictureModel {
	/**
	 * Mutable holder for one upload slot: an int type and a local file path, both set through
	 * setters.
	 */
	private int type;
	private String path; // 本地路径

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
