/*
 * Shows one content item passed in the launching intent, either as a plain article (type 1) or as
 * a video item (type 2) that also has likes, related items and a playable video. Every server
 * exchange is an asynchronous xUtils POST whose callback updates shared fields and views:
 * isTrue_sc drives the top collect icon, zanStatus drives the like toggle, and selectComment
 * decides whether a new comment is a reply. Playback is a small state machine made of
 * isRepeatClick, isNeedPause and isPlayDone, with listenProgress polling progress on listenHandler
 * and goneToolbar hiding the controls. onCreate must run initViews before init, because init fills
 * those views and sets id, and id is what every later request sends.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.syterio.softview.OnViewClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.CommentAdapter;
import net.cybevex.example.adapter.NewsDetailAboutAdapter;
import net.cybevex.example.entity.Comment;
import net.cybevex.example.entity.RequireReadEntity;
import net.cybevex.example.entity.SearchEntity;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.ShareUtil;
import net.cybevex.example.view.MyToast;
import net.cybevex.example.view.NoScrollListView;
import net.cybevex.example.view.VideoView;

/**
 * Acts as its own click listener for all buttons, as the item listener for the related list, and
 * as the OnViewClickListener handed to CommentAdapter so that reply taps come back through
 * doSomeThing.
 */
public class NewsDeatilActivity extends Activity implements OnClickListener,
		OnItemClickListener,OnViewClickListener {

	/**
	 * Possible values of the "type" intent extra. A missing extra falls back to HOME, and
	 * onItemClick relaunches with 2, which is the SEARCH value.
	 */
	static final int HOME = 1;
	static final int SEARCH = 2;
	static final int COLLECT = 2;
	static final int LIKE = 1;
	ImageView mImageView;
	/**
	 * Collected flag used only by checkCollectStatus and changeCollectStatus; it picks the delete
	 * or save URL at send time.
	 */
	boolean collectStatus;
	/**
	 * Current like state, seeded from the entity and flipped only after the server answers "true".
	 */
	boolean zanStatus;
	/**
	 * Item id sent by the collect, like, comment and share calls; it stays 0 until init reads the
	 * entity.
	 */
	int id;
	ImageView base_main_top_new_thread;
	VideoView videoView;
	TextView news_detail_title;
	TextView news_detail_author;
	TextView news_detail_content;
	TextView news_detail_guide_author;
	TextView news_detail_read_count;
	TextView title;
	TextView news_detail_collect;
	NoScrollListView news_detail_about;
	TextView news_detail_about_tip;
	ImageButton returnIbt;
	LinearLayout news_detail_hidden_area;
	TextView news_detail_like;
	TextView news_detail_share;
	Message msg;
	RequireReadEntity mRequireReadEntity;
	List<SearchEntity> mSearchEntities;
	SearchEntity mSearchEntity;
	Gson mGson;
	NewsDetailAboutAdapter mNewsDetailAboutAdapter;
	HttpUtils mHttpUtils;
	RequestParams mRequestParams;
	int type;
	Context mContext;
	Intent mIntent;
	SharedPreferences sp;
	/**
	 * Custom toast whose view is mImageView, so changeCollectStatus changes the icon and then
	 * shows it.
	 */
	Toast mToast;
	private Button btn_startPlay;
	private ProgressBar pb_currentPosition;
	/**
	 * Video width saved on entering full screen and applied again when the screen returns to
	 * portrait.
	 */
	private int videoSmallWidth;
	private int videoSmallHeight;
	/**
	 * Set before the orientation request so that onConfigurationChanged knows which layout to
	 * build.
	 */
	private boolean isFullScreen;
	RelativeLayout rl_videoView_layout;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the one-second progress poll so it no longer touches views after the activity is
		// destroyed.
		listenHandler.removeCallbacks(listenProgress);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_view);
		initViews(); // 初始化控件
		init();
		setListener();
		// First collect check; its answer sets isTrue_sc to "1" or "2". It runs after init so the
		// real id is sent.
		loadData_SC("http://203.0.113.1:8080/YanLu/wenzhangshoucang/panduan.do?");
		ExitApplication.getInstance().addActivity(this);
	}

	public void initViews() {
		btn_startPlay = (Button) findViewById(R.id.btn_startPlay);
		pb_currentPosition = (ProgressBar) findViewById(R.id.pb_currentPosition);
		title = (TextView) findViewById(R.id.title);
		returnIbt = (ImageButton) findViewById(R.id.returnIbt);
		base_main_top_new_thread = (ImageView) findViewById(R.id.base_main_top_new_thread);
		// The top-right image acts as the collect button and starts on the add icon while
		// isTrue_sc is "0", meaning the state is unknown.
		base_main_top_new_thread.setVisibility(View.VISIBLE);
		base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
		base_main_top_new_thread.setOnClickListener(this);
		videoView = (VideoView) findViewById(R.id.video_view);
		rl_videoView_layout = (RelativeLayout) findViewById(R.id.rl_videoView_layout);
	
		
		news_detail_hidden_area = (LinearLayout) findViewById(R.id.news_detail_hidden_area);
		news_detail_like = (TextView) findViewById(R.id.news_detail_like);
		news_detail_share = (TextView) findViewById(R.id.news_detail_share);
		news_detail_title = (TextView) findViewById(R.id.news_detail_title);
		news_detail_author = (TextView) findViewById(R.id.news_detail_author);
		news_detail_content = (TextView) findViewById(R.id.news_detail_content);
		news_detail_about_tip = (TextView) findViewById(R.id.news_detail_about_tip);
		news_detail_collect = (TextView) findViewById(R.id.news_detail_collect);
		news_detail_read_count = (TextView) findViewById(R.id.news_detail_read_count);
		news_detail_guide_author = (TextView) findViewById(R.id.news_detail_guide_author);
		news_detail_about = (NoScrollListView) findViewById(R.id.news_detail_about);
		// Share icon; a tap builds a share link from id in onClick.
		shaImageView = (ImageView) findViewById(R.id.mark);
		shaImageView.setVisibility(View.VISIBLE);
		shaImageView.setImageResource(R.drawable.ashare);
		shaImageView.setScaleType(ScaleType.CENTER_INSIDE);
		shaImageView.setClickable(true);
		shaImageView.setEnabled(true);
		shaImageView.setOnClickListener(this);

		btn_startPlay.setOnClickListener(this);
		findViewById(R.id.btn_commentok).setOnClickListener(this);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		btn_commentok = (TextView) findViewById(R.id.btn_commentok);
		et_comment = (EditText) findViewById(R.id.et_comment);
		lv_comment = (ListView) findViewById(R.id.lv_comment);
		// The comment list starts empty and getComment replaces it; passing this lets reply taps
		// reach doSomeThing.
		commentAdapter = new CommentAdapter(this, comments,this);
		lv_comment.setAdapter(commentAdapter);
		// 点击视频区域显示/隐藏播放控制栏
		rl_videoView_layout.setOnClickListener(this);
		// 点击按钮使手机进入或推出全屏播放
		findViewById(R.id.iv_fullScreen).setOnClickListener(
		new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFullScreen) {
					// 如果当前为全屏
					exitFullScreen();
				}else {
					enterFullScreen();
				}
			}
		});
		// VideoView 播放完毕
		videoView.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				isPlayDone = true;

			}
		});
		

		// Hides the playback controls 5 seconds after start unless something removes the callback
		// first.
		listenHandler.postDelayed(goneToolbar, 5000);
	}

	public void init() {
		mContext = this;
		mGson = new Gson();
		mHttpUtils = new HttpUtils();
		mIntent = getIntent();
		// Falls back to HOME when the extra is missing.
		type = mIntent.getIntExtra("type", HOME);
		sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		mMediaController = new MediaController(mContext);
		switch (type) {
		case HOME:
			// Article mode: a null or empty author gets the default label, and the like/share area
			// and related tip are hidden. mSearchEntity is not assigned here.
			mRequireReadEntity = (RequireReadEntity) mIntent
					.getSerializableExtra("requireReadEntity");
			news_detail_title.setText(mRequireReadEntity.getBiaoti());
			if (mRequireReadEntity.getZuozhe()!=null&&!mRequireReadEntity.getZuozhe().isEmpty()) {
				news_detail_author.setText("作者:"+mRequireReadEntity.getZuozhe());
			} else {
				news_detail_author.setText("作者:育儿百宝箱");
			}
			news_detail_content.setText(mRequireReadEntity.getNeirong());
			news_detail_read_count.setText("观看"
					+ mRequireReadEntity.getYueducishu() + "次");
			news_detail_hidden_area.setVisibility(View.GONE);
			news_detail_about_tip.setVisibility(View.GONE);
			id = mRequireReadEntity.getId();
			
			break;
		// Video mode: shows the like count and the like icon that matches the entity's like flag,
		// then loads related items.
		case SEARCH:
			// video page
			mSearchEntity = (SearchEntity) mIntent
					.getSerializableExtra("searchEntity");
			news_detail_title.setText(mSearchEntity.getBiaoti());
			news_detail_author.setText("专家:"+mSearchEntity.getZuozhe());
			news_detail_content.setText(mSearchEntity.getNeirong());
			news_detail_read_count.setText("观看"
					+ mSearchEntity.getGuankancishu() + "次");
			id = mSearchEntity.getId();
		
			news_detail_collect.setText("已被"
					+ mSearchEntity.getDianzanzongshu() + "人点赞");

			// Puts the entity's image on the video view; initVideoView clears this background
			// before playing.
			BaseApplication.baseApplication.getBitmapUtils().display(videoView,
					mSearchEntity.getTupian());
			zanStatus = mSearchEntity.isDianzanstatus();
			if (mSearchEntity.isDianzanstatus()) {
				news_detail_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like,0, 0, 0);
			} else {
				news_detail_like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_like,0, 0, 0);
			}
			requestNewsDetail();

			break;

		default:
			break;
		}
		title.setText("文章详情");
		// The toast is made with empty text, then setView swaps in the icon and it is centered.
		mToast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
		mImageView = new ImageView(mContext);
		mImageView.setImageResource(R.drawable.collect_add);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mImageView.setLayoutParams(lp);
		mToast.setView(mImageView);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		// Both modes fetch the collected flag and the comment list for id.
		checkCollectStatus(id);
		getComment();
	}

	public void setListener() {
		returnIbt.setOnClickListener(this);
		news_detail_like.setOnClickListener(this);
		news_detail_about.setOnItemClickListener(this);
	}

	/**
	 * Posts leiid and id; on success parseJson fills the related list, and a failure leaves the
	 * list empty.
	 */
	public void requestNewsDetail() {
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("leiid",
				mSearchEntity.getLeiid() + "");
		mRequestParams.addBodyParameter("id", mSearchEntity.getId() + "");
		mHttpUtils.send(HttpMethod.POST, "http://203.0.113.1:8080/YanLu/zhishiku/xiangguanlist.do", mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						parseJson(data.result);
					}
				});
	}

	/**
	 * Sends the same check as loadData_SC but only sets collectStatus; any reply other than the
	 * exact string "true" counts as not collected.
	 */
	public void checkCollectStatus(final int id) {
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("wenzhangid", id + "");
		mRequestParams.addBodyParameter("userid", sp.getString("userid", ""));
		mHttpUtils.send(HttpMethod.POST, "http://203.0.113.1:8080/YanLu/wenzhangshoucang/panduan.do", mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						if (data.result.equals("true")) {
							collectStatus = true;
						} else {
							collectStatus = false;
						}
					}
				});
	}

	/**
	 * The URL is chosen from collectStatus at send time. Only a "true" reply flips the flag and
	 * changes the toast icon, so on failure both stay as they were.
	 */
	public void changeCollectStatus(final int id) {
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("wenzhangid", id + "");
		mRequestParams.addBodyParameter("userid", sp.getString("userid", ""));
		mHttpUtils.send(HttpMethod.POST,
				collectStatus ? "http://203.0.113.1:8080/YanLu/wenzhangshoucang/delete.do"
						: "http://203.0.113.1:8080/YanLu/wenzhangshoucang/save.do",
				mRequestParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						if (data.result.equals("true")) {
							if(collectStatus) {
								collectStatus = false;	
								mImageView.setImageResource(R.drawable.collect_cancel);
							} else {
								collectStatus = true;
								mImageView.setImageResource(R.drawable.collect_add);
							}
							mToast.show();
						} 
					}
				});
	}

	/**
	 * Gson returns null for an empty body; in that case no adapter is set and the list keeps its
	 * old contents.
	 */
	public void parseJson(String json) {
		mSearchEntities = mGson.fromJson(json,
				new TypeToken<List<SearchEntity>>() {
				}.getType());
		if (mSearchEntities != null) {
			mNewsDetailAboutAdapter = new NewsDetailAboutAdapter(
					mSearchEntities, mContext);
			news_detail_about.setAdapter(mNewsDetailAboutAdapter);
		}
	}
	/**
	 * Handler that consumes every message by returning true; code 100 takes no action.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				
				break;

			default:
				break;
			}
			return true;
		}
	});

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_startPlay:
			initVideoView();
			break;
		case R.id.base_main_top_new_thread:
			// isTrue_sc works as a state machine: "0" (unknown) checks again, "1" (collected)
			// deletes, "2" (not collected) saves. The URL strings must match the literals in
			// loadData_SC exactly, trailing "?" included, because its callback branches on them.
			if (isTrue_sc.equals("0")) {
				loadData_SC("http://203.0.113.1:8080/YanLu/wenzhangshoucang/panduan.do?");
			} else if (isTrue_sc.equals("1")) {
				loadData_SC("http://203.0.113.1:8080/YanLu/wenzhangshoucang/delete.do?");
			} else if (isTrue_sc.equals("2")) {
				loadData_SC("http://203.0.113.1:8080/YanLu/wenzhangshoucang/save.do?");
			}
			break;
		case R.id.btn_commentok:
			String content = et_comment.getText().toString();
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				comment(content);
			}
			break;
		case R.id.rl_videoView_layout:
			// Controls visible: hide them now. Hidden: the first tap shows them and schedules a
			// hide after 500 * 10 = 5000 ms. goneToolbar clears the flag each time it runs, so the
			// next tap after a hide shows the controls again.
			if (findViewById(R.id.rl_figures_mediaControll).getVisibility() == View.VISIBLE) {
				listenHandler.post(goneToolbar);
			} else {
				if (!goneToolbarIsRepeatClick) {
					findViewById(R.id.rl_figures_mediaControll).setVisibility(View.VISIBLE);
					listenHandler.postDelayed(goneToolbar, 500 * 10);
					goneToolbarIsRepeatClick = true;
				}else{
					listenHandler.post(goneToolbar);
					goneToolbarIsRepeatClick = false;
				}
				
			}
			break;
		case R.id.news_detail_like:
			zan();
			break;
		case R.id.news_detail_collect:
			changeCollectStatus(id);
			break;
		case R.id.returnIbt:
			finish();
			break;
		case R.id.mark:
			// The share link is the video share URL with this item's id appended.
			ShareUtil.showShare(getApplicationContext(), news_detail_title.getText().toString(), "","http://203.0.113.1:8080/YanLu/zhishiku/videoshare.do?id="+id,ShareUtil.initImagePath(getApplicationContext()));
			
			break;
			
		default:
			break;
		}
	}

	/**
	 * Sends the unlike URL if zanStatus is set, otherwise the like URL. The shown count changes
	 * only on a "true" reply.
	 */
	private void zan() {
		String url = null;
		HttpUtils httpUtils = new HttpUtils();
		// Read fresh on each call; an empty string is sent when no userid is stored.
		String userId = getSharedPreferences("userinfo", Context.MODE_PRIVATE)
				.getString("userid", "");
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("id", id + "");

		requestParams.addBodyParameter("userid", userId);
		if (zanStatus) {
			url = "http://203.0.113.1:8080/YanLu/zhishiku/deldianzan.do";
		} else {
			url = "http://203.0.113.1:8080/YanLu/zhishiku/dianzan.do";
		}
		httpUtils.send(HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (arg0.result.equals("true")) {
							if (zanStatus) {
								// The count is stored as a string. Unliking subtracts one and
								// clamps at zero, so "0" becomes -1 and then 0.
								int zanNum = Integer.valueOf(mSearchEntity
										.getDianzanzongshu()) - 1;
								if (zanNum < 0) {
									zanNum = 0;
								}
								mSearchEntity.setDianzanzongshu(zanNum + "");
								news_detail_collect.setText("已被" + zanNum
										+ "人点赞");
								news_detail_like
										.setCompoundDrawablesWithIntrinsicBounds(
												R.drawable.un_like, 0, 0, 0);
								Toast.makeText(getApplicationContext(), "已取消赞",
										Toast.LENGTH_SHORT).show();
								zanStatus = false;
							} else {
								news_detail_like
										.setCompoundDrawablesWithIntrinsicBounds(
												R.drawable.like, 0, 0, 0);
								// Liking adds one, so "12" becomes "13", and the same string is
								// shown.
								mSearchEntity.setDianzanzongshu((Integer.valueOf(mSearchEntity
										.getDianzanzongshu()) + 1) + "");
								news_detail_collect.setText("已被"
										+ mSearchEntity.getDianzanzongshu()
										+ "人点赞");
								Toast.makeText(getApplicationContext(), "已 点赞",
										Toast.LENGTH_SHORT).show();
								zanStatus = true;
							}
						}
					}
				});

	}

	/**
	 * Collect state for the top icon: "0" unknown or after a failure, "1" collected, "2" not
	 * collected.
	 */
	private String isTrue_sc = "0";
	/**
	 * True while the video is playing; initVideoView toggles it, and onConfigurationChanged
	 * restarts playback when it is set.
	 */
	private boolean isRepeatClick;
	private EditText et_comment;
	private TextView btn_commentok;
	CommentAdapter commentAdapter;
	private ListView lv_comment;
	/**
	 * Comment being replied to; doSomeThing sets it and a successful post clears it.
	 */
	Comment selectComment;
	private LinearLayout ll_comment;
	ImageView shaImageView;
	/**
	 * Posts wenzhangid and userid to the given URL and works out the next isTrue_sc from which URL
	 * was used and whether the reply was "true". A network failure resets to "0" so the next tap
	 * checks again.
	 */
	private void loadData_SC(final String url) {
		SharedPreferences sp = getApplicationContext().getSharedPreferences(
				"userinfo", Context.MODE_PRIVATE);
		String userid = sp.getString("userid", "");

		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("wenzhangid", id + "");
		requestParams.addBodyParameter("userid", userid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						base_main_top_new_thread
								.setBackgroundResource(R.drawable.my_sc_add_img);
						isTrue_sc = "0";
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Check reply: "true" moves to "1", anything else to "2".
						if (url.equals("http://203.0.113.1:8080/YanLu/wenzhangshoucang/panduan.do?")) {
							if (arg0.result.equals("true")) {
								base_main_top_new_thread
										.setBackgroundResource(R.drawable.my_sc_add_img);
								isTrue_sc = "1";

							} else {
								isTrue_sc = "2";
								base_main_top_new_thread
										.setBackgroundResource(R.drawable.my_sc_cancle_img);
							}
						} else if (url.equals("http://203.0.113.1:8080/YanLu/wenzhangshoucang/save.do?")) {
							if (arg0.result.equals("true")) {
								isTrue_sc = "1";
								base_main_top_new_thread
										.setBackgroundResource(R.drawable.my_sc_add_img);
								MyToast.myTosat(getApplicationContext(),
										R.drawable.my_sc_add_img_tips, "",
										Toast.LENGTH_LONG);

							} else {
								isTrue_sc = "2";
								base_main_top_new_thread
										.setBackgroundResource(R.drawable.my_sc_cancle_img);
								Toast.makeText(getApplicationContext(),
										"收藏失败", Toast.LENGTH_LONG).show();
							}
						} else {
							if (arg0.result.equals("true")) {
								isTrue_sc = "2";
								base_main_top_new_thread
										.setBackgroundResource(R.drawable.my_sc_cancle_img);
								MyToast.myTosat(getApplicationContext(),
										R.drawable.my_sc_cancle_img_tips, "",
										Toast.LENGTH_LONG);

							} else {
								isTrue_sc = "1";
								base_main_top_new_thread
										.setBackgroundResource(R.drawable.my_sc_add_img);
								Toast.makeText(getApplicationContext(),
										"取消收藏失败", Toast.LENGTH_LONG).show();
							}
						}
					}
				});

	}

	/**
	 * position indexes mSearchEntities, the list the adapter was built from. The parameter id
	 * shadows the field, so the field is unchanged. The activity relaunches itself in video mode
	 * and finishes, so only one detail screen stays on the stack.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mSearchEntity = mSearchEntities.get(position);
		mIntent = new Intent(mContext, NewsDeatilActivity.class);
		mIntent.putExtra("type", 2);
		mIntent.putExtra("searchEntity", mSearchEntity);
		startActivity(mIntent);
		finish();
	}

	/**
	 * Created during construction on the main thread, so its runnables run on the UI thread.
	 */
	private Handler listenHandler =new Handler();
	private boolean isPlayDone=false;
	MediaController mMediaController;
	 /**
	  * Runs every 1000 ms while playing. When playback has ended it rewinds, sets isNeedPause so
	  * the next play resumes without reloading the URI, clears isRepeatClick so the next tap
	  * plays, and stops posting itself.
	  */
	 private Runnable listenProgress= new Runnable(){  
	        @Override  
	        public void run() { 
	            //1、完成VideoView.OnCompletionListener返回。播放完成后，恢复初始状态
	            if(isPlayDone){
	                pb_currentPosition.setProgress(0);
	                btn_startPlay.setBackgroundResource(R.drawable.btn_media_start_selector);
	                videoView.seekTo(0);
	                videoView.pause();
	                isPlayDone = false;
	                isNeedPause = true;
	                isRepeatClick = false;	             
					listenHandler.removeCallbacks(listenProgress); 
	            }
	            else{
	                //2、更新播放进度
	                long current =videoView.getCurrentPosition();  
	                long total =videoView.getDuration();
	                // Percentage of the duration played: 30000 ms of 120000 ms gives 3000000 /
	                // 120000 = 25.
	                pb_currentPosition.setProgress(Integer.parseInt(String.valueOf( (100*current)/total)));
	                listenHandler.postDelayed(listenProgress,1000);
	            }
	        }
	    };

	/**
	 * Once true, playing only calls start and no longer sets the URI or the layout again.
	 */
	private boolean isNeedPause;
	//放大至全屏幕
	public void enterFullScreen() {
		// 如果当前不是全屏
		if(!isFullScreen){
			isFullScreen = true;
			videoView.pause(); 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
	//缩小至原来尺寸
	public void exitFullScreen() {
		if(isFullScreen){
			isFullScreen = false;
			videoView.pause();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	//评论
	private void comment(String content){
		String url = null;
		HttpUtils httpUtils = new HttpUtils();
		int id = 0;
		id = this.id;

		String userId = getSharedPreferences("userinfo", Context.MODE_PRIVATE)
				.getString("userid", "");
		url = "http://203.0.113.1:8080/YanLu/zhishiku/comment.do";
		RequestParams requestParams = new RequestParams();
		//判断是评论文章还是回复评论
		   if(selectComment == null ){
		    	// 评论文章
		    	requestParams.addBodyParameter("objectid", id + "");
		    	requestParams.addBodyParameter("type","1");
		   }else{
		    	// 回复评论
		    	requestParams.addBodyParameter("objectid", selectComment.getId());
		    	requestParams.addBodyParameter("type","2");
		   }
		requestParams.addBodyParameter("userid", userId);
		requestParams.addBodyParameter("content", content);
		
		httpUtils.send(HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (!"true".equals(arg0.result)) {
							Toast.makeText(NewsDeatilActivity.this, "评论失败，请重试", Toast.LENGTH_SHORT).show();
							return;
						}
						//重置选择的评论
						et_comment.setText("");
						selectComment = null;
						et_comment.setHint("你也来说两句");
						Toast.makeText(NewsDeatilActivity.this,"评论成功" ,Toast.LENGTH_SHORT).show();
						//收起输入法
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0); //隐藏键盘
						getComment();
					}
				});
	}
	
	List<Comment> comments = new ArrayList<Comment>();
	private boolean goneToolbarIsRepeatClick=false;
	/**
	 * Also removes any queued copy of itself, so an earlier scheduled hide does not fire again
	 * later.
	 */
	private Runnable goneToolbar = new Runnable() {
		@Override
		public void run() {
			findViewById(R.id.rl_figures_mediaControll).setVisibility(View.GONE);
			listenHandler.removeCallbacks(goneToolbar);
			goneToolbarIsRepeatClick=false;
		}
	};
	
	/**
	 * Posts only the item id and replaces the whole comments list with the parsed reply.
	 */
	private void getComment() {
		String url = null;
		HttpUtils httpUtils = new HttpUtils();
		String userId = getSharedPreferences("userinfo", Context.MODE_PRIVATE)
				.getString("userid", "");
		url = "http://203.0.113.1:8080/YanLu/zhishiku/commentlist.do";
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("id", id + "");
		
		httpUtils.send(HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						 comments = mGson.fromJson(arg0.result, new com.google.gson.reflect.TypeToken<List<Comment>>(){}.getType());
						 commentAdapter.updateListView(comments);
					}
				});
	}
	/**
	 *  设置 view显示
	 * @param ids
	 */
	public void setVisiables(int... ids) {
		for (Integer id : ids) {
			findViewById(id).setVisibility(View.VISIBLE);
		}
	}
	/**
	 *  设置 view 隐藏
	 * @param ids
	 */
	public void setGones(int... ids) {
		for (Integer id : ids) {
			findViewById(id).setVisibility(View.GONE);
		}
	}
	/**
	 * Branches on isFullScreen, not on newConfig. The landscape branch saves the small size, hides
	 * everything except the video, sizes its container to screen height minus 50 and the video to
	 * three quarters of the height, for example 1080 / 4 * 3 = 810.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//如果是进入全屏
		if(isFullScreen){
			//保存播放视频的宽高
			videoSmallWidth = videoView.getWidth();
			videoSmallHeight = videoView.getHeight();
			setGones(R.id.title_layout,R.id.news_detail_title,R.id.rl_desc_layout,R.id.line,R.id.news_detail_content,R.id.news_detail_about_tip,R.id.news_detail_about,R.id.rl_controll_layout,R.id.rl_guide_layout,R.id.ll_comment_tip,R.id.lv_comment,R.id.ll_comment);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels-50);
			rl_videoView_layout.setLayoutParams(lp);
			RelativeLayout.LayoutParams layoutParams = new LayoutParams(dm.widthPixels, dm.heightPixels/4*3);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			videoView.setLayoutParams(layoutParams);
			findViewById(R.id.iv_fullScreen).setBackgroundResource(R.drawable.btn_media_suoxiao_selector);
		}else {
			setVisiables(R.id.title_layout,R.id.news_detail_title,R.id.rl_desc_layout,R.id.line,R.id.news_detail_content,R.id.news_detail_about_tip,R.id.news_detail_about,R.id.rl_controll_layout,R.id.rl_guide_layout,R.id.ll_comment_tip,R.id.lv_comment,R.id.ll_comment);
			// Portrait branch: dp values become pixels rounded to nearest. At density 3, the 20 dp
			// margins are 60 px and the 240 dp height is 720 px.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			//px = dp * density
			float scale = getResources().getDisplayMetrics().density;
			lp.leftMargin = (int)(20 * scale + 0.5f);
			lp.rightMargin = (int)(20 * scale + 0.5f);
			rl_videoView_layout.setLayoutParams(lp);
			videoView.setLayoutParams(new RelativeLayout.LayoutParams(videoSmallWidth,(int)(240 * scale + 0.5f)));
			findViewById(R.id.iv_fullScreen).setBackgroundResource(R.drawable.btn_media_fangda_selector);
		}
		// enterFullScreen and exitFullScreen pause playback, so it resumes here if it was playing.
		if(isRepeatClick)
			videoView.start();
	}
	/**
     *  播放/继续
     *  
     */
    private void initVideoView() {
    	if(!isRepeatClick) {
    		videoView.setBackgroundDrawable(null);
        	if (!isNeedPause) {
        		if (!isFullScreen) {
        			float scale = getResources().getDisplayMetrics().density;
        			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        			lp.leftMargin = (int)(20 * scale + 0.5f);
        			lp.rightMargin = (int)(20 * scale + 0.5f);
        			rl_videoView_layout.setLayoutParams(lp);
        			
        			videoView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(240 * scale + 0.5f)));
				}
    		    videoView.requestFocus();
				videoView.setVideoURI(Uri.parse(mSearchEntity.getShipin()));
	            
				videoView.start();
	            isPlayDone=false;
	            btn_startPlay.setBackgroundResource(R.drawable.btn_media_pause_selector);
	            listenHandler.post(listenProgress);  
        	}else {
        		videoView.start();
	            isPlayDone=false;
	            btn_startPlay.setBackgroundResource(R.drawable.btn_media_pause_selector);
	            listenHandler.post(listenProgress);  
			}
            isRepeatClick = true;
		}else{
			videoView.pause();
			isNeedPause=true;
            isRepeatClick = false;
			btn_startPlay.setBackgroundResource(R.drawable.btn_media_start_selector);
			listenHandler.removeCallbacks(listenProgress);  
		}
	}

	 @Override  
	 public void onBackPressed() {  
		 // In full screen, Back first returns to portrait instead of closing.
		 if (isFullScreen) {
			exitFullScreen();
		} else {
			super.onBackPressed(); 
		}
	    
	 }

	@Override
	public void OnViewClicked(View v, int type, Object obj) {
		
	}

	/**
	 * obj must be a Comment; it becomes the reply target, and the input is focused with the
	 * keyboard forced open.
	 */
	@Override
	public void doSomeThing(View v, int type, Object obj) {
		selectComment= (Comment) obj;
		et_comment.setHint("回复："+selectComment.getUsernicheng());
		et_comment.setFocusable(true);
		et_comment.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED); //强制显示键盘
	}
}
