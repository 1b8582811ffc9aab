/*
 * Shows one post received through the intent extra "msgc": the author, text, counters, an image
 * area or inline video player, and a comment list with a reply box. onCreate calls inif, which
 * binds views, fills the header from the entity and starts asynchronous POST requests. Their
 * callbacks set the follow and like buttons, the like count and the comment list. The flags
 * collectStatus and likeStatus, and the counter likeNum, are shared between those callbacks and
 * the click listener, which uses the current flag to choose between a save and a delete request.
 * Video playback is driven by the play button, a progress Runnable that runs once a second on
 * listenHandler, and orientation changes, all of which read and write the same playback flags.
 */
package net.cybevex.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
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
import java.util.Timer;
import java.util.TimerTask;

import net.cybevex.example.adapter.CommentAdapter;
import net.cybevex.example.entity.Comment;
import net.cybevex.example.entity.My_MS_GC_Entity;
import net.cybevex.example.util.Calc;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.ShareUtil;
import net.cybevex.example.view.AutoViewPager;
import net.cybevex.example.view.CircularImage;
import net.cybevex.example.view.NoScrollListView;
import net.cybevex.example.view.VideoView;

/**
 * Implements OnViewClickListener so the CommentAdapter, which is given this activity as its
 * listener, can report a comment chosen for a reply through doSomeThing.
 */
public class MuYing_ms_GC_Details extends Activity implements OnViewClickListener{
	static final int HOME = 1;
	static final int SEARCH = 2;
	static final int COLLECT = 2;
	static final int LIKE = 1;
	/**
	 * The post being shown, read from the intent in inif. Most methods dereference it without a
	 * null check, and onResume calls getImgurl().size() directly, so both the extra and its image
	 * list are expected to be present.
	 */
	private My_MS_GC_Entity data;
	private ViewGroup group;
	private ImageButton left;
	private TextView title,time, content,username, zshu, pshu, gshu;
	private CircularImage userimg;
	/**
	 * Indicator dots, one per carousel image, indexed the same way as the pager pages.
	 */
	private ImageView[] tips;
	private ImageView[] mImageViews;
	private AutoViewPager viewPager;
	private ImageView btn1, btn2, btn3, btn4;
	private EditText huifu;
	private Button huibtn;
	private NoScrollListView listview;
	/**
	 * The comment currently being replied to. Null means a new comment targets the post itself.
	 * upMessage reads it and resets it to null after a successful send.
	 */
	Comment selectComment;
	
	
	private int i = 3;
	/**
	 * Local like counter seeded from the server total in inif. Zan adds one and deleteZan
	 * subtracts one, clamped at zero, so the label follows this session's toggles without
	 * refetching.
	 */
	int likeNum = 0;
	
	/**
	 * Replaced as a whole by the list parsed in getDate, then pushed to the adapter.
	 */
	List<Comment> comments = new ArrayList<Comment>();
	CommentAdapter commentAdapter;
	/**
	 * Whether the current user follows this post. It is set by the callbacks of chick, guanzhu and
	 * deleteGuanzhu, and decides which request btn2 sends next.
	 */
	boolean collectStatus;
	/**
	 * Whether the current user has liked this post. It is set by the callbacks of chickZan, Zan
	 * and deleteZan, and decides which request btn4 sends next.
	 */
	boolean likeStatus;
	
	
	private String urls;
	
	
    MediaController mMediaController;
    VideoView news_detail_video;
    private RelativeLayout layout1, layout2;
	
	private Context context;
    
