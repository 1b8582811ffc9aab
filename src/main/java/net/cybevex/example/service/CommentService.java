/*
 * Wraps the comment network calls: listing an article's comments, posting a comment or reply,
 * pinning or reporting a comment, and listing the user's own comment history. Each method fills a
 * parameter object, or a name-value list when posting, builds a BaseAPI subclass with the
 * inherited context, runs a GET or POST and casts the handled result to the expected entity. A
 * false return from the request or any exception gives null, and exceptions are printed rather
 * than rethrown, so callers must check for null.
 */
package net.cybevex.example.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.api.BaseAPI;
import net.cybevex.example.api.CommentListAPI;
import net.cybevex.example.api.CommentReportAPI;
import net.cybevex.example.api.CommentUPAPI;
import net.cybevex.example.api.CreateCommentAPI;
import net.cybevex.example.api.UserCommentAPI;
import net.cybevex.example.api.params.CommentListParams;
import net.cybevex.example.api.params.CommentUpOrReportParams;
import net.cybevex.example.api.params.CreateCommentParams;
import net.cybevex.example.api.params.UserCommentParams;
import net.cybevex.example.entity.CommentEntity;
import net.cybevex.example.entity.CommentListEntity;
import net.cybevex.example.entity.CommentReturnEntity;
import net.cybevex.example.entity.CommentSingleEntity;

import org.apache.http.NameValuePair;

/**
 * @Description: (评论服务类)
 */
public class CommentService extends BaseService {

	public CommentService(Context context) {
		super(context);
	}

	/**
	 * 根据文章ID请求该评论列表，参数为文章ID
	 * @return 返回评论列表集合
	 */
	public CommentListEntity RequestCommentList(long aid, int page) {
		CommentListEntity res = null;
		CommentListParams params = new CommentListParams();
		params.setId(aid);
		params.setPage(page);
		BaseAPI API = new CommentListAPI(context, params);
		try {
			if (API.doGet()) {
				// The cast assumes CommentListAPI produces a CommentListEntity; any other type
				// would throw ClassCastException, which the catch below turns into a null result.
				res = (CommentListEntity) API.getHandleResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 最终参数为文章ID/评论内容content/评论回复父评论id：quote_id
	 * @return 返回评论实体类
	 */
	public CommentEntity RequestCreateComment(long aid, String content,
			int quote_id) {
		List<NameValuePair> value = new ArrayList<NameValuePair>();
		// All three fields go in as strings in this name-value list, which is what
		// CreateCommentAPI receives and posts.
		value.add(getValue("id", Long.toString(aid)));
		value.add(getValue("content", content));
		value.add(getValue("quote_id", Integer.toString(quote_id)));
		CreateCommentParams params = new CreateCommentParams();
		params.setId(aid);
		params.setContent(content);
		params.setQuote_id(quote_id);
		CommentEntity res = null;
		BaseAPI API = new CreateCommentAPI(context, value);
		try {
			if (API.doPost()) {
				res = (CommentEntity) API.getHandleResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 评论置顶/举报
	 * 
	 * @param cid
	 *            评论ID
	 * @param stateType
	 *            状态类型，2为置顶，其他为举报
	 * @return 返回置顶/举报的返回实体
	 */
	public CommentReturnEntity RequestCommentUp(int cid, int stateType) {
		CommentUpOrReportParams upreport_params = new CommentUpOrReportParams();
		// The comment id is sent as text, so 42 becomes "42".
		upreport_params.setId(Integer.toString(cid));
		BaseAPI API;
		CommentReturnEntity res = null;
		// Both requests take the same parameter object, so only the API class differs between
		// pinning and reporting.
		if (stateType == 2) {
			API = new CommentUPAPI(context, upreport_params);
		} else {
			API = new CommentReportAPI(context, upreport_params);
		}
		try {
			if (API.doGet()) {
				res = (CommentReturnEntity) API.getHandleResult();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	/**
	 * 请求我的评论记录（包括：我收到的评论，我发布或回复的评论），参数为功能标识和页码
	 * @return 返回评论列表集合
	 */
	public CommentSingleEntity RequestUserCommentList(String key, int page) {
		CommentSingleEntity res = null;
		UserCommentParams params = new UserCommentParams();
		params.setFunction(key);
		params.setPage(page);
		// Size is sent as the fixed string "0" whatever page is requested.
		params.setSize("0");
		BaseAPI API = new UserCommentAPI(context, params);
		try {
			if (API.doGet()) {
				res = (CommentSingleEntity) API.getHandleResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
}
