/*
 * Adapts a CommentEntity list for PinnedSectionListView: items whose type is 1 become bold section
 * headers built from comment_title and stay pinned while scrolling, and other items become comment
 * rows with avatar, user name, shortened timestamp, like count and an optional quoted comment.
 * getItem clamps positions into range, and getViewTypeCount with getItemViewType make the ListView
 * recycle headers and comment rows separately. setUpNum and setCommentList change data without
 * notifying the ListView, so the caller must call notifyDataSetChanged afterwards to redraw.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.cybevex.example.BaseApplication;
import net.cybevex.example.R;
import net.cybevex.example.entity.CommentEntity;
import net.cybevex.example.view.PinnedSectionListView;

public class CommentListAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {
	List<CommentEntity> commentList;

	public List<CommentEntity> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<CommentEntity> commentList) {
		this.commentList = commentList;
	}

	Context context;

	public CommentListAdapter(Context context, List<CommentEntity> commentList) {
		this.context = context;
		this.commentList = commentList;
	}

	/**
	 * The loop does not stop at the first match, so every entry with this non-null id gets the new
	 * like count, duplicates included.
	 */
	public void setUpNum(String id,String num) {

		for (int i = 0; i < commentList.size(); i++) {
			if (commentList.get(i).getId() != null
					&& commentList.get(i).getId().equals(id)) {
				commentList.get(i).setUp(num);
			}
		}
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public CommentEntity getItem(int position) {
		// Out-of-range positions are clamped: with five items, -1 returns item 0 and 7 returns
		// item 4. An empty list still throws, because get(0) is out of range.
		return position < 0 ? commentList.get(0) : (position > getCount() - 1 ? commentList.get(getCount() - 1) :commentList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		ViewHolder mViewHolder;
		if (v == null) {
			mViewHolder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(
					R.layout.comment_list_item, null);
			setupChildViews(v, mViewHolder);
			v.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) v.getTag();
		}

		// Header items get a freshly inflated comment_title view on every call, and that new view
		// is what this method returns.
		if (getItem(position).type == 1) {
			v = LayoutInflater.from(context).inflate(R.layout.comment_title,
					null);
			TextView mTextView = (TextView) v.findViewById(R.id.text);
			mTextView.setText(getItem(position).getContent());
			TextPaint tp = mTextView.getPaint();
			tp.setFakeBoldText(true); // 设置字体加粗
		}

		setChildViewData(mViewHolder, commentList.get(position));
		return v;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, 0 for comments and 1 for headers; getItemViewType returns the entity's
		// type directly, so every type must be 0 or 1, the only values ListView accepts when the
		// count is 2.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only headers, type 1, are pinned to the top while the list scrolls.
		return viewType == 1;
	}

	/**
	 * 初始化itemViwe子节点
	 * 
	 * @param convertView
	 * @param mViewHolder
	 */
	private void setupChildViews(View convertView, ViewHolder mViewHolder) {
		mViewHolder.mThumbnails = (ImageView) convertView
				.findViewById(R.id.comment_item_thumbnails);
		mViewHolder.name = (TextView) convertView.findViewById(R.id.name);
		mViewHolder.mCreateAt = (TextView) convertView
				.findViewById(R.id.comment_item_createAt);
		mViewHolder.mContent = (TextView) convertView
				.findViewById(R.id.comment_item_content);
		mViewHolder.agree = (TextView) convertView
				.findViewById(R.id.agree_num);
		mViewHolder.re_comment_item_content = (TextView) convertView
				.findViewById(R.id.re_comment_item_content);
		mViewHolder.re_name = (TextView) convertView.findViewById(R.id.re_name);
		mViewHolder.review_comment = (RelativeLayout) convertView
				.findViewById(R.id.review_comment);
		mViewHolder.commentBg = (RelativeLayout) convertView
				.findViewById(R.id.commentRelative);
		mViewHolder.agree_ico = (ImageView) convertView.findViewById(R.id.agree);
	}

	/**
	 * 给ItemView赋值
	 * 
	 * @param mViewHolder
	 * @param comment
	 */
	private void setChildViewData(ViewHolder mViewHolder, CommentEntity comment) {
		// Comments without a user are not bound, so their row views keep whatever they held
		// before.
		if (comment.getUser() != null) {
			// A commentType of 2 shows the agree drawable; any other value shows the grey one.
			if (comment.getCommentType() == 2) {
				mViewHolder.agree_ico.setBackgroundResource(R.drawable.agree);
			}else {
				mViewHolder.agree_ico.setBackgroundResource(R.drawable.agree_grey);
			}
			// 评论用户头像
			if (comment.getUser().getAvatar() != null) {
				BaseApplication.baseApplication.getBitmapUtils().display(mViewHolder.mThumbnails, comment.getUser().getAvatar());
			}
			// 评论用户名称
			mViewHolder.name.setText(comment
					.getUser().getUsername());
			// 评论内容
			if (comment.getContent() != null) {
				mViewHolder.mContent.setText(comment.getContent());
			}
			// 评论时间
			if((comment.getCreated_at().length()>16))
			mViewHolder.mCreateAt.setText(comment.getCreated_at().substring(5,
					16));
			// 赞
			if (comment.getUp() != null) {
				mViewHolder.agree.setText(comment.getUp());
			} else {
				mViewHolder.agree.setText("0");
			}

			/**
			 * 引用评论
			 */
			if (comment.getQuote() != null) {

				mViewHolder.review_comment.setVisibility(View.VISIBLE);
				mViewHolder.re_name.setText(comment.getQuote()
						.getUser().getUsername());

				mViewHolder.re_comment_item_content.setText(comment
						.getQuote().getContent());

			} else {
				mViewHolder.review_comment.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 转化IP地址，最后一段替换为 *
	 * 
	 * @param ip
	 * @return 转化后的IP地址
	 */
	private String filterIp(String ip) {
		// Null or empty input returns "". Otherwise everything through the last dot is kept and
		// "*" appended, so "a.b.c.d" becomes "a.b.c.*"; a string without a dot becomes just "*",
		// since lastIndexOf returns -1.
		if (TextUtils.isEmpty(ip))
			return "";
		return ip.substring(0, ip.lastIndexOf(".") + 1) + "*";
	}

	/**
	 * Filled once by setupChildViews when a row is inflated and stored as that row's tag.
	 */
	private final class ViewHolder {
		private ImageView mThumbnails;
		private ImageView agree_ico;
		private TextView name;
		private TextView mCreateAt;
		private TextView mContent;
		private TextView re_name;
		private TextView re_comment_item_content;
		private TextView agree;
		private RelativeLayout review_comment;
		private RelativeLayout commentBg;
	}

}