	private VideoView videoView;
    /**
     * Small-mode video height in dp, converted to pixels with the screen density. For example, at
     * density 2.0 it becomes (int)(240 * 2.0 + 0.5) = 480 px.
     */
    private static final int VIDEO_HEIGHT = 240;
    private long lastClickTime;
    /**
     * Once true, the next play press resumes with start() instead of setting the path again. It is
     * set when the user pauses and after playback completes.
     */
    private boolean isNeedPause;
    private RelativeLayout videoViewLayout;
    /**
     * Captured from the video view when a configuration change arrives in full-screen mode, and
     * used as the width when the view returns to small mode.
     */
    private int videoSmallWidth;
    private int videoSmallHeight;
    private boolean isFullScreen;
    /**
     * True while playback is running from the play button. It toggles between play and pause, and
     * onConfigurationChanged restarts playback when it is set.
     */
    private boolean isRepeatClick;
    private ProgressBar pb_currentPosition;
    /**
     * Main-thread handler that runs listenProgress and goneToolbar. onDestroy clears all of its
     * pending callbacks.
     */
    private Handler listenHandler = new Handler();
    private Button btn_startPlay;
    /**
     * Set by the completion listener and consumed by the next listenProgress tick, which rewinds
     * and resets the controls.
     */
    private boolean isPlayDone = false;
    /**
     * True while a tap has shown the control bar and a delayed hide is pending. goneToolbar resets
     * it.
     */
    private boolean goneToolbarIsRepeatClick = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // The layout must be set before inif, because inif looks up every view with findViewById.
        setContentView(R.layout.my_ms_gc_style_details);
        inif();
        ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the carousel timer that onPause cancelled. viewPager is only non-null after
		// initPropaganda ran, and a single image needs no rotation, hence the size > 1 test.
		if(data.getImgurl().size() > 1 && viewPager != null){
			initTimer(data.getImgurl().size());
		}
		MobclickAgent.onResume(this);
	}

	/**
	 * At most one carousel timer is kept. initTimer cancels the previous one before replacing it.
	 */
	private Timer timer = null;
	@Override
	public void onPause() {
		super.onPause();
		// Stops the auto-advance while the activity is not in front. Any exception from cancel is
		// swallowed.
		try {
			if (timer != null) {
				timer.cancel();
			}
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Called once from onCreate. It binds views, registers listeners, reads the post, fills the
	 * header, sets up the media area and the comment list, starts the server queries, and chooses
	 * the author-only action. Listeners that read data only fire later, so reading the extra after
	 * registering them is enough.
	 */
	public void inif(){
		context = this;
		
		btn_startPlay = (Button) findViewById(R.id.btn_startPlay);
		pb_currentPosition = (ProgressBar) findViewById(R.id.pb_currentPosition);
		
		
		left=(ImageButton) findViewById(R.id.returnIbt); 
	      title=(TextView) findViewById(R.id.title);
	      news_detail_video = (VideoView) findViewById(R.id.gc_detail_video);
		
		userimg = (CircularImage) findViewById(R.id.ms_gc_de_userimg);
		username = (TextView) findViewById(R.id.ms_gc_de_username);
		content = (TextView) findViewById(R.id.ms_gc_de_content);
		time = (TextView) findViewById(R.id.ms_gc_de_time);
		zshu = (TextView) findViewById(R.id.ms_gc_de_zshu);
		pshu = (TextView) findViewById(R.id.ms_gc_de_pshu);
		gshu = (TextView) findViewById(R.id.ms_gc_de_gshu);
		listview = (NoScrollListView) findViewById(R.id.my_ms_gc_da_listview);
		
		btn1 = (ImageView) findViewById(R.id.ms_gc_de_btnimg1);
		btn2 = (ImageView) findViewById(R.id.ms_gc_de_btnimg2);
		btn3 = (ImageView) findViewById(R.id.ms_gc_de_btnimg3);
		btn4 = (ImageView) findViewById(R.id.ms_gc_de_btnimg4);
		huibtn = (Button) findViewById(R.id.my_ms_gc_dt_upbtn);
		huifu = (EditText) findViewById(R.id.my_ms_gc_dt_upcontent);
		
		
		
		layout1 = (RelativeLayout) findViewById(R.id.my_gc_video_layout);
		layout2 = (RelativeLayout)  findViewById(R.id.my_gc_video_layout2);
		
		videoView = (VideoView) findViewById(R.id.video_view);
        videoViewLayout = (RelativeLayout) findViewById(R.id.my_gc_video_layout);
        
        videoViewLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// If the control bar is visible, a tap hides it at once. Otherwise the first tap
            	// shows it, but only when the post has a video, and schedules a hide in 5000 ms. A
            	// further tap while the flag is still set hides the bar and clears the flag.
            	if (findViewById(R.id.rl_figures_mediaControll).getVisibility() == View.VISIBLE) {
					//隐藏  
					listenHandler.post(goneToolbar);
            	} else {
					//控制栏未显示
					if(!goneToolbarIsRepeatClick){
						if(!TextUtils.isEmpty(data.getVideos())){
							//有视频时显示控制栏
							findViewById(R.id.rl_figures_mediaControll).setVisibility(View.VISIBLE);
							// Auto-hide after five seconds. goneToolbar removes any other pending
							// copies when it runs.
							listenHandler.postDelayed(goneToolbar, 5000);
							goneToolbarIsRepeatClick = true;
						}
					}else{
						listenHandler.post(goneToolbar);
						goneToolbarIsRepeatClick = false;
					}
				}
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Only sets a flag, so the reset to the start happens on the next listenProgress
				// tick, at most one second later.
				isPlayDone = true;
			}
		});
        
        findViewById(R.id.iv_fullScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only requests the orientation. The actual resizing happens in
                // onConfigurationChanged when the change is delivered.
                if (isFullScreen) {
                    exitFullScreen();
                } else {
                    enterFullScreen();
                }
            }
        });
        btn_startPlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// One button both starts and pauses. initVideoView decides which from
				// isRepeatClick.
				initVideoView();
			}
		});
        
        //5秒之后隐藏控制栏
      	listenHandler.postDelayed(goneToolbar, 5000);
		
      	//获取传递过来的对象
		data= (My_MS_GC_Entity) getIntent().getSerializableExtra("msgc");
		title.setText("详   情");
		
		
		// One shared listener handles all of these and dispatches on the view id.
		left.setOnClickListener(listener);
		btn1.setOnClickListener(listener);
		btn2.setOnClickListener(listener);
		btn3.setOnClickListener(listener);
		btn4.setOnClickListener(listener);
		huibtn.setOnClickListener(listener);
		
		
		// The avatar is loaded asynchronously, and only when a URL is present.
		if (data.getTouxiang()!= null) {
			
			//异步获取网络图片
			BaseApplication.baseApplication.getBitmapUtils().display(userimg,
							data.getTouxiang());
		}
		username.setText(data.getNicheng());
		content.setText(data.getNeirong());
		time.setText(Calc.calcFullTime(data.getTime()));
		zshu.setText(data.getDianzanzongshu()+"人喜欢");
		pshu.setText(data.getPinglunzongshu()+"人评论");
		gshu.setText(data.getChakanzongshu()+"人观看");
		// The second video layout is always hidden here.
		layout2.setVisibility(View.GONE);
		
		
		
		// Sets up the image or video area before the comment list and network calls, which do not
		// depend on it.
		videoPlay();
		commentAdapter = new CommentAdapter(context,comments, this);
		listview.setAdapter(commentAdapter);
		
		// Seeds the local counter so later like and unlike responses adjust the shown total by
		// one.
		likeNum = data.getDianzanzongshu();
		
		//发送网络
		getDate();
		// look, chick and chickZan run at the same time as getDate. Their callbacks touch
		// different views and flags, so the order in which they finish does not matter.
		look();
		chick();
		chickZan();
		
		// The user id stored under "userinfo", or an empty string when none is saved. It is
		// compared as a string with the author id, so an empty id never matches.
		String userid = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "");
		if(userid.equals(data.getUserid()+"")){
			//如果是本人
			TextView  allwork = (TextView) findViewById(R.id.allwork);
			allwork.setText("删除");
			allwork.setVisibility(View.VISIBLE);
			
			allwork.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					new AlertDialog.Builder(MuYing_ms_GC_Details.this).setTitle("你确定删除吗？").setNegativeButton("否", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							
						}
					}).setPositiveButton("是", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The activity only closes when the delete request succeeds. A failure
							// only logs, and the page stays open.
							deleteWork();
							dialog.cancel();
						}
					}).show();
					
					
				}
			});
			
		}else{
			TextView  allwork = (TextView) findViewById(R.id.allwork);
			allwork.setVisibility(View.VISIBLE);
			
			allwork.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					
					// Opens the author's other works, passing the author id as a string extra
					// "userid".
					startActivity(new Intent(MuYing_ms_GC_Details.this,OtherWorkActivity.class).putExtra("userid", data.getUserid()+""));
				}
			});
			
		}
		
	}
	
	/**
	 * Attaches a standard MediaController to news_detail_video and sets the post's video path.
	 * Playback is not started here.
	 */
	public void starVidoe(){
		mMediaController = new MediaController(context);
		news_detail_video.setVideoPath(data.getVideos());
		
		mMediaController.setAnchorView(news_detail_video);
		
		news_detail_video.setMediaController(mMediaController);
	}
	
	/**
	 * Takes the first image URL, or "" when the list is null or empty. With a non-empty URL and no
	 * video, it hides the video view and control bar and builds the carousel. In both cases it
	 * hands that first image to BitmapUtils for videoView. For example, imgurl = [a, b] with no
	 * video gives a two-page carousel with a timer, while an empty list changes nothing.
	 */
	public void videoPlay(){
		
		String imgurlStr="";
		if(data.getImgurl()!=null&&data.getImgurl().size()!=0){
			imgurlStr=data.getImgurl().get(0);
		}
		if(imgurlStr!=null&&!imgurlStr.equals("")){
			if(TextUtils.isEmpty(data.getVideos())){
				videoView.setVisibility(View.GONE);
				findViewById(R.id.rl_figures_mediaControll).setVisibility(View.GONE);
				//初始化轮播图
				initPropaganda(data.getImgurl().size());
			}
			BaseApplication.baseApplication.getBitmapUtils().display(videoView,
					imgurlStr);
		}
		
	}
	//获取评论数据
	public void getDate() {
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("id",data.getId()+"");
		HttpUtils mHttpUtils = new HttpUtils(); 
		mHttpUtils.send(HttpRequest.HttpMethod.POST, 
				"http://203.0.113.10:8080/app/gcpinglun/commentlist.do?" ,
				rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "：" + " 失败");
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("提交数据", "：" + arg0.result);
						comments = new Gson().fromJson(arg0.result, new TypeToken<List<Comment>>(){}.getType());
						commentAdapter.updateListView(comments);
					}
				});
	}
	
	//认证是否已经关注
	public void chick() {
		String userid = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "");
		String quanziid =  data.getId()+"";
	
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		rep.addBodyParameter("guserid",quanziid);
		Log.e("—_—||", ":" + userid+"+" + quanziid);
		HttpUtils mHttpUtils = new HttpUtils(); 
		mHttpUtils.send(HttpRequest.HttpMethod.POST, 
				"http://203.0.113.10:8080/app/gcguanzhu/panduan.do"  ,
				rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "：" + " 失败");
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("提交数据", "：" + arg0.result);
						// The comparison is exact, so a body with surrounding whitespace or
						// different case counts as not followed.
						if(arg0.result.equals("true")){
							btn2.setImageResource(R.drawable.my_ms_fc_dt_22);
							collectStatus = true;
						}else{
							btn2.setImageResource(R.drawable.my_ms_fc_dt_2);
							collectStatus = false;
						}
					}
				});
			
	}
	
	//关注
	public void guanzhu() {
		String userid = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "");
		String quanziid =  data.getId()+"";
	
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		rep.addBodyParameter("guserid",quanziid);
		Log.e("—_—||", ":" + userid+"+" + quanziid);
		HttpUtils mHttpUtils = new HttpUtils(); 
		mHttpUtils.send(HttpRequest.HttpMethod.POST, 
				"http://203.0.113.10:8080/app/gcguanzhu/save.do",
				rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "：" + " 失败");
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("提交数据", "：" + arg0.result);
						String result = arg0.result;
							collectStatus = true;
							btn2.setImageResource(R.drawable.my_ms_fc_dt_22);
					}
				});
	}
	
	/**
	 * Sends the unfollow request. Any successful response switches the button back to not
	 * followed.
	 */
	public void deleteGuanzhu(){
		String userid = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "");
		String quanziid =  data.getId()+"";
		
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		rep.addBodyParameter("guserid",quanziid);
		HttpUtils mHttpUtils = new HttpUtils(); 
		mHttpUtils.send(HttpRequest.HttpMethod.POST, 
				"http://203.0.113.10:8080/app/gcguanzhu/delete.do",
				rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "：" + " 失败");
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("提交数据", "：" + arg0.result);
						int zshu = data.getGuanzhuzongshu();
						
						btn2.setImageResource(R.drawable.my_ms_fc_dt_2);
						collectStatus = false;
					}
				});
	}
	
	/**
	 * Asks whether the current user has liked this post, sending the post id as "guangchangid".
	 * Only an exact "true" shows the liked icon.
	 */
	public void chickZan() {
		String userid = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "");
		String quanziid =  data.getId()+"";
	
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		rep.addBodyParameter("guangchangid",quanziid);
		Log.e("—_—||", ":" + userid+"+" + quanziid);
		HttpUtils mHttpUtils = new HttpUtils(); 
		mHttpUtils.send(HttpRequest.HttpMethod.POST, 
				"http://203.0.113.10:8080/app/dianzan/panduan.do"  ,
				rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "：" + " 失败");
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("提交数据", "：" + arg0.result);
						if(arg0.result.equals("true")){
							btn4.setImageResource(R.drawable.my_ms_fc_dt_44);
							likeStatus = true;
						}else{
							btn4.setImageResource(R.drawable.my_ms_fc_dt_4);
							likeStatus = false;
						}
					}
				});
	}
	/**
	 * Sends the like request. On success, likeNum goes up by one and the label is redrawn, for
	 * example 12 becomes "13人喜欢", and the liked icon is shown.
	 */
	public void Zan() {
		String userid = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "");
		String quanziid =  data.getId()+"";
	
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		rep.addBodyParameter("guangchangid",quanziid);
		HttpUtils mHttpUtils = new HttpUtils(); 
		mHttpUtils.send(HttpRequest.HttpMethod.POST, 
				"http://203.0.113.10:8080/app/dianzan/save.do",
				rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "：" + " 失败");
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("提交数据", "：" + arg0.result);
						String result = arg0.result;
							likeNum++;
							zshu.setText(likeNum+"人喜欢");
							btn4.setImageResource(R.drawable.my_ms_fc_dt_44);
							likeStatus = true;
					}
				});
	}
	/**
	 * Sends the unlike request. On success, likeNum goes down by one but never below zero: 0 stays
	 * 0, and 5 becomes 4.
	 */
	public void deleteZan(){
		String userid = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "");
		String quanziid=  data.getId()+"";
		
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		rep.addBodyParameter("guangchangid",quanziid);
		HttpUtils mHttpUtils = new HttpUtils(); 
		mHttpUtils.send(HttpRequest.HttpMethod.POST, 
				"http://203.0.113.10:8080/app/dianzan/delete.do",
				rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "：" + " 失败");
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("提交数据", "：" + arg0.result);
						likeNum--;
						// Keeps the label from showing a negative count if the starting total was
						// already zero.
						if(likeNum<0)likeNum = 0;
						zshu.setText(likeNum+"人喜欢");
						btn4.setImageResource(R.drawable.my_ms_fc_dt_4);
						likeStatus = false;
					}
				});
	}
	
	/**
	 * Sends the user id and post id to delete the post. On success it shows a toast and closes
	 * this screen.
	 */
	public void deleteWork(){
		String userid = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "");
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		rep.addBodyParameter("id", data.getId()+"");
		HttpUtils mHttpUtils = new HttpUtils(); 
		mHttpUtils.send(HttpRequest.HttpMethod.POST, 
				"http://203.0.113.10:8080/app/guangchang/delete.do?",
				rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("提交数据", "：" + " 失败");
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("提交数据", "：" + arg0.result);
						Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
						finish();
					}
				});
	}
	//评论
	 public void upMessage() {
			String userid = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "");
			String quanziid = data.getId()+"";
			RequestParams rep = new RequestParams();
			rep.addBodyParameter("userid", userid);
			if(selectComment!=null){
				rep.addBodyParameter("objectid", selectComment.getId());
				rep.addBodyParameter("type", "2");
			}else{
				rep.addBodyParameter("objectid", quanziid+"");
				rep.addBodyParameter("type", "1");
			}
			rep.addBodyParameter("content",huifu.getText().toString());
			HttpUtils mHttpUtils = new HttpUtils(); 
			mHttpUtils.send(HttpRequest.HttpMethod.POST, 
					"http://203.0.113.10:8080/app/gcpinglun/comment.do?",
					rep,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Log.e("提交数据", "：" + " 失败");
						}
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.e("提交数据", "：" + arg0.result);

							// On success it hides the keyboard, clears the text, resets the reply
							// target and hint, and reloads the comments so the new one appears.
							Toast.makeText(context, "回复成功",Toast.LENGTH_LONG).show();
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							//隐藏键盘
							imm.hideSoftInputFromWindow(huifu.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							huifu.setText("");
							selectComment = null;
							huifu.setHint("你也来说两句");
							getDate();
						}
					});
		}
	 
	 //观察
	 public void look() {
			RequestParams rep = new RequestParams();
			rep.addBodyParameter("id",data.getId()+"");
			HttpUtils mHttpUtils = new HttpUtils(); 
			mHttpUtils.send(HttpRequest.HttpMethod.POST, 
					"http://203.0.113.10:8080/app/guangchang/search.do",
					rep,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Log.e("提交数据", "：" + " 失败");
						}
						
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							
						}
					});
		}
	/**
	 * Dispatches every toolbar and header click by view id. Ids not listed fall through with no
	 * action.
	 */
	View.OnClickListener listener = new  View.OnClickListener() {
		
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.my_ms_gc_dt_upbtn:
				upMessage();
				break;

			case R.id.ms_gc_de_btnimg1:
				// Focuses the reply box and toggles the soft keyboard, so a second press can hide
				// it again.
				huifu.setFocusable(true);
				huifu.requestFocus();
				InputMethodManager imm = (InputMethodManager) huifu.getContext()
				       .getSystemService(Context.INPUT_METHOD_SERVICE);
				//开关键盘
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
				
			case R.id.ms_gc_de_btnimg2:
				//切换关注状态
				if(collectStatus)deleteGuanzhu();
				else guanzhu();
				break;

			case R.id.ms_gc_de_btnimg3:
				// Shares a link built from the post id, with the video image path appended to the
				// app base address as the picture.
				ShareUtil.showShare(getApplicationContext(),"美妈萌宝上电视","","http://203.0.113.10:8080/app/guangchang/share.do?id="+data.getId(),"http://203.0.113.10:8080/app"+data.getVideoImgUrl());
				break;
				
			case R.id.ms_gc_de_btnimg4:
				//切换点赞状态
				if(likeStatus)deleteZan();
				else Zan();
				
				
				break;
				
			case R.id.returnIbt:
				finish();
				break;
			}
		}
	};
	//绑定评论
		@Override
		public void OnViewClicked(View v, int type, Object obj) {
			
			
		}

		@Override
		public void doSomeThing(View v, int type, Object obj) {
			selectComment = (Comment) obj;
			huifu.setHint("回复："+selectComment.getUsernicheng());
			huifu.setFocusable(true);
			huifu.requestFocus();
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			//弹出键盘
			imm.showSoftInput(huifu, InputMethodManager.HIDE_NOT_ALWAYS);
			
		}
		@Override
		protected void onDestroy() {
			// Drops pending listenProgress and goneToolbar runs so they do not touch views after
			// the activity is destroyed.
			listenHandler.removeCallbacksAndMessages(null);
			super.onDestroy();
		}
		
		
		
		/**
		 * Grabs a frame from the video at url with MediaMetadataRetriever. It returns null when
		 * the source cannot be read. The retriever is released in finally whether or not the frame
		 * was taken.
		 */
		private Bitmap createVideoThumbnail(String url, int width, int height) {
	        Bitmap bitmap = null;
	        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	        int kind = MediaStore.Video.Thumbnails.MINI_KIND;
	        try {
	            retriever.setDataSource(url);
	            bitmap = retriever.getFrameAtTime();
	        } catch (IllegalArgumentException ex) {
	        } catch (RuntimeException ex) {
	        } finally {
	            try {
	                retriever.release();
	            } catch (Exception ex) {
	                // Ignore failures while cleaning up.
	            }
	        }
	        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
	            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	        }
	        return bitmap;
	    }
		
		/**
		 * Three paths. On the first press it resizes to small mode if needed, sets the path and
		 * starts. On a press after a pause or completion it just resumes. On a press while playing
		 * it pauses. The two play paths post listenProgress, and the pause path removes it.
		 */
		private void initVideoView() {
	        if (!isRepeatClick) {
	            videoView.setBackgroundDrawable(null);
	            // 判断是否需要重新加载视频流
	            if (!isNeedPause) {
	            	if(!isFullScreen){
	            		// Converts VIDEO_HEIGHT from dp to pixels. For example, density 3.0 gives
	            		// (int)(720.5) = 720 px.
	            		float scale = getResources().getDisplayMetrics().density;
		                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		            	videoViewLayout.setLayoutParams(lp);
		            	videoView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		                        (int) (VIDEO_HEIGHT * scale + 0.5f)));
	                
	            	}
	            	
	                AVOptions options = new AVOptions();

	                options.setInteger("get-av-frame-timeout", 3 * 1000);
	                options.setInteger("mediacodec", 1);
	                options.setString("fflags", "nobuffer");
	                options.setInteger("rtmp_buffer", 1000);

	                videoView.requestFocus();
	                // Sets the stream path and starts playback. listenProgress is posted right
	                // after to drive the progress bar.
	                videoView.setVideoPath(data.getVideos());
	                videoView.start();

	                isPlayDone = false;
	                btn_startPlay.setBackgroundResource(R.drawable.btn_media_pause_selector);
	                listenHandler.post(listenProgress);

	            } else {
	                videoView.start();
	                isPlayDone = false;
	                btn_startPlay.setBackgroundResource(R.drawable.btn_media_pause_selector);
	                listenHandler.post(listenProgress);
	            }
	            // Marks playback as running, so the next press of the same button takes the pause
	            // branch.
	            isRepeatClick = true;
	        } else {
	            //暂停视频
	            videoView.pause();
	            // Marks the player as loaded, so the next play only resumes without setting the
	            // path again.
	            isNeedPause = true;
	            isRepeatClick = false;
	            btn_startPlay.setBackgroundResource(R.drawable.btn_media_start_selector);
	            listenHandler.removeCallbacks(listenProgress);
	        }
	    }
		/**
		 * Runs once a second while playing. After completion it rewinds to 0, pauses and resets
		 * the flags and button so the next press resumes from the start. Otherwise it sets the bar
		 * to a percentage and reschedules itself.
		 */
		private Runnable listenProgress = new Runnable() {
	        @Override
	        public void run() {
	            if (isPlayDone) {
	                pb_currentPosition.setProgress(0);
	                btn_startPlay.setBackgroundResource(R.drawable.btn_media_start_selector);
	                videoView.seekTo(0);
	                videoView.pause();
	                isPlayDone = false;
	                isNeedPause = true;
	                isRepeatClick = false;
	                listenHandler.removeCallbacks(listenProgress);
	            } else {
	                long current = videoView.getCurrentPosition();
	                long total = videoView.getDuration();
	                // Multiplies before dividing so long division keeps the percentage. For
	                // example, current 30000 ms and total 120000 ms gives 3000000 / 120000 = 25.
	                pb_currentPosition.setProgress(Integer.parseInt(String.valueOf( 100*current / total)));
	                listenHandler.postDelayed(listenProgress, 1000);
	            }
	        }
	    };
	    /**
	     * Hides the control bar, removes any other pending copies of itself and clears the flag,
	     * so the next tap on the video area shows the bar again.
	     */
	    private Runnable goneToolbar = new Runnable() {
			
			@Override
			public void run() {
				findViewById(R.id.rl_figures_mediaControll).setVisibility(View.GONE);
				listenHandler.removeCallbacks(goneToolbar);
	            goneToolbarIsRepeatClick = false;
			}
		};
	    
		 /**
		  * Pauses and requests landscape. The layout is enlarged in onConfigurationChanged, which
		  * also restarts playback if isRepeatClick is set.
		  */
		 public void enterFullScreen() {
		        if (!isFullScreen) {
		            isFullScreen = true;
		            videoView.pause();
		            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		        }
		    }
		    /**
		     * Pauses and requests portrait. onConfigurationChanged then restores the small layout.
		     */
		    public void exitFullScreen() {
		        if (isFullScreen) {
		            isFullScreen = false;
		            videoView.pause();
		            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		        }
		    }
		
		 /**
		  * Counterpart of setGones. Each id must exist in this layout, since findViewById returns
		  * null otherwise and the setVisibility call would throw.
		  */
		 public void setVisiables(int... ids ){
				for(Integer id :ids){
					findViewById(id).setVisibility(View.VISIBLE);
				}
			}
		    
		    /**
		     * 统一处理隐藏的view.
		     *
		     * @param ids View id 的列表
		     */
		    public void setGones(int... ids) {
		        for (Integer id : ids) {
		            findViewById(id).setVisibility(View.GONE);
		        }
		    }
		    @Override
		    public void onConfigurationChanged(Configuration newConfig) {
		        super.onConfigurationChanged(newConfig);
		        
		        if (isFullScreen) {
		        	videoSmallWidth = videoView.getWidth();
		            videoSmallHeight = videoView.getHeight();
		        	setGones(R.id.my_ms_gc_dt_title_layout,R.id.rl_author_layout,R.id.ll_content_layout,R.id.fl_controll_layout,R.id.my_ms_gc_da_listview,R.id.my_ms_gc_style_bottom);
		            
		            DisplayMetrics dm = new DisplayMetrics();  
		            getWindowManager().getDefaultDisplay().getMetrics(dm);  
		            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels-50);
		            videoViewLayout.setLayoutParams(lp);
		            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dm.widthPixels,
		                    dm.heightPixels/4*3);
		            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		            videoView.setLayoutParams(layoutParams);
		            findViewById(R.id.iv_fullScreen).setBackgroundResource(R.drawable.btn_media_suoxiao_selector);
		        } else {
		        	setVisiables(R.id.my_ms_gc_dt_title_layout,R.id.rl_author_layout,R.id.ll_content_layout,R.id.fl_controll_layout,R.id.my_ms_gc_da_listview,R.id.my_ms_gc_style_bottom);
		            float scale = getResources().getDisplayMetrics().density;
		            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		            videoViewLayout.setLayoutParams(lp);
		            videoView.setLayoutParams(new RelativeLayout.LayoutParams(videoSmallWidth,
		                    (int) (VIDEO_HEIGHT * getResources().getDisplayMetrics().density + 0.5f)));
		            findViewById(R.id.iv_fullScreen).setBackgroundResource(R.drawable.btn_media_fangda_selector);
		        }
		        //切换前在播放则继续播放
		        if (isRepeatClick) {
		            videoView.start();
		        }
		    }
		    @Override
		    public void onBackPressed() {
		        // Back leaves full screen first. Only a second press, in small mode, closes the
		        // activity.
		        if (isFullScreen) {
		            exitFullScreen();
		        } else {
		            super.onBackPressed();
		        }
		    }

		    /**
		     * Focuses exactly one dot. An index outside 0..tips.length-1 leaves every dot
		     * unfocused.
		     */
		    private void setImageBackground(int selectItems) {
		        for (int i = 0; i < tips.length; i++) {
		            if (i == selectItems) {
		                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
		            } else {
		                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
		            }
		        }
		    }
		    
		    
		    
		    /**
		     * Builds one indicator dot and one ImageView per image, wraps the views in a
		     * PagerAdapter with size pages, keeps the dots in step with page changes and starts
		     * auto-advance when there are at least two images.
		     */
		    private void initPropaganda(final int size) {
		        viewPager = (AutoViewPager) findViewById(R.id.viewpager);
		        group = (ViewGroup) findViewById(R.id.viewGroup);
		        // Clears old dots so a repeated call does not stack a second set in the group.
		        group.removeAllViews();
		        tips = new ImageView[size];
		        for (int i = 0; i < tips.length; i++) {
		            ImageView imageView = new ImageView(this);
		            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		            lp.setMargins(0,0, 5, 5);
		            imageView.setLayoutParams(lp);
		            tips[i] = imageView;
		            // The first dot starts focused to match setCurrentItem(0) below.
		            if (i == 0) {
		                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
		            } else {
		                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
		            }
		            group.addView(imageView);
		        }

		        BitmapUtils bitmapUtils = BaseApplication.baseApplication.getBitmapUtils();
		        //若失败显示默认图片

		        bitmapUtils.configDefaultLoadFailedImage(R.drawable.branner_fail_img);

		        mImageViews = new ImageView[size];
		        for (int i = 0; i < mImageViews.length; i++) {
		            ImageView imageView = new ImageView(this);
		            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		            imageView.setLayoutParams(lp);
		            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		            mImageViews[i] = imageView;
		            if (data.getImgurl().size() > 0) {
		                bitmapUtils.display(imageView,data.getImgurl().get(i));
		            }
		        }

		        PagerAdapter mPagerAdapter = new PagerAdapter() {

		            @Override
		            public int getCount() {
		                // The page count equals the image count, so every position is below size
		                // and the modulo lookups below return the same index.
		                return size;
		            }

		            @Override
		            public boolean isViewFromObject(View arg0, Object arg1) {
		                return arg0 == arg1;
		            }

		            @Override
		            public void destroyItem(View container, int position, Object object) {
		                ((AutoViewPager) container).removeView(mImageViews[position % mImageViews.length]);
		            }

		            @Override
		            public Object instantiateItem(View container, final int position) {
		                View view = mImageViews[position % mImageViews.length];
		                try {
		                    ((ViewPager) container).addView(view, 0);
		                }catch (Exception e){

		                }
		                
		                view.setOnClickListener(new View.OnClickListener() {

		                    @Override
		                    public void onClick(View arg0) {
		                        // Opens PhotoBrowseActivity with all image paths as a String array
		                        // and the tapped position, so the browser starts on the same
		                        // image.
		                        Intent intent = new Intent(MuYing_ms_GC_Details.this, PhotoBrowseActivity.class);
		                        //把路径转换为String数组传过去
		                        int count = data.getImgurl().size();
		                        String[] photoPaths = new String[count];
		                        for (int i = 0; i < count; i++) {
		                            photoPaths[i] = data.getImgurl().get(i);
		                        }
		                        intent.putExtra("keyPhotoPaths", photoPaths);
		                        //告诉点击点，以便展示pager浏览
		                        intent.putExtra("keyPhotoPosition", position);
		                        startActivity(intent);
		                    }
		                });
		                return mImageViews[position % mImageViews.length];
		            }
		        };

		        viewPager.setAdapter(mPagerAdapter);
		        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		            @Override
		            public void onPageScrolled(int arg0, float arg1, int arg2) {
		            }
		            @Override
		            public void onPageSelected(int arg0) {
		                // Moves the focused dot to the newly selected page, whether the page
		                // changed by a swipe or by the timer.
		                setImageBackground(arg0 % mImageViews.length);
		            }
		            @Override
		            public void onPageScrollStateChanged(int arg0) {
		            }
		        });
		        viewPager.setCurrentItem(0);
		        // A single image needs no timer, so rotation starts only for two or more.
		        if(data.getImgurl().size() > 1){
					initTimer(data.getImgurl().size());
				}
		    }

		    /**
		     * The Handler is created on the calling thread, which is the main thread from
		     * initPropaganda and onResume. The TimerTask runs on the Timer's own thread and only
		     * sends a message, and the handler moves the pager on the main thread. With size 3,
		     * page 2 wraps to 0.
		     */
		    private void initTimer(final int size) {
		        Handler handler = new Handler() {
		            public void handleMessage(Message msg) {
		                int tmp = viewPager.getCurrentItem();
		                if (tmp < size - 1) {
		                    viewPager.setCurrentItem(++tmp);
		                } else {
		                    viewPager.setCurrentItem(0);
		                }
		                setImageBackground(viewPager.getCurrentItem() % mImageViews.length);
		                super.handleMessage(msg);
		            }

		        };
		        // onCreate starts a timer through initPropaganda and onResume starts another right
		        // after, so the previous one is cancelled here to keep a single timer.
		        if (timer != null)
		            timer.cancel();
		        timer = new Timer();
		        TimerTask task = new TimerTask() {
		            public void run() {
		                handler.sendEmptyMessage(0);
		            }

		        };
		        // The first advance comes after 1000 ms, then one every 20000 ms.
		        timer.schedule(task, 1000, 20000);
		    }

}
