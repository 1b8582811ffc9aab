/*
 * Shows the detail page for one item: it reads the id, title and image URL from the launching
 * Intent, posts the id to the detail endpoint, and fills the text views, like and collect
 * counters, preview image and comment list from the first object of the JSON array it gets back.
 * Taps on the play button walk a small pause/resume state machine in initVideoView. One
 * main-thread Handler runs two repeating Runnables: one updates the progress bar and one hides the
 * media controls. Full screen is requested through orientation, and onConfigurationChanged does
 * the relayout. Likes, collects and comments or replies are posted to the server, and local state
 * changes only after a response arrives.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syterio.softview.OnViewClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pili.pldroid.player.AVOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.CommentAdapter;
import net.cybevex.example.entity.Comment;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.ShareUtil;
import net.cybevex.example.view.VideoView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All buttons go through onClick. The OnViewClickListener callbacks come from CommentAdapter,
 * which receives this activity as its listener.
 */
public class ActivityFiguresInfo extends Activity implements View.OnClickListener,
		OnViewClickListener {
	private ImageView imagebutton_imgbg;
	private TextView textView_title, textView_see, textView_name,
			textView_pinglun, textView_shoucang, textView_xihuan,
			textView_content;
	private Button btn_startPlay;
	/**
	 * Stays empty until setData fills it, and the play button refuses to start while it is still
	 * empty.
	 */
	private String videoUrl = "";
	private String id = "";
	private String title = "";
	private String imgurl = "";
	private LinearLayout linearLayout;
	private VideoView videoView;
	private RelativeLayout videoViewLayout;
	private EditText editText;
	/**
	 * True while the video is playing. initVideoView flips it on each tap, and
	 * onConfigurationChanged reads it to decide whether to restart playback after a rotation.
	 */
	private boolean isRepeatClick;
	private ListView listView;
	/**
	 * Captured just before the full-screen relayout so the portrait branch can restore the
	 * original width.
	 */
	private int videoSmallWidth;
	private int videoSmallHeight;
	private boolean isFullScreen;
	private JSONObject resultjsonObject;

	/**
	 * Counters and flags start from the detail response; zan and collect adjust them locally only
	 * after the server answers "true".
	 */
	private int dianzancount = 0;
	private int collectcount = 0;
	private boolean dianzanflag = false;
	private boolean collectflag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_figures_info);
		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		imgurl = getIntent().getStringExtra("imgurl");
		initView();
		// Registers the activity with ExitApplication so it can be finished together with the
		// others it tracks.
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		findViewById(R.id.imagebutton_share).setOnClickListener(this);
		linearLayout = (LinearLayout) findViewById(R.id.linearlayout);
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		findViewById(R.id.btn_comment).setOnClickListener(this);
		findViewById(R.id.btn_collect).setOnClickListener(this);
		findViewById(R.id.btn_like).setOnClickListener(this);
		findViewById(R.id.btn).setOnClickListener(this);
		btn_startPlay = (Button) findViewById(R.id.btn_startPlay);
		// The field is declared near the bottom of the class, but listenProgress needs it assigned
		// here before any playback starts.
		pb_currentPosition = (ProgressBar) findViewById(R.id.pb_currentPosition);
		editText = (EditText) findViewById(R.id.edittext);
		textView_content = (TextView) findViewById(R.id.textview_content);
		textView_title = (TextView) findViewById(R.id.textview_title);
		textView_see = (TextView) findViewById(R.id.textview_see);
		textView_name = (TextView) findViewById(R.id.textview_name);
		textView_pinglun = (TextView) findViewById(R.id.textview_comment);
		textView_shoucang = (TextView) findViewById(R.id.textview_collect);
		textView_xihuan = (TextView) findViewById(R.id.textview_like);
		listView = (ListView) findViewById(R.id.listview);
		videoView = (VideoView) findViewById(R.id.video_view);
		videoViewLayout = (RelativeLayout) findViewById(R.id.imagebutton_layout);
		videoViewLayout.setOnClickListener(this);
		btn_startPlay.setOnClickListener(this);

		findViewById(R.id.iv_fullScreen).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isFullScreen) {
							exitFullScreen();
						} else {
							enterFullScreen();
						}
					}
				});
		// The listener only sets a flag; the reset to the start happens on the next listenProgress
		// tick, up to one second later.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				isPlayDone = true;
			}
		});
		// The adapter starts on the still-empty comments list. Passing this activity as the
		// listener is what routes a tapped comment into doSomeThing.
		commentAdapter = new CommentAdapter(this, comments, this);
		listView.setAdapter(commentAdapter);
		// The request is asynchronous, so the views stay blank until setData runs in the success
		// callback.
		loadData();
		// Controls start visible and hide on their own after five seconds.
		listenHandler.postDelayed(goneToolbar, 5000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called at startup and again after each successful comment, so counts and the comment list
	 * are refreshed from the server instead of being patched locally.
	 */
	private void loadData() {
		HttpUtils httpUtils = new HttpUtils();
		SharedPreferences sharedPreferences = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		// Falls back to "4" when no userid is stored, while comment, zan and collect fall back to
		// an empty string.
		String userId = sharedPreferences.getString("userid", "4");
		final String url = "http://203.0.113.10:8080/app/laughvideo/detail.do";
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("id", id);
		requestParams.addBodyParameter("userid", userId);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(ActivityFiguresInfo.this, "加载失败", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							// An empty array also throws JSONException here, so it ends in the
							// same failure toast as malformed JSON.
							resultjsonObject = new JSONArray(result)
									.getJSONObject(0);
							setData(resultjsonObject);
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ActivityFiguresInfo.this, "加载失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	/**
	 * Any missing key throws JSONException part-way, leaving the remaining views and fields
	 * unchanged. The counters are stored as ints first so the labels and later zan/collect
	 * adjustments share one value.
	 */
	private void setData(JSONObject jsonObject) throws JSONException {
		textView_content.setText(jsonObject.getString("content"));
		textView_name.setText(jsonObject.getString("author"));
		textView_see.setText(jsonObject.getString("count"));
		textView_title.setText(jsonObject.getString("title"));
		dianzancount = jsonObject.getInt("dianzancount");
		collectcount = jsonObject.getInt("collectcount");
		textView_pinglun.setText(jsonObject.getString("pingluncount") + "人评论");
		textView_xihuan.setText(dianzancount + "人喜欢");
		textView_shoucang.setText(collectcount + "人收藏");
		videoUrl = jsonObject.getString("videourl");
		// Stores the share image in the imgUrl field. The preview below uses the imgurl extra from
		// the Intent, which is a separate field.
		imgUrl = jsonObject.getString("imgurl");
		collectflag = jsonObject.getBoolean("collectflag");
		dianzanflag = jsonObject.getBoolean("dianzanflag");

		BitmapUtils bitmapUtils = new BitmapUtils(this);
		// 设置图片缓存到内存中
		bitmapUtils.configMemoryCacheEnabled(true);
		// 设置图片缓存到外部存储
		bitmapUtils.configDiskCacheEnabled(true);
		// BitmapUtils draws the preview onto the VideoView itself, and initVideoView clears that
		// background before the first playback.
		bitmapUtils.display(videoView, imgurl);

		JSONArray jsonArray = jsonObject.getJSONArray("pinglun");
		Gson gson = new Gson();
		// Gson replaces the whole list reference, so the adapter has to be handed the new list
		// explicitly.
		comments = gson.fromJson(jsonArray.toString(),
				new TypeToken<List<Comment>>() {
				}.getType());
		commentAdapter.updateListView(comments);
		// Resizes the ListView to the summed height of all rows so every comment is shown at full
		// length.
		setListViewHeightBasedOnChildren(listView);
	}

	// 输入发布时间计算时间差
	public static String getPassTime(String timeTemp) {
		String temp = "";
		try {
			long currentTime = System.currentTimeMillis();// 得到当前时间
			long publishTime = Long.parseLong(timeTemp);// 得到输入时间

			// 计算时间差（秒）
			long time = (currentTime - publishTime) / 1000;
			long day = time / (24 * 60 * 60);// 天
			long hour = (time - day * (24 * 60 * 60)) / (60 * 60);// 小时
			long minute = (time - day * (24 * 60 * 60) - hour
					* (60 * 60)) / (60);// 分钟
			if (day > 0) {
				temp = day + "天前";
			} else if (hour > 0) {
				temp = hour + "小时前";
			} else {
				temp = minute + "分钟前";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;

	}

	/**
	 * Posts either a reply or a top-level comment. Success clears selectComment so the next post
	 * goes back to being a top-level comment.
	 */
	private void comment(String content) {
		HttpUtils httpUtils = new HttpUtils();
		SharedPreferences preferences = getSharedPreferences("userinfo",
				MODE_PRIVATE);
		String owner = preferences.getString("userid", "");
		String url;
		RequestParams requestParams = new RequestParams();
		// selectComment is set by doSomeThing. A reply sends type "2" with the comment's id, and a
		// comment sends type "1" with the page id.
		if (selectComment != null) {
			requestParams.addBodyParameter("id", selectComment.getId());
			requestParams.addBodyParameter("type", "2");
			url = "http://203.0.113.10:8080/app/laughvideo/huifu.do";
		} else {
			requestParams.addBodyParameter("id", id + "");
			requestParams.addBodyParameter("type", "1");
			url = "http://203.0.113.10:8080/app/laughvideo/pinglun.do";
		}
		requestParams.addBodyParameter("userid", owner);
		requestParams.addBodyParameter("content", content);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {
					// On failure nothing is reset, so the typed text and the reply target stay in
					// place for another attempt.
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						selectComment = null;
						editText.setHint("你也来说两句");
						editText.setText("");
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(editText.getWindowToken(),
								0); // 强制隐藏键盘
						Toast.makeText(ActivityFiguresInfo.this, "评论成功", Toast.LENGTH_SHORT)
								.show();
						loadData();
					}
				});
	}

	/**
	 * The endpoint is picked from dianzanflag at the time of the tap. Example: flag false and
	 * count 7 posts to the like endpoint, and a "true" reply makes the count 8 and the flag true.
	 * Any other reply leaves both unchanged.
	 */
	private void zan() {
		HttpUtils httpUtils = new HttpUtils();
		SharedPreferences preferences = getSharedPreferences("userinfo",
				MODE_PRIVATE);
		String owner = preferences.getString("userid", "");
		String url;
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("id", id);
		requestParams.addBodyParameter("userid", owner);
		if (dianzanflag) {
			url = "http://203.0.113.10:8080/app/laughvideo/deldianzan.do";
		} else {
			url = "http://203.0.113.10:8080/app/laughvideo/dianzan.do";
		}

		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (result.equals("true")) {
							if (dianzanflag) {
								Toast.makeText(ActivityFiguresInfo.this, "取消喜欢", Toast.LENGTH_SHORT)
										.show();
								dianzancount--;
							} else {
								Toast.makeText(ActivityFiguresInfo.this, "已喜欢", Toast.LENGTH_SHORT)
										.show();
								dianzancount++;
							}
							textView_xihuan.setText(dianzancount + "人喜欢");
							dianzanflag = !dianzanflag;
						}
					}
				});
	}

	/**
	 * Same pattern as zan: collectflag picks the add or remove endpoint, and the count and flag
	 * change only when the response body equals "true".
	 */
	private void collect() {
		HttpUtils httpUtils = new HttpUtils();
		SharedPreferences preferences = getSharedPreferences("userinfo",
				MODE_PRIVATE);
		String owner = preferences.getString("userid", "");
		String url;
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("id", id);
		requestParams.addBodyParameter("userid", owner);
		if (collectflag) {
			url = "http://203.0.113.10:8080/app/laughvideo/delcollect.do";
		} else {
			url = "http://203.0.113.10:8080/app/laughvideo/collect.do";
		}
		System.out.println("调试输出URL：" + url + " ID = " + id + " USERID = "
				+ owner);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (result.equals("true")) {
							System.out.println("调试输出前：collectflag ="
									+ collectflag + " collectcount ="
									+ collectcount);
							if (collectflag) {
								Toast.makeText(ActivityFiguresInfo.this, "取消收藏", Toast.LENGTH_SHORT)
										.show();
								collectcount--;
							} else {
								Toast.makeText(ActivityFiguresInfo.this, "已收藏", Toast.LENGTH_SHORT)
										.show();
								collectcount++;
							}
							textView_shoucang.setText(collectcount + "人收藏");
							collectflag = !collectflag;
							System.out.println("调试输出后：collectflag ="
									+ collectflag + " collectcount ="
									+ collectcount);
						}
					}
				});
	}

	// 分享
	String imgUrl = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;
		case R.id.imagebutton_share:
			SharedPreferences preferences = getSharedPreferences("userinfo",
					MODE_PRIVATE);
			preferences.getString("userid", "");
			// The share link carries only the page id.
			String url = "http://203.0.113.10:8080/app/laughvideo/share.do?id=" + id;
			ShareUtil.showShare(getApplicationContext(), title,
					"", url, imgUrl);
			break;
		case R.id.btn_startPlay:
			// Guards taps that arrive before the detail response has filled videoUrl.
			if (videoUrl == null || videoUrl.isEmpty()) {
				Toast.makeText(getApplicationContext(), "链接无效", Toast.LENGTH_SHORT).show();
				break;
			}
			initVideoView();
			break;
		case R.id.imagebutton_layout:
			// A tap on the video area hides the controls immediately if they are showing.
			// Otherwise it shows them and schedules a hide in five seconds.
			if (findViewById(R.id.rl_figures_mediaControll).getVisibility() == View.VISIBLE) {
				listenHandler.post(goneToolbar);
			} else {
				if (!goneToolbarIsRepeatClick) {
					findViewById(R.id.rl_figures_mediaControll).setVisibility(
							View.VISIBLE);
					// Several pending hides can stack up; goneToolbar removes whatever copies are
					// still queued when it runs.
					listenHandler.postDelayed(goneToolbar, 5000);
					goneToolbarIsRepeatClick = true;
				} else {
					listenHandler.post(goneToolbar);
					goneToolbarIsRepeatClick = false;
				}
			}
			break;
		case R.id.btn_comment:
			editText.setFocusable(true);
			editText.requestFocus();
			InputMethodManager inputMethodManager = (InputMethodManager) editText
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput hides the keyboard if it is already showing, so a second tap on the
			// comment button closes it.
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.btn_collect:
			collect();
			break;
		case R.id.btn_like:
			zan();
			break;
		case R.id.btn:
			String content = editText.getText().toString();
			// Empty text is rejected before any request is made.
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				comment(content);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Set after a pause or after playback ends, so the next play tap calls start() instead of
	 * setting the path again.
	 */
	private boolean isNeedPause;

	/**
	 * First tap (both flags false) sets the path, starts playback and starts the progress loop.
	 * Second tap pauses, sets isNeedPause and stops the loop. Third tap only calls start(), which
	 * resumes from the same position.
	 */
	private void initVideoView() {

		if (!isRepeatClick) {
			videoView.setBackgroundDrawable(null);
			if (!isNeedPause) {
				float scale;
				scale = getResources().getDisplayMetrics().density;
				if (!isFullScreen) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					videoViewLayout.setLayoutParams(lp);
					// 240 dp converted to pixels with rounding. Example: density 2.0 gives 480.5,
					// which truncates to 480 px.
					videoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) (240 * scale + 0.5f)));
				}
				AVOptions options = new AVOptions();
				// the unit of timeout is ms
				options.setInteger("get-av-frame-timeout", 30 * 1000);
				options.setInteger("mediacodec", 1);
				options.setString("fflags", "nobuffer");
				options.setInteger("rtmp_buffer", 1000);

				videoView.requestFocus();
				videoView.setVideoPath(videoUrl);
				videoView.start();
				isPlayDone = false;
				btn_startPlay.setBackgroundResource(R.drawable.btn_media_pause_selector);
				// Starts the one-second progress loop, which keeps re-posting itself until a pause
				// or the end of playback.
				listenHandler.post(listenProgress);
			} else {
				videoView.start();
				isPlayDone = false;
				btn_startPlay.setBackgroundResource(R.drawable.btn_media_pause_selector);
				listenHandler.post(listenProgress);
			}
			isRepeatClick = true;
		} else {
			videoView.pause();
			isNeedPause = true;
			isRepeatClick = false;
			btn_startPlay.setBackgroundResource(R.drawable.btn_media_start_selector);
			listenHandler.removeCallbacks(listenProgress);
		}
	}

	/**
	 * 动态设置ListView的高度
	 *
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	@Override
	public void OnViewClicked(View v, int type, Object obj) {

	}

	Comment selectComment;

	/**
	 * obj is cast to Comment, so the adapter must pass a Comment here. The next send becomes a
	 * reply to it, and the hint names the comment's author.
	 */
	@Override
	public void doSomeThing(View v, int type, Object obj) {
		selectComment = (Comment) obj;
		editText.setHint("回复：" + selectComment.getUsernicheng());
		editText.setFocusable(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			default:
				break;
			}
		}
	};
	CommentAdapter commentAdapter;
	/**
	 * Starts empty so the adapter can be built in initView before any data arrives.
	 */
	List<Comment> comments = new ArrayList<Comment>();

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking; the onResume and onPause calls are paired.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Drops pending progress and hide callbacks so none of them runs against views after
		// destruction.
		listenHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Only pauses and requests landscape. The layout change itself is done in
	 * onConfigurationChanged, which restarts playback if it was playing.
	 */
	public void enterFullScreen() {
		if (!isFullScreen) {
			isFullScreen = true;
			videoView.pause();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	public void exitFullScreen() {
		if (isFullScreen) {
			isFullScreen = false;
			videoView.pause();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Every id must exist in this layout, or findViewById returns null and the call fails.
	 */
	public void setVisiables(int... args) {
		for (Integer id : args) {
			findViewById(id).setVisibility(View.VISIBLE);
		}
	}

	public void setGones(int... args) {
		for (Integer id : args) {
			findViewById(id).setVisibility(View.GONE);
		}
	}

	/**
	 * Branches on isFullScreen, not on newConfig. Example landscape height 1080: the container
	 * gets 1080 - 50 = 1030 px and the video gets 1080 / 4 * 3 = 810 px, because integer division
	 * comes first. The control bar is 50 dp tall and pinned to the bottom.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (isFullScreen) {
			// Read before the views are hidden and resized, so it records the small portrait size.
			videoSmallWidth = videoView.getWidth();
			videoSmallHeight = videoView.getHeight();
			setGones(R.id.fl_topbar_layout, R.id.ll_title_layout, R.id.ll_comment_layout,
					R.id.ll_btns_layout, R.id.listview, R.id.linearlayout);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels-50);
			videoViewLayout.setLayoutParams(lp);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dm.widthPixels,
					dm.heightPixels/4*3);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			videoView.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams controlLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density + 0.5f));
			controlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			findViewById(R.id.rl_figures_mediaControll).setLayoutParams(controlLayoutParams);
			findViewById(R.id.iv_fullScreen).setBackgroundResource(R.drawable.btn_media_suoxiao_selector);
		} else {
			setVisiables(R.id.fl_topbar_layout, R.id.ll_title_layout, R.id.ll_comment_layout,
					R.id.ll_btns_layout, R.id.listview, R.id.linearlayout);
			float scale = getResources().getDisplayMetrics().density;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			videoViewLayout.setLayoutParams(lp);
			// Restores the width saved when full screen was entered, with the fixed 240 dp height.
			videoView.setLayoutParams(new RelativeLayout.LayoutParams(videoSmallWidth, (int) (240 * scale + 0.5f)));
			findViewById(R.id.iv_fullScreen).setBackgroundResource(R.drawable.btn_media_fangda_selector);
		}
		// enterFullScreen and exitFullScreen both pause, so playback resumes here only if a play
		// tap was last.
		if (isRepeatClick)
			videoView.start();
	}

	@Override
	public void onBackPressed() {
		// Back leaves full screen first, and only finishes the activity from portrait.
		if (isFullScreen) {
			exitFullScreen();
		} else {
			super.onBackPressed();
		}
	}

	private boolean isPlayDone;// 播放是否结束标志
	/**
	 * Created while the activity is constructed on the main thread, so both Runnables run on the
	 * UI thread and can touch views.
	 */
	private Handler listenHandler = new Handler();
	private boolean goneToolbarIsRepeatClick;
	private ProgressBar pb_currentPosition;
	/**
	 * 监听播放进度
	 */
	private Runnable listenProgress = new Runnable() {

		@Override
		public void run() {
			if (isPlayDone) {
				pb_currentPosition.setProgress(0);
				btn_startPlay
						.setBackgroundResource(R.drawable.btn_media_start_selector);
				videoView.seekTo(0);
				
				videoView.pause();
				isPlayDone = false;
				isNeedPause = true;
				isRepeatClick = false;
				listenHandler.removeCallbacks(listenProgress);
				return;
			}
			long currentPosition = videoView.getCurrentPosition();
			long duration = videoView.getDuration();
			// Multiplying before dividing keeps precision in long arithmetic; the result is a
			// percentage between 0 and 100.
			pb_currentPosition.setProgress(Integer.parseInt(String
					.valueOf(100 * currentPosition / duration)));
			listenHandler.postDelayed(listenProgress, 1000L);

		}
	};
	/**
	 * 隐藏播放器工具栏
	 */
	private Runnable goneToolbar = new Runnable() {
		@Override
		public void run() {
			findViewById(R.id.rl_figures_mediaControll).setVisibility(
					View.GONE);
			listenHandler.removeCallbacks(goneToolbar);
			goneToolbarIsRepeatClick = false;
		}
	};
}
