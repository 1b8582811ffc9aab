/*
 * Shows the paged comments of one news item, whose id comes from the "NEWS_ID_KEY" intent extra,
 * and loads each page through CommentService inside a HandlerHelp task. Pull-to-refresh sets
 * pageNumber to 1 and rebuilds the list with section headers, while load-more raises pageNumber
 * and appends rows. Tapping a comment opens a quick-action popup to reply, agree or report.
 * Replying and the edit box open CreateCommentActivity for a result, and result code 200 reloads
 * the list. pageNumber, commentList, adapter and reviewEntity are shared between the activity and
 * its inner handlers, and a rightward fling closes the page.
 */
package net.cybevex.example;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.cybevex.example.adapter.CommentListAdapter;
import net.cybevex.example.entity.CommentEntity;
import net.cybevex.example.entity.CommentListEntity;
import net.cybevex.example.entity.CommentReturnEntity;
import net.cybevex.example.net.HandlerHelp;
import net.cybevex.example.service.CommentService;
import net.cybevex.example.service.NewsService;
import net.cybevex.example.util.ActionItem;
import net.cybevex.example.util.ActivityUtil;
import net.cybevex.example.util.ParseText;
import net.cybevex.example.util.QuickAction;
import net.cybevex.example.view.PinnedSectionListView;
import net.cybevex.example.view.XListView;

