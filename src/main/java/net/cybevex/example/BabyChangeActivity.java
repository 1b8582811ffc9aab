/*
 * Shows the fetal-change entry for the day number passed as the "time" extra, with collecting,
 * sharing and inline video playback. onCreate builds the views first and then calls init, whose
 * request fills the title, text, collect icon and video preview through parseDateStatus.
 * babyChange stays null until that response arrives, so the collect, share and play handlers do
 * nothing before then. Playback state lives in isRepeatClick, isNeedPause and isPlayDone, which
 * initVideoView and the listenProgress poll on listenHandler share. Full screen only flips
 * isFullScreen and the requested orientation; the resizing happens in onConfigurationChanged.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pili.pldroid.player.AVOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.ShareUtil;
import net.cybevex.example.view.VideoView;

public class BabyChangeActivity extends Activity implements View.OnClickListener {
	ImageButton returnIbt;
	ImageView shaImageView;
	TextView date_status_title, date_status_text;

	TextView title;
	BabyChange babyChange;
	Gson mGson;
	Intent mIntent;
	HttpUtils mHttpUtils;
	BitmapUtils mBitmapUtils;
	LayoutInflater mInflater;
	RequestParams mRequestParams;
	ImageView base_main_top_new_thread;
	Toast mToast;
	ImageView mImageView;
	/**
	 * Day number sent to the server; it is 0 when the extra is missing.
	 */
	int daynumber = 0;
	SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_babychange);
		daynumber = getIntent().getIntExtra("time", 0);
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		initViews();
		init();
		ExitApplication.getInstance().addActivity(this);// 将此activity添加到回收站中
	}

	public void initViews() {
		returnIbt = (ImageButton) findViewById(R.id.returnIbt);
		title = (TextView) findViewById(R.id.title);
		date_status_title = (TextView) findViewById(R.id.date_status_title);
		date_status_text = (TextView) findViewById(R.id.date_status_text);
		returnIbt.setOnClickListener(this);

		base_main_top_new_thread = (ImageView) findViewById(R.id.base_main_top_new_thread);
		base_main_top_new_thread.setVisibility(View.VISIBLE);
		base_main_top_new_thread.setImageResource(R.drawable.my_sc_add_img);
		base_main_top_new_thread.setOnClickListener(this);

		shaImageView = (ImageView) findViewById(R.id.mark);
		shaImageView.setVisibility(View.VISIBLE);
		shaImageView.setImageResource(R.drawable.ashare);
		shaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		shaImageView.setMaxHeight(10);
		shaImageView.setClickable(true);
		shaImageView.setEnabled(true);
		shaImageView.setOnClickListener(this);

		// One toast is reused for every collect change; its image view is switched to the added or
		// cancelled picture before each show.
		mToast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		mImageView = new ImageView(this);
		mImageView.setImageResource(R.drawable.collect_add);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mImageView.setLayoutParams(lp);
		mToast.setView(mImageView);
		mToast.setGravity(Gravity.CENTER, 0, 0);

		btn_startPlay = (Button) findViewById(R.id.btn_startPlay);
		pb_currentPosition = (ProgressBar) findViewById(R.id.pb_currentPosition);
		videoView = (VideoView) findViewById(R.id.video_view);
		videoViewLayout = (RelativeLayout) findViewById(R.id.my_gc_video_layout);
		videoViewLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Visible controls are hidden at once; hidden ones are shown with a hide scheduled
				// 5 seconds later. goneToolbar clears the flag whenever it runs.
				if (findViewById(R.id.rl_figures_mediaControll).getVisibility() == View.VISIBLE) {
					listenHandler.post(goneToolbar);
				} else if (!goneToolbarIsRepeatClick) {
					findViewById(R.id.rl_figures_mediaControll).setVisibility(
							View.VISIBLE);
					listenHandler.postDelayed(goneToolbar, 5 * 1000);
					goneToolbarIsRepeatClick = true;
				} else {
					listenHandler.post(goneToolbar);
					goneToolbarIsRepeatClick = false;
				}
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Only flags the end; the next listenProgress run resets the player and the
				// button.
				isPlayDone = true;

			}
		});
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
		// 播放按钮
		btn_startPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does nothing until the day's data has loaded, since initVideoView reads the
				// video address from it.
				if (babyChange != null)
					initVideoView();
			}
		});
		// Hides the controls 5 seconds after the screen opens; onDestroy removes this if the
		// activity closes first.
		listenHandler.postDelayed(goneToolbar, 5 * 1000);
	}

	/**
	 * Must run after initViews: the response handler writes into the views found there, and
	 * requestDateStatus needs the mHttpUtils set here.
	 */
	public void init() {
		mGson = new Gson();
		mIntent = getIntent();
		mHttpUtils = new HttpUtils();
		mBitmapUtils = new BitmapUtils(this);
		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		title.setText("胎儿变化");
		requestDateStatus();
	}

	public void requestDateStatus() {
		String userid = getSharedPreferences("userinfo", MODE_PRIVATE)
				.getString("userid", "");
		mRequestParams = new RequestParams();
		// Both values go as POST body fields; the user id is an empty string when none is stored.
		mRequestParams.addBodyParameter("daynumber", daynumber + "");
		mRequestParams.addBodyParameter("userid", userid);
		String urlString = "http://203.0.113.10:8080/YanLu/babychange/change.do?";
		mHttpUtils.send(HttpRequest.HttpMethod.POST, urlString, mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException ex, String data) {
						System.out.println("data.result----");
						// On failure the texts stay empty and babyChange stays null, which keeps
						// the action handlers inactive.
						Toast.makeText(BabyChangeActivity.this, "加载失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						System.out.println("data.result----" + data.result);
						parseDateStatus(data.result);
					}
				});
	}

	/**
	 * Gson fills this from the response by matching JSON keys to the field names; a missing id
	 * stays 0, which changeCollectStatus treats as no data.
	 */
	public class BabyChange implements Serializable {
		private static final long serialVersionUID = 1L;
		int id;
		String datetime;
		String week;
		String content;
		boolean collectstatus;
		String imgurl;
		String videourl;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getVideourl() {
			return videourl;
		}

		public void setVideourl(String videourl) {
			this.videourl = videourl;
		}

		public String getDatetime() {
			return datetime;
		}

		public void setDatetime(String datetime) {
			this.datetime = datetime;
		}

		public String getWeek() {
			return week;
		}

		public void setWeek(String week) {
			this.week = week;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public boolean isCollectstatus() {
			return collectstatus;
		}

		public void setCollectstatus(boolean collectstatus) {
			this.collectstatus = collectstatus;
		}

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

	}

	public void parseDateStatus(String json) {
		babyChange = mGson.fromJson(json, BabyChange.class);
		date_status_title.setText(babyChange.getDatetime() + "  胎儿"
				+ babyChange.getWeek() + "周了");
		date_status_text.setText(babyChange.getContent());
		// collectStatus mirrors the server's flag, so the next collect tap picks delete or save to
		// match.
		collectStatus = babyChange.isCollectstatus();
		if (babyChange.isCollectstatus()) {
			base_main_top_new_thread.setImageResource(R.drawable.my_sc_add_img);
			collectStatus = true;
		} else {
			base_main_top_new_thread
					.setImageResource(R.drawable.my_sc_cancle_img);
			collectStatus = false;
		}
		// Shows the entry image in the video view as a preview before playback.
		BaseApplication.baseApplication.getBitmapUtils().display(videoView,
				babyChange.getImgurl());
	}

	/**
	 * True while the entry is collected; it selects both the endpoint and the parameters in
	 * changeCollectStatus.
	 */
	boolean collectStatus = false; // 默认关注未关注

	// 收藏
	public void changeCollectStatus(int id) {
		// 0 is the id left by a response without an entry.
		if (id == 0) {
			Toast.makeText(this, "暂无数据", 1000).show();
			return;
		}
		mRequestParams = new RequestParams();
		// Deleting sends only "id"; saving sends the entry as objectid with kind 26 and the stored
		// user id.
		if (collectStatus) {
			mRequestParams.addBodyParameter("id", id + "");
		} else {
			mRequestParams.addBodyParameter("objectid", id + "");
			mRequestParams.addBodyParameter("kind", 26 + "");
			mRequestParams.addBodyParameter("userid",
					sp.getString("userid", ""));
		}
		String urlString = collectStatus ? "http://203.0.113.10:8080/YanLu/collectcommon/delcollect.do"
				: "http://203.0.113.10:8080/YanLu/collectcommon/save.do";
		mHttpUtils.send(HttpRequest.HttpMethod.POST, urlString, mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException ex, String data) {
						Toast.makeText(BabyChangeActivity.this, collectStatus ? "取消收藏失败" : "收藏失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						// Only a body of exactly "true" counts; then the state, the top icon and
						// the toast image all flip together, and any other body changes nothing.
						if (data.result.equals("true")) {
							if (collectStatus) {
								base_main_top_new_thread
										.setImageResource(R.drawable.my_sc_cancle_img);
								collectStatus = false;
								mImageView
										.setImageResource(R.drawable.collect_cancel);
							} else {
								base_main_top_new_thread
										.setImageResource(R.drawable.my_sc_add_img);
								collectStatus = true;
								mImageView
										.setImageResource(R.drawable.collect_add);
							}
							mToast.show();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_main_top_new_thread:
			if (babyChange != null)
				changeCollectStatus(babyChange.getId());
			break;
		case R.id.returnIbt:
			finish();
			break;
		case R.id.mark:
			if (babyChange != null) {
				String urlString = "http://203.0.113.10:8080/YanLu/babychange/share.do?";
				// Shares the week as the title, with empty text and a link that carries the entry
				// id.
				ShareUtil.showShare(getApplicationContext(), babyChange.getWeek(),"",urlString + "id=" + babyChange.getId(),
						ShareUtil.initImagePath(getApplicationContext()));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Drops pending progress polls and toolbar hides so they can't touch views after the
		// activity is gone.
		listenHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private Handler listenHandler = new Handler();
	private VideoView videoView;
	private ProgressBar pb_currentPosition;
	private Button btn_startPlay;
	/**
	 * Set once a video has been paused or has played to the end, so the next play resumes instead
	 * of loading the path again.
	 */
	private boolean isNeedPause;
	/**
	 * True while playing; initVideoView uses it to choose between starting and pausing.
	 */
	private boolean isRepeatClick;
	private RelativeLayout videoViewLayout;
	private boolean isPlayDone = false;
	private boolean goneToolbarIsRepeatClick = false;

	private Runnable listenProgress = new Runnable() {
		@Override
		public void run() {
			// At the end it rewinds and pauses, leaving isNeedPause set so the next tap plays from
			// the start without reloading.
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
			} else {
				long current = videoView.getCurrentPosition();
				long total = videoView.getDuration();
				// Progress is a percentage: at 30000 ms of 120000 ms it shows 25. The poll repeats
				// every second until it is paused or the video finishes.
				pb_currentPosition.setProgress(Integer.parseInt(String
						.valueOf(100 * current / total)));

				listenHandler.postDelayed(listenProgress, 1000);
			}

		}

	};

	/**
	 * 开始播放
	 */
	private void initVideoView() {
		// The first tap, with nothing loaded, sizes the player to 240 dp and loads the path; at
		// density 2 the +0.5 rounding gives 480 px. Later taps after a pause only resume.
		if (!isRepeatClick) {
			videoView.setBackgroundDrawable(null);
			if (!isNeedPause) {

				final float scale = getResources().getDisplayMetrics().density;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				videoViewLayout.setLayoutParams(lp);
				videoView.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) (240 * scale + 0.5f)));
				AVOptions options = new AVOptions();
				options.setInteger("get-av-frame-timeout", 3000);
				options.setInteger("mediacodec", 1);
				options.setString("fflags", "nobuffer");
				options.setInteger("rtmp_buffer",1000);
				videoView.requestFocus();
				videoView.setVideoPath(babyChange.getVideourl());
				videoView.start();
				isPlayDone = false;
				btn_startPlay
						.setBackgroundResource(R.drawable.btn_media_pause_selector);
				listenHandler.post(listenProgress);
			} else {
				videoView.start();
				isPlayDone = false;
				btn_startPlay
						.setBackgroundResource(R.drawable.btn_media_pause_selector);
				listenHandler.post(listenProgress);
			}
			// Marks playback as running so the next tap goes to the pause branch.
			isRepeatClick = true;
		} else {
			videoView.pause();
			isNeedPause = true;
			isRepeatClick = false;
			btn_startPlay
					.setBackgroundResource(R.drawable.btn_media_start_selector);
			listenHandler.removeCallbacks(listenProgress);
		}
	}

	private boolean isFullScreen;
	private int videoSmallHeight;
	private int videoSmallWidth;

	/**
	 * 进入全屏模式
	 */
	public void enterFullScreen() {
		if (!isFullScreen) {
			isFullScreen = true;
			videoView.pause();
			// The pause is undone in onConfigurationChanged, which restarts playback if the video
			// was playing when the orientation changed.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

	}

	/**
	 * 退出全屏模式
	 */
	public void exitFullScreen() {
		if (isFullScreen) {
			isFullScreen = false;
			videoView.pause();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}

	public void setVisiables(int... ids) {
		// Every id passed must exist in this layout, since the findViewById result is used
		// directly.
		for (Integer id : ids)
			findViewById(id).setVisibility(View.VISIBLE);
	}

	public void setGones(int... ids) {
		for (Integer id : ids)
			findViewById(id).setVisibility(View.GONE);
	}

	/**** 自动隐藏工具条 **/
	private Runnable goneToolbar = new Runnable() {

		@Override
		public void run() {
			findViewById(R.id.rl_figures_mediaControll).setVisibility(
					View.GONE);
			// Clearing the flag lets the next tap on the video area show the controls again with a
			// new timer.
			listenHandler.removeCallbacks(goneToolbar);
			goneToolbarIsRepeatClick = false;
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// isFullScreen is flipped before the orientation request, so this branch follows the new
		// mode.
		if (isFullScreen) {
			// Records the inline width before resizing so that leaving full screen can restore it.
			videoSmallWidth = videoView.getWidth();
			videoSmallHeight = videoView.getHeight();
			setGones(R.id.in_title_layout, R.id.date_status_title,
					R.id.date_status_text);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					dm.widthPixels, dm.heightPixels - 50);
			videoViewLayout.setLayoutParams(lp);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					dm.widthPixels, dm.heightPixels);
			videoView.setLayoutParams(layoutParams);
			findViewById(R.id.iv_fullScreen).setBackgroundResource(
					R.drawable.btn_media_suoxiao_selector);
		} else {
			setVisiables(R.id.in_title_layout, R.id.date_status_title,
					R.id.date_status_text);

			float density = getResources().getDisplayMetrics().density;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			videoViewLayout.setLayoutParams(lp);
			// Restores the saved width with the same fixed 240 dp height used on first play.
			videoView.setLayoutParams(new RelativeLayout.LayoutParams(
					videoSmallWidth, (int) (240 * density + 0.5f)));

			findViewById(R.id.iv_fullScreen).setBackgroundResource(
					R.drawable.btn_media_fangda_selector);
		}
		// Resumes playback paused by enterFullScreen or exitFullScreen if the video was playing.
		if (isRepeatClick)
			videoView.start();
	}

	@Override
	public void onBackPressed() {
		// Back first leaves full screen and only finishes the activity from the inline view.
		if (isFullScreen) {
			exitFullScreen();
		} else {
			super.onBackPressed();
		}
	}

}
