/*
 * Screen for writing a comment on an article, either as a new comment or as a reply to another
 * one. getIntentValue reads the article id, the reply target's name and the quoted comment id from
 * the launching Intent. run handles the two header buttons: the post button hands the text to
 * SendCommentHandler, whose doTask calls CommentService and whose updateUI either sets result 200
 * and closes or shows a failure toast. finish is overridden, so each close plays the slide-down
 * animation.
 */
package net.cybevex.example;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import net.cybevex.example.entity.CommentEntity;
import net.cybevex.example.net.HandlerHelp;
import net.cybevex.example.service.CommentService;
import net.cybevex.example.util.ActivityUtil;

public class CreateCommentActivity extends BaseNewActivity {

	long articleId;	  //发表评论文章id
	String username;  //用户名
	String commentId; //评论id

	@Override
	public void setupView() {
		getTextView(R.id.title).setText("发表评论");
		// The image back button is hidden, and the text button in that slot becomes the post
		// button, so run treats returnBtn as "send".
		getImageButton(R.id.returnIbt).setVisibility(View.GONE);
		getButton(R.id.returnBtn).setVisibility(View.VISIBLE);
		getButton(R.id.returnBtn).setText("发表");
		getButton(R.id.leftBtn).setVisibility(View.VISIBLE);
		getButton(R.id.leftBtn).setText("取消");
		// Making the box focusable in touch mode and requesting focus puts the cursor in the
		// comment field as soon as the screen opens.
		getEdit(R.id.comment_content).setFocusable(true);
		getEdit(R.id.comment_content).setFocusableInTouchMode(true);
		getEdit(R.id.comment_content).requestFocus();
	}

	@Override
	public void setContent() {
		setContentView(R.layout.create_comment);
	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		// An article id of 0, which is also the default when the extra is missing, makes the
		// method show a toast and return false before any other field is read.
		articleId = getIntent().getLongExtra("NEWS_ID_KEY",0);
		if(articleId==0){
			ActivityUtil.showToast(context,"资讯不存在，请重试");
			return false;
		}else
			if(getIntent().getStringExtra("reviewName")!=null&&!getIntent().getStringExtra("reviewName").equals("")){
			username=getIntent().getStringExtra("reviewName");
				getEdit(R.id.comment_content).setHint("回复"+username+"的评论");
		}else
		getEdit(R.id.comment_content).setHint("没事写两句");
		// commentId always ends up as a string, either the reply id from the Intent or "0" when
		// that extra is absent or empty, because run passes it through Integer.parseInt as the
		// quote id.
		if(getIntent().getStringExtra("reviewId")!=null&&!getIntent().getStringExtra("reviewId").equals(""))
		{
			commentId=getIntent().getStringExtra("reviewId");
		}
		else
		{
			commentId="0";
		}
		return true;
	}
	public void run(View view) {
		switch (view.getId()){
			case R.id.returnBtn:
				// Text that is empty after trimming is rejected, but the untrimmed text is what
				// gets sent.
				if(getEdit(R.id.comment_content).getText().toString().trim().equals("")){
					ActivityUtil.showToast(getApplicationContext(),"不能发表没有文字的评论");
				}else
				new SendCommentHandler(this,articleId,getEdit(R.id.comment_content).getText().toString(),Integer.parseInt(commentId)).execute();
				break;
			case R.id.leftBtn:
				finish();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// The overriding animation is applied after super.finish, so both the back key and the
		// cancel button exit with activity_down.
		overridePendingTransition(0,R.anim.activity_down);
	}

	//发表评论
	class SendCommentHandler extends HandlerHelp{

		Context context;
		long id;
		String content;
		int quote_id;
		CommentEntity comment;

		/**
		 * quote_id is 0 for a plain comment and the replied-to comment's id for a reply.
		 */
		public SendCommentHandler(Context context,long id,String content,int quote_id) {
			super(context);
			this.context = context;
			this.id = id;
			this.content = content;
			this.quote_id=quote_id;
		}

		@Override
		public void updateUI() {
			if (comment != null) {
				ActivityUtil.showToast(context, getString(R.string.publish_comment_success));
				// the comment list reloads on this result code
				setResult(200);
				finish();
			} else {
				ActivityUtil.showToast(context, getString(R.string.publish_comment_failure));
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// A null result from the service leaves comment null, which updateUI reports as a
			// failure.
			comment = new CommentService(context).RequestCreateComment(id, content, quote_id);
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		//评论页在用户界面统计
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
