/*
 * Shows a post's detail screen as one list: row 0 is the main post, and each following row is a
 * reply taken from mReplyEntities at position minus one. The header row shows the poster's avatar,
 * name and emoji-matched content, plus one or two image grids when the post has paths; tapping a
 * grid image opens ImageShower. Reply rows show an avatar, a name, an optional image, a quoted
 * reply when the type is 2, and a relative time. Each reply row carries two actions: the like
 * button posts to the server and swaps its icon, and the reply button sends message 4 to the
 * handler passed in. Images load through the application-wide BitmapUtils from BaseApplication.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.imageshowerdemo.ImageShower;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import net.cybevex.example.BaseApplication;
import net.cybevex.example.R;
import net.cybevex.example.entity.MainPostEntity;
import net.cybevex.example.entity.ReplyEntity;
import net.cybevex.example.util.Calc;
import net.cybevex.example.util.Common;
import net.cybevex.example.util.EmojiMatcher;
import net.cybevex.example.view.CircleImageView;

public class PostDetailReplyAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	Intent mIntent;
	Context mContext;
	Handler handler;
	MainPostEntity mMainPostEntity;
	List<ReplyEntity> mReplyEntities;
	/**
	 * A single field reused by every bind and reset at the start of each reply row, so it only
	 * holds the holder of the row being bound at that moment.
	 */
	PostDetailReplyHolder mPostDetailReplyHolder;
	PostDetailImgsAdapter mPostDetailImgsAdapter;
	String mPostId, mUserId;
	HttpUtils mHttpUtils;
	/**
	 * mRequestParams and msg are reassigned on each click instead of being kept per row.
	 */
	RequestParams mRequestParams;
	Message msg;

	public PostDetailReplyAdapter(Context mContext, Handler handler,
			MainPostEntity mMainPostEntity, List<ReplyEntity> mReplyEntities,
			String mPostId, String mUserId) {
		this.mContext = mContext;
		this.handler = handler;
		this.mMainPostEntity = mMainPostEntity;
		this.mReplyEntities = mReplyEntities;
		this.mPostId = mPostId;
		this.mUserId = mUserId;
		mHttpUtils = new HttpUtils();
	}

	@Override
	public int getCount() {
		// One extra row for the main post comes ahead of the replies, so an empty reply list still
		// gives a count of 1.
		return mReplyEntities.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position 0 is type 0, the main post, and every other position is type 1, a reply.
	 * getViewTypeCount returns 2, so the list view keeps recycled views of the two types apart.
	 */
	@Override
	public int getItemViewType(int position) {
		int type;
		switch (position) {
		case 0:
			type = 0;
			break;
		default:
			type = 1;
			break;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0:
			// The header row is inflated anew on each call and convertView is not reused here, so
			// no header state carries over from an earlier bind.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.my_tiezi_details_style, null);
			CircleImageView post_detail_head = (CircleImageView) convertView
					.findViewById(R.id.post_detail_head);
			GridView post_detail_image = (GridView) convertView
					.findViewById(R.id.post_detail_imgs);
			GridView post_detail_image_2 = (GridView) convertView
					.findViewById(R.id.post_detail_imgs_2);
			TextView post_detail_name = (TextView) convertView
					.findViewById(R.id.post_detail_name);
			
			TextView view=(TextView)convertView.findViewById(R.id.post_detail_desc);
			TextView post_detail_content = (TextView) convertView
					.findViewById(R.id.post_detail_content);
			BaseApplication.baseApplication.getBitmapUtils().display(
					post_detail_head, mMainPostEntity.getTouxiang());
			// The grids are set up only when getLujing is non-null and non-empty; otherwise their
			// visibility stays as the layout defines it.
			if (mMainPostEntity.getLujing() != null
					&& !mMainPostEntity.getLujing().isEmpty()) {
				post_detail_image.setVisibility(View.VISIBLE);
				// The first grid is given the full getRemotePaths array. A tap at position p
				// appends the path at index p to the server base URL and opens it in ImageShower.
				PostDetailImgsAdapter mPostDetailImgsAdapter = new PostDetailImgsAdapter(
						mMainPostEntity.getRemotePaths(), mContext);
				post_detail_image.setAdapter(mPostDetailImgsAdapter);
				post_detail_image
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Toast.makeText(mContext, "picOne" + position, Toast.LENGTH_SHORT)
										.show();
								Intent i = new Intent(mContext,
										ImageShower.class);
								i.putExtra("imgurl",
										"http://203.0.113.1:8080/YanLu"
												+ mMainPostEntity
														.getRemotePaths()[position]);
								mContext.startActivity(i);
							}
						});
				// With more than three paths, the second grid gets a copy of the paths from index
				// 3 onward: five paths give num = 2, holding indices 3 and 4.
				if (mMainPostEntity.getRemotePaths().length > 3) {
					int num = mMainPostEntity.getRemotePaths().length - 3;
					String[] newRemotePaths = new String[num];
					for (int i = 0; i < newRemotePaths.length; i++) {
						newRemotePaths[i] = mMainPostEntity.getRemotePaths()[i + 3];
					}
					post_detail_image_2.setVisibility(View.VISIBLE);
					PostDetailImgsAdapter mPostDetailImgsAdapter2 = new PostDetailImgsAdapter(
							newRemotePaths, mContext);
					post_detail_image_2.setAdapter(mPostDetailImgsAdapter2);
					post_detail_image_2
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Toast.makeText(mContext,
											"picTwo" + position + "3", Toast.LENGTH_SHORT)
											.show();
									Intent i = new Intent(mContext,
											ImageShower.class);
									// Positions in the second grid are offset by 3 to reach the
									// full array, so with five paths, tapping its position 1 opens
									// index 4.
									i.putExtra(
											"imgurl",
											"http://203.0.113.1:8080/YanLu"
													+ mMainPostEntity
															.getRemotePaths()[position + 3]);
									mContext.startActivity(i);
								}
							});
				}
			}
			post_detail_name.setText(mMainPostEntity.getNicheng());
			post_detail_content.setText(EmojiMatcher.matchString(mContext,
					mMainPostEntity.getContent()));
			break;
		case 1:
			// Reply rows are offset by one because row 0 is the main post, so position 1 reads
			// reply 0.
			final ReplyEntity mReplyEntity = mReplyEntities.get(position - 1);
			System.out.println("调试输出mReplyEntity：" + mReplyEntity.toString());
			mPostDetailReplyHolder = null;
			if (convertView == null) {
				mPostDetailReplyHolder = new PostDetailReplyHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.post_detail_reply_item, null);
				mPostDetailReplyHolder.post_detail_reply_head = (CircleImageView) convertView
						.findViewById(R.id.post_detail_reply_head);
				mPostDetailReplyHolder.post_detail_reply_image = (ImageView) convertView
						.findViewById(R.id.post_detail_reply_image);
				mPostDetailReplyHolder.post_detail_reply_name = (TextView) convertView
						.findViewById(R.id.post_detail_reply_name);
				mPostDetailReplyHolder.post_detail_reply_desc = (TextView) convertView
						.findViewById(R.id.post_detail_reply_desc);
				mPostDetailReplyHolder.post_detail_reply_content = (TextView) convertView
						.findViewById(R.id.post_detail_reply_content);
				mPostDetailReplyHolder.post_detail_reply_time = (TextView) convertView
						.findViewById(R.id.post_detail_reply_time);
				mPostDetailReplyHolder.post_detail_reply_like = (TextView) convertView
						.findViewById(R.id.post_detail_reply_like);
				mPostDetailReplyHolder.post_detail_reply = (TextView) convertView
						.findViewById(R.id.post_detail_reply);
				mPostDetailReplyHolder.post_detail_reply_ref = (TextView) convertView
						.findViewById(R.id.post_detail_reply_ref);
				convertView.setTag(mPostDetailReplyHolder);
			} else {
				mPostDetailReplyHolder = (PostDetailReplyHolder) convertView
						.getTag();
			}
			BaseApplication.baseApplication.getBitmapUtils().display(
					mPostDetailReplyHolder.post_detail_reply_head,
					mReplyEntity.getTouxiang());
			mPostDetailReplyHolder.post_detail_reply_name.setText(mReplyEntity
					.getNicheng());
			// When Common.checkNull returns true for getImgpath, the reply image is hidden with
			// GONE; otherwise it is shown and loaded. Setting visibility both ways also resets
			// rows that were recycled.
			if (Common.checkNull(mReplyEntity.getImgpath())) {
				mPostDetailReplyHolder.post_detail_reply_image
						.setVisibility(View.GONE);
			} else {
				mPostDetailReplyHolder.post_detail_reply_image
						.setVisibility(View.VISIBLE);
				BaseApplication.baseApplication.getBitmapUtils()
						.display(
								mPostDetailReplyHolder.post_detail_reply_image,
								mReplyEntity.getImgpath());
			}
			// Only type 2 replies show the quoted text, which getContent builds from
			// getObjectid(). All other replies hide the ref view, so a recycled row drops an old
			// quote.
			if (mReplyEntity.getType() == 2) {
				mPostDetailReplyHolder.post_detail_reply_ref
						.setVisibility(View.VISIBLE);
				mPostDetailReplyHolder.post_detail_reply_ref
						.setText(getContent(mReplyEntity.getObjectid()));
			} else {
				mPostDetailReplyHolder.post_detail_reply_ref
						.setVisibility(View.GONE);
			}
			mPostDetailReplyHolder.post_detail_reply_content.setText(EmojiMatcher.matchString(mContext, mReplyEntity.getContent()));
			mPostDetailReplyHolder.post_detail_reply_time
					.setText(Calc.calcLongTime(mReplyEntity.getTime()));
			// The listener is attached again on each bind, so its captured mReplyEntity matches
			// this row.
			mPostDetailReplyHolder.post_detail_reply_like
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							mRequestParams = new RequestParams();
							// The request sends the reply id as a string and the current user id.
							// Failures are ignored. On success the server's result is toasted, and
							// the text "true" picks the like icon while any other text picks the
							// un_like icon.
							mRequestParams.addBodyParameter("huifuid", mReplyEntity.getObjectid() + "");
							mRequestParams.addBodyParameter("userid", mUserId);
							mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/YanLu/huifudianzan/panduan.do", mRequestParams, new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException ex,
										String data) {
								}

								@Override
								public void onSuccess(ResponseInfo<String> data) {
									Toast.makeText(mContext, data.result, Toast.LENGTH_SHORT).show();
									// update the like button that was clicked, not the last bound row
									if(data.result.equals("true")){
										((TextView) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0); 
									}else{
										((TextView) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_like, 0, 0, 0);
									}
								}
								
							});
						}
					});
			mPostDetailReplyHolder.post_detail_reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Message 4 carries the reply's object id in arg1 and its nickname in obj, so
					// the handler's owner receives which reply was picked.
					msg = handler.obtainMessage();
					msg.what = 4;
					msg.arg1 = mReplyEntity.getObjectid();
					msg.obj = mReplyEntity.getNicheng();
					msg.sendToTarget();
				}
			});
			break;
		}
		return convertView;
	}

	/**
	 * Holds a reply row's child views so that a recycled row skips the findViewById calls.
	 */
	class PostDetailReplyHolder {
		CircleImageView post_detail_reply_head;
		ImageView post_detail_reply_image;
		TextView post_detail_reply_name;
		TextView post_detail_reply_desc;
		TextView post_detail_reply_content;
		TextView post_detail_reply_time;
		TextView post_detail_reply_like;
		TextView post_detail_reply_ref;
		TextView post_detail_reply;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Scans mReplyEntities in order and returns the first reply whose getObjectid equals refId,
	 * formatted as "nickname : content" with emoji matched. With no match it returns null.
	 */
	public SpannableString getContent(int refId) {
		for (int i = 0; i < mReplyEntities.size(); i++) {
			if (mReplyEntities.get(i).getObjectid() == refId) {
				return EmojiMatcher.matchString(mContext, mReplyEntities.get(i).getNicheng() + " : " +mReplyEntities.get(i).getContent());
			}
		}
		return null;
	}
}
