/*
 * Parameters for one page of an article's comments; both primitives are always sent, as 0 when
 * unset.
 */
package net.cybevex.example.api.params;

/**
 * 
 * 描述：文章的评论列表
 * */
public class CommentListParams extends BaseHttpParam {
	private long id; // 文章id
	private int page; // 页码

	public void setId(long id) {
		this.id = id;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