public class BaseCommentActivity extends BaseNewActivity implements
android.view.View.OnClickListener, XListView.OnXListViewListener, DialogInterface.OnDismissListener,
TextWatcher, GestureDetector.OnGestureListener, View.OnTouchListener {
	/**
	 * 最少滑动速度
	 */
	private static final int FLING_MIN_VELOCITY = 100;
	private GestureDetector mGestureDetector;
	private RelativeLayout background;
	private TextView mEditComment;
	private PinnedSectionListView mXListView;
	private CommentListAdapter adapter;
	/**
	 * Rows shown once the first page arrives: section headers built as CommentEntity(1, title)
	 * plus comments. Row n of the list view maps to index n - 1 here, because position 0 is
	 * skipped as the list header.
	 */
	List<CommentEntity> commentList;
	CommentService commentService;
	/**
	 * Backs only the adapter created in setModel, until the first page response replaces that
	 * adapter with one over commentList.
	 */
	private LinkedList<CommentEntity> listCommentDatas;
	NewsService mNewsService;
	private static final int ID_REVIEW = 1;
	private static final int ID_AGREE = 2;
	private static final int ID_REPORT = 3;
	/**
	 * One-based page index, read by RequestCommentListHandler both when it requests a page and
	 * when it applies the result.
	 */
	private int pageNumber = 1;
	private final String REFRESH_TIME = "comment_refresh_time";
	/**
	 * 回复使用的实体类
	 */
	CommentEntity reviewEntity;
	/**
	 * 处理键盘输入
	 */
	InputMethodManager imm;

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setModel() {
		commentList = new ArrayList<CommentEntity>();
		listCommentDatas = new LinkedList<CommentEntity>();
		adapter = new CommentListAdapter(this, listCommentDatas);
		mXListView.setXListViewListener(this);
		// Called with 2 here and in onRefresh; after each page loads, updateUI switches it to 1
		// while more pages remain and to 3 on the last page.
		mXListView.setPullLoadEnable(2);
		mXListView.setFooterReady(true);

		mXListView.setAdapter(adapter, false);
		mXListView.setOnTouchListener(this);
		mXListView.setOnItemClickListener(new ItenClickListener());
		// 获取GestureDetector对象
		mGestureDetector = new GestureDetector(this, this);
		background.setOnTouchListener(this);
		mEditComment.addTextChangedListener(this);
		mEditComment.setOnClickListener(this);
		commentService = new CommentService(this);
		mNewsService = new NewsService(this);
		// Kept last, so the listeners and both services created above already exist if the refresh
		// reaches onRefresh.
		mXListView.refresh(this);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.base_comment_layout);
	}

	@Override
	public void setupView() {
		background = (RelativeLayout) findViewById(R.id.background);
		mEditComment = (TextView) findViewById(R.id.news_detail_edit_comment);
		mXListView = (PinnedSectionListView) findViewById(R.id.comment_listdata);
		// Used later to hide the soft keyboard through the edit box's window token.
		imm = (InputMethodManager) mEditComment.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mXListView != null) {
			mXListView.stopRefresh();
			mXListView.stopLoadMore();
		}
		if (listCommentDatas != null) {
			listCommentDatas.clear();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The edit box and the send button both open the composer with the same news id, and
		// request code 1. onActivityResult ignores the request code and checks only resultCode
		// 200.
		case R.id.news_detail_edit_comment:
		case R.id.news_detail_send_comment:
			Intent it = new Intent(this, CreateCommentActivity.class);
			it.putExtra("NEWS_ID_KEY", getIntent().getLongExtra(
					"NEWS_ID_KEY", 0));
			it.putExtra("source", "comment");
			startActivityForResult(it, 1);
			overridePendingTransition(R.anim.activity_up, 0);
			break;
		case R.id.comment_top_goback:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	public void onRefresh() {
		mXListView.setPullLoadEnable(2);
		pageNumber = 1;
		new ParseText().recordRefreshTime(mXListView, REFRESH_TIME);
		// getLongExtra falls back to 0, so a missing news id shows an error toast and closes the
		// page instead of requesting comments.
		if (getIntent().getLongExtra("NEWS_ID_KEY", 0) == 0) {
			ActivityUtil.showToast(this, "出现未知错误 ，请重试");
			finish();
		} else {
			new RequestCommentListHandler(this, getIntent().getLongExtra(
					"NEWS_ID_KEY", 0)).execute();
		}

	}

	@Override
	public void onLoadMore() {
		// Raised before the request. If the response is null, updateUI lowers it again, so a
		// failed load of page 3 leaves pageNumber at 2.
		pageNumber++;
		new RequestCommentListHandler(this, getIntent().getLongExtra(
				"NEWS_ID_KEY", 0)).execute();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * On focus, the hint names the user being replied to, or a placeholder reply entity with id
	 * "0" is created when none is set. On blur, the text and hint are reset, the keyboard is
	 * hidden and the reply target is cleared.
	 */
	class EditTextFouceChange implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				if (reviewEntity != null) {
					mEditComment.setHint("回复"
							+ reviewEntity.getUser().getUsername() + "的评论");
				} else {
					reviewEntity = new CommentEntity();
					reviewEntity.setId("0");
				}
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				mEditComment.setHint("没事写两句");
				mEditComment.setText("");
				imm.hideSoftInputFromWindow(mEditComment.getWindowToken(), 0);
				reviewEntity = null;
			}
		}

	}

	class ItenClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long arg3) {
			// 点击之后弹出快捷选项
			if (reviewEntity == null && commentList.size() > 0 && position > 0) {
				if (commentList.get(position - 1).getType() != 1) {
					QuickAction quickAction = new QuickAction(
							BaseCommentActivity.this, 0);
					ActionItem nextItem = new ActionItem(ID_REVIEW, "回复", null);
					ActionItem prevItem = new ActionItem(ID_AGREE, "点赞", null);
					ActionItem searchItem = new ActionItem(ID_REPORT, "举报",
							null);

					quickAction.addActionItem(nextItem);
					quickAction.addActionItem(prevItem);
					quickAction.addActionItem(searchItem);

					quickAction.setOnActionItemClickListener(new CommentClick(
							adapter.getItem(position - 1)));
					quickAction.show(v);
					quickAction.setAnimStyle(4);
				}
			}
			mXListView.setFocusable(true);
			mXListView.setFocusableInTouchMode(true);
			mXListView.requestFocus();

			// Runs on every tap, popup or not, so any pending reply target is dropped and the
			// keyboard closes.
			reviewEntity = null;
			imm.hideSoftInputFromWindow(mEditComment.getWindowToken(), 0);
		}

	}

	class CommentClick implements QuickAction.OnActionItemClickListener {

		CommentEntity comment;

		public CommentClick(CommentEntity comment) {
			this.comment = comment;
		}

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			switch (actionId) {
			case ID_REVIEW:
				// The reply composer receives the target's username and id in addition to the news
				// id, and returns through onActivityResult like a new comment.
				Intent it = new Intent(BaseCommentActivity.this,
						CreateCommentActivity.class);
				it.putExtra("reviewName", comment.getUser().getUsername());
				it.putExtra("reviewId", comment.getId());
				it.putExtra("NEWS_ID_KEY", getIntent().getLongExtra(
						"NEWS_ID_KEY", 0));
				it.putExtra("source", "comment");
				startActivityForResult(it, 1);
				overridePendingTransition(R.anim.activity_up, 0);

				break;
			case ID_AGREE:
				new CommentUpHandler(BaseCommentActivity.this,
						Integer.parseInt(comment.getId()), ID_AGREE).execute();
				break;
			case ID_REPORT:
				new CommentUpHandler(BaseCommentActivity.this,
						Integer.parseInt(comment.getId()), ID_REPORT).execute();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Sends an agree or report request. The position field carries the comment id passed from
	 * CommentClick, and type is ID_AGREE or ID_REPORT.
	 */
	class CommentUpHandler extends HandlerHelp {

		Context context;
		int position;
		int type;
		CommentReturnEntity commentReturn;

		public CommentUpHandler(Context context, int position, int type) {
			super(context);
			this.context = context;
			this.position = position;
			this.type = type;
		}

		@Override
		public void updateUI() {
			// errCode 0 means success. A non-null error shows the server message, and a null
			// result shows no toast.
			if (commentReturn != null
					&& commentReturn.getError().getErrCode() == 0) {
				if (type == ID_AGREE) {
					List<CommentEntity> commentList = adapter.getCommentList();
					// Updates every row whose id matches the returned id. A comment listed under
					// both the recommended and the latest headers gets its new up count in both
					// rows.
					for (int i = 0; i < commentList.size(); i++) {
						if (commentList.get(i).getId() != null
								&& commentList.get(i).getId()
										.equals(commentReturn.getId())) {
							commentList.get(i)
									.setUp(commentReturn.getUp());
						}
					}
					adapter.setCommentList(commentList);
					ActivityUtil.showToast(context, "提交成功");
				} else if (type == ID_REPORT) {
					ActivityUtil.showToast(context, "提交成功");
				}
			} else if (commentReturn != null) {
				ActivityUtil.showToast(context,commentReturn.getError().getMessage());
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void doTask(Message msg) throws Exception {
			commentReturn = commentService.RequestCommentUp(position, type);
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}

	}

	class RequestCommentListHandler extends HandlerHelp {

		long articleId;
		CommentListEntity commentObject;
		Context context;

		public RequestCommentListHandler(Context context, long id) {
			super(context);
			articleId = id;
			this.context = context;
		}

		@Override
		public void updateUI() {
			if (commentObject != null) {

				// For later pages, a new comment is left out only when an existing row has the
				// same id and getType() equal to 2. Example: new id "7" against rows [header with
				// null id, row "7" of type 2] sets flag true, then false and breaks, so "7" is
				// skipped.
				if (pageNumber != 1) {
					boolean flag = false;
					for (CommentEntity comment : commentObject.getComments()
							.getData()) {
						for (CommentEntity commentSource : commentList) {
							if (commentSource.getId() != null
									&& comment.getId()
											.equals(commentSource.getId())
									&& commentSource.getType() == 2) {
								flag = false;
								break;
							} else {
								flag = true;
							}
						}
						if (flag) {
							commentList.add(comment);
						}
					}
					mXListView.stopLoadMore();
				} else {
					// First page example: 3 recommended comments with total 5, and 20 latest with
					// total 100, give a header "精彩评论（5）", those 3 rows tagged commentType 2, a
					// header "最新评论（100）", then the 20 rows.
					commentList.clear();
					adapter.notifyDataSetChanged();
					if (commentObject.getRecommends().getData() != null
							&& commentObject.getRecommends().getData().size() > 0) {
						commentList
								.add(new CommentEntity(
										1,
										"精彩评论（"
												+ commentObject.getRecommends()
														.getTotal() + "）"));
						for (CommentEntity entity : commentObject
								.getRecommends().getData()) {
							entity.setCommentType(2);
							commentList.add(entity);
						}
					}
					commentList.add(new CommentEntity(1, "最新评论（"
							+ commentObject.getComments().getTotal() + "）"));
					commentList.addAll(commentObject.getComments().getData());
					// A new adapter is bound to commentList, so CommentUpHandler and row taps work
					// on the same list object afterward.
					adapter = new CommentListAdapter(context, commentList);
					mXListView.setAdapter(adapter, false);
					mXListView.stopRefresh();
				}
				// current_page and last_page are compared with equals, so equal values mean the
				// last page and turn load-more off.
				if (!commentObject.getComments().getCurrent_page()
						.equals(commentObject.getComments().getLast_page())) {
					mXListView.setPullLoadEnable(1);
				} else {
					mXListView.setPullLoadEnable(3);
				}

				adapter.notifyDataSetChanged();
			} else if (pageNumber != 1) {
				pageNumber--;
				mXListView.stopLoadMore();
			} else {
				mXListView.stopRefresh();
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			commentObject = commentService.RequestCommentList(articleId,
					pageNumber);
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}
	}

	/**
	 * Posts a comment with content and quote_id for news id id. On success it clears the box,
	 * reloads the list, moves focus to the list and hides the keyboard; otherwise it shows a
	 * failure toast.
	 */
	class SendCommentHandler extends HandlerHelp {

		long id;
		String content;
		int quote_id;
		CommentEntity comment;
		Context context;

		public SendCommentHandler(Context context, long id, String content,
				int quote_id) {
			super(context);
			this.context = context;
			this.id = id;
			this.content = content;
			this.quote_id = quote_id;
		}

		@Override
		public void updateUI() {
			if (comment != null) {
				ActivityUtil.showToast(context,
						getString(R.string.publish_comment_success));
				mEditComment.setText("");
				mXListView.refresh(BaseCommentActivity.this);
				mXListView.setFocusable(true);
				mXListView.setFocusableInTouchMode(true);
				mXListView.requestFocus();

				reviewEntity = null;
				imm.hideSoftInputFromWindow(
						mEditComment.getWindowToken(), 0);
			} else {
				ActivityUtil.showToast(context,
						getString(R.string.publish_comment_failure));
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			comment = commentService.RequestCreateComment(id, content, quote_id);
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			// 向右滑动时关闭页面
			if (e2 != null && e1 != null && e2.getX() - e1.getX() > FLING_MIN_VELOCITY /* 水平方向上移动的距离 */
					&& velocityX > FLING_MIN_VELOCITY // 速度
					&& Math.abs(e2.getY() - e1.getY()) < 80)// 竖直方向上移动的距离
				this.finish();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Attached to both the list and the background, so a fling over either can close the page.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 200) {
			// Result code 200 from the composer means a comment was posted, so the list is
			// reloaded from page 1.
			mXListView.refresh(BaseCommentActivity.this);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause calls in pairs, so each lifecycle
		// method forwards to its matching MobclickAgent call.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
