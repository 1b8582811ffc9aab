/*
 * Parameters for a page of the user's comment history.
 */
package net.cybevex.example.api.params;

/**
 * 
 * 描述：我的评论记录
 * */
public class UserCommentParams extends BaseHttpParam {
	private String function; // 功能标识
	private int page; // 页码
	/**
	 * No getter; sent only when set, unlike page, which always goes out.
	 */
	private String size;

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
