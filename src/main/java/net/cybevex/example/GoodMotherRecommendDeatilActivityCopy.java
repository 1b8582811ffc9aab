/*
 * Shows the detail page of one article, filled from either a GoodMotherRecommend (type HOME) or a
 * SearchEntity (type SEARCH) passed in the launching Intent, and lets the user like, share,
 * collect or uncollect it. onCreate must bind views, then read the Intent (which sets id), then
 * attach listeners, and only then query collect status, because every request sends the field id.
 * Collect state is kept twice: collectStatus drives the bottom collect button through
 * checkCollectStatus and changeCollectStatus, while the string isTrue_sc drives the top icon
 * through loadData_SC. loadData_SC also rewrites collectStatus from isTrue_sc, so the two agree
 * after each of its replies; every server reply is judged by comparing the body text with "true".
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.cybevex.example.adapter.NewsDetailAboutAdapter;
import net.cybevex.example.entity.GoodMotherRecommend;
import net.cybevex.example.entity.SearchEntity;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.ShareUtil;
import net.cybevex.example.view.MyToast;
import net.cybevex.example.view.NoScrollListView;

public class GoodMotherRecommendDeatilActivityCopy extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	Context mContext;
	Gson mGson;
	HttpUtils mHttpUtils;
	Intent mIntent;
	Message msg;
	Toast mToast;

	TextView title;
	ImageButton returnIbt;

	ImageView base_main_top_new_thread;

	ImageView news_detail_video_bg;
	ImageView news_detail_video;
	TextView news_detail_title;
	TextView news_detail_author;
	TextView news_detail_content;
	TextView news_detail_read_count;
	LinearLayout news_detail_hidden_area;
	TextView news_detail_guide_author;
	TextView news_detail_about_tip;
	NoScrollListView news_detail_about;

	TextView news_detail_like;
	TextView news_detail_share;
	TextView news_detail_collect;
	ImageView shaImageView;

	/**
	 * Chosen from the Intent extra "type"; HOME and SEARCH select which extra init reads and which
	 * views it shows.
	 */
	int type;
	static final int HOME = 1;
	static final int SEARCH = 2;

	/**
	 * Set only when type is HOME; stays null for SEARCH pages.
	 */
	GoodMotherRecommend goodMotherRecommend;
	/**
	 * Shared by requestNewsDetail, checkCollectStatus and changeCollectStatus; each rebuilds it
	 * just before sending, so no parameters leak from one request to the next.
	 */
	RequestParams mRequestParams;

	/**
	 * Set from the Intent for SEARCH pages and replaced in onItemClick; the video click and the
	 * related-list request read it.
	 */
	SearchEntity mSearchEntity;
	List<SearchEntity> mSearchEntities;
	NewsDetailAboutAdapter mNewsDetailAboutAdapter;

	/**
	 * Article id sent to every endpoint and put into the share link; it stays 0 when type matches
	 * neither case.
	 */
	int id;

	SharedPreferences sp;

	MediaController mMediaController;

	static final int LIKE = 1;
	static final int COLLECT = 2;
	/**
	 * Like and collect flags; collectStatus true means the server reported this article as
	 * collected for the stored user.
	 */
	boolean likeStatus;
	boolean collectStatus;

	ImageView mImageView;
	/**
	 * Top-icon collect state: "0" means unknown or last request failed, "1" collected, "2" not
	 * collected; onClick picks the next endpoint from it.
	 */
	private String isTrue_sc = "0";

	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {

			}
			return true;
		}
	});

     @Override
     public void onResume() {
     	super.onResume();
     	// Starts the analytics session for this page; paired with the onPause call below.
     	MobclickAgent.onResume(this);
     }
 
     @Override
     public void onPause() {
     	super.onPause();
         MobclickAgent.onPause(this);
     }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, and initViews must run before init, which
		// writes text into the bound views.
		setContentView(R.layout.news_detail_view1);
		initViews();
		init();
		setListener();
		// Queries collect state for the top icon; runs after init so that id is already set.
		// checkCollectStatus, started inside init, queries the same endpoint in parallel for the
		// bottom button.
		loadData_SC("http://203.0.113.10:8080/YanLu/" + "wenzhangshoucang/" + "panduan.do?");
		// Registers this activity with the shared ExitApplication instance.
		ExitApplication.getInstance().addActivity(this);
	}

	public void initViews() {
		title = (TextView) findViewById(R.id.title);
		returnIbt = (ImageButton) findViewById(R.id.returnIbt);

		base_main_top_new_thread = (ImageView) findViewById(R.id.base_main_top_new_thread);
		// The top icon starts with the add image; loadData_SC swaps it once the server answers.
		base_main_top_new_thread.setVisibility(View.VISIBLE);
		base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
		base_main_top_new_thread.setOnClickListener(this);
		
		news_detail_video_bg = (ImageView) findViewById(R.id.news_detail_video_bg);
		news_detail_hidden_area = (LinearLayout) findViewById(R.id.news_detail_hidden_area);
		news_detail_video = (ImageView) findViewById(R.id.news_detail_video);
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
		//分享
		shaImageView = (ImageView) findViewById(R.id.mark);
		// The mark view becomes the share button; its click is handled by the R.id.mark case in
		// onClick.
		shaImageView.setVisibility(View.VISIBLE);
		shaImageView.setImageResource(R.drawable.ashare);
		shaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		shaImageView.setMaxHeight(10);
		shaImageView.setClickable(true);
		shaImageView.setEnabled(true);
		shaImageView.setOnClickListener(this);
	}

	public void init() {
		mContext = this;
		mGson = new Gson();
		mHttpUtils = new HttpUtils();
		mIntent = getIntent();
		// Defaults to HOME when the launcher passes no "type" extra.
		type = mIntent.getIntExtra("type", HOME);

		// Every request reads "userid" from this file, sending an empty string when no user is
		// stored.
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);

		mMediaController = new MediaController(mContext);

		switch (type) {
		case HOME:
			// HOME assumes the "goodMotherRecommend" extra is present; a missing extra makes the
			// next line fail on null.
			goodMotherRecommend = (GoodMotherRecommend) mIntent
					.getSerializableExtra("goodMotherRecommend");
			news_detail_title.setText(goodMotherRecommend.getTitle());
			// Null or empty author falls back to the fixed default author label.
			if (goodMotherRecommend.getAuthor() == null
					|| goodMotherRecommend.getAuthor().isEmpty()) {
				news_detail_author.setText("作者:美妈锦囊");
			} else {
				news_detail_author.setText("作者:"
						+ goodMotherRecommend.getAuthor());
			}
			news_detail_content.setText(goodMotherRecommend.getContent());
			news_detail_read_count.setText("观看"
					+ goodMotherRecommend.getReadtimes() + "次");

			// 这里不展示视频和相关列表
			news_detail_hidden_area.setVisibility(View.GONE);
			news_detail_about_tip.setVisibility(View.GONE);

			id = goodMotherRecommend.getId();

			break;
		case SEARCH:
			mSearchEntity = (SearchEntity) mIntent
					.getSerializableExtra("searchEntity");
			news_detail_title.setText(mSearchEntity.getBiaoti());
			news_detail_author.setText("专家:" + mSearchEntity.getZuozhe());
			news_detail_content.setText(mSearchEntity.getNeirong());
			news_detail_read_count.setText("观看"
					+ mSearchEntity.getGuankancishu() + "次");

			// Only SEARCH pages make the video button visible and clickable, so the video case in
			// onClick always has mSearchEntity set.
			news_detail_video.setVisibility(View.VISIBLE);
			news_detail_video.setOnClickListener(this);

			id = mSearchEntity.getId();

			// Loads the cover image by appending the entity's picture path to the server root.
			BaseApplication
					.baseApplication
					.getBitmapUtils()
					.display(
							news_detail_video_bg,
							"http://203.0.113.10:8080/YanLu"
									+ mSearchEntity.getTupian());
			requestNewsDetail();
			break;
		default:
			break;
		}
		title.setText("文章详情");
		// A centered toast whose only content is mImageView; changeCollectStatus swaps the image
		// before showing it.
		mToast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
		mImageView = new ImageView(mContext);
		mImageView.setImageResource(R.drawable.collect_add);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mImageView.setLayoutParams(lp);
		mToast.setView(mImageView);
		mToast.setGravity(Gravity.CENTER, 0, 0);

		// Runs for both types after id is set; with an unknown type it asks about id 0.
		checkCollectStatus(id);
	}

	public void setListener() {
		returnIbt.setOnClickListener(this);
		news_detail_like.setOnClickListener(this);
		news_detail_collect.setOnClickListener(this);
		news_detail_about.setOnItemClickListener(this);
	}

	public void requestNewsDetail() {
		mRequestParams = new RequestParams();
		// Related articles are looked up by the entity's category id and its own id.
		mRequestParams.addBodyParameter("leiid",
				mSearchEntity.getLeiid() + "");
		mRequestParams.addBodyParameter("id", mSearchEntity.getId() + "");
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/YanLu/zhishiku/xiangguanlist.do",
				mRequestParams, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String message) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						parseJson(response.result);
					}
				});
	}

	public void checkCollectStatus(int id) {
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("wenzhangid", id + "");
		mRequestParams.addBodyParameter("userid", sp.getString("userid", ""));
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/YanLu/wenzhangshoucang/panduan.do",
				mRequestParams, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String message) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// Only the exact body "true" counts as collected; any other text marks it
						// as not collected.
						if (response.result.equals("true")) {
							news_detail_collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect, 0, 0,
									0);
							collectStatus = true;
						} else {
							news_detail_collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.un_collect, 0, 0,
									0);
							collectStatus = false;
						}
					}
				});
	}

	/**
	 * Toggles collection from the bottom button: collectStatus picks delete when collected and
	 * save otherwise.
	 */
	public void changeCollectStatus(int id) {
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("wenzhangid", id + "");
		mRequestParams.addBodyParameter("userid", sp.getString("userid", ""));

		String url = collectStatus ? "http://203.0.113.10:8080/YanLu/wenzhangshoucang/delete.do"
				: "http://203.0.113.10:8080/YanLu/wenzhangshoucang/save.do";

		mHttpUtils.send(HttpRequest.HttpMethod.POST, url, mRequestParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String message) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// Only a "true" reply flips the state; any other reply or a failure leaves
						// every view and flag unchanged.
						if (response.result.equals("true")) {
							if (collectStatus) {
								news_detail_collect.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.un_collect, 0, 0, 0);
								collectStatus = false;
								// Keeps the top icon in step: after a delete isTrue_sc becomes
								// "2", after a save it becomes "1".
								isTrue_sc = "2";
								base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_cancle_img);
								mImageView.setImageResource(R.drawable.collect_cancel);
							} else {
								news_detail_collect
										.setCompoundDrawablesWithIntrinsicBounds(
												R.drawable.collect, 0, 0, 0);
								collectStatus = true;
								isTrue_sc = "1";
								base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
								mImageView.setImageResource(R.drawable.collect_add);
							}
							mToast.show();
						}
					}
				});
	}

	public void parseJson(String json) {
		// Gson returns null for an empty body, so the adapter is set only when a list was parsed.
		mSearchEntities = mGson.fromJson(json,
				new TypeToken<List<SearchEntity>>() {
				}.getType());
		if (mSearchEntities != null) {
			mNewsDetailAboutAdapter = new NewsDetailAboutAdapter(
					mSearchEntities, mContext);
			news_detail_about.setAdapter(mNewsDetailAboutAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_main_top_new_thread:
			// Example: with isTrue_sc "2" a tap posts to save.do?; a "true" reply sets it to "1",
			// shows the add icon and tip, and marks the bottom button collected.
			if (isTrue_sc.equals("0")) {
				loadData_SC("http://203.0.113.10:8080/YanLu/" + "wenzhangshoucang/" + "panduan.do?");
			} else if(isTrue_sc.equals("1")){
				loadData_SC("http://203.0.113.10:8080/YanLu/" + "wenzhangshoucang/" + "delete.do?");
			} else if(isTrue_sc.equals("2")){
				loadData_SC("http://203.0.113.10:8080/YanLu/" + "wenzhangshoucang/" + "save.do?");
			}
			break;
		case R.id.news_detail_like:
			zan();
			break;

		case R.id.news_detail_collect:
			changeCollectStatus(id);
			break;

		// Starts the player with the entity's video path appended to the server root.
		case R.id.news_detail_video:
			Intent v_intent = new Intent();
			v_intent.putExtra("url", "http://203.0.113.10:8080/YanLu"
					+ mSearchEntity.getShipin());
			v_intent.setClass(getApplicationContext(), MuYingVidioPlayer.class);
			startActivity(v_intent);
			break;

		case R.id.returnIbt:
			this.finish();
			break;
			
		case R.id.mark:
			// Shares the shown title with a link built from id.
			ShareUtil.showShare(getApplicationContext(), news_detail_title.getText().toString(), "", "http://203.0.113.10:8080/YanLu/guangchang/share.do?id="+id, ShareUtil.initImagePath(getApplicationContext()));
			break;	
		default:
			break;
		}
	}

	/**
	 * Posts a like for id; "true" shows the first toast and any other reply the second. Failures
	 * are silent.
	 */
	private void zan() {
		HttpUtils http = new HttpUtils();
		String userId = getSharedPreferences("userinfo", MODE_PRIVATE)
				.getString("userid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id + "");
		params.addBodyParameter("userid", userId);

		String url = "http://203.0.113.10:8080/YanLu/laughvideo/dianzan.do";

		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String message) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				if (response.result.equals("true")) {
					Toast.makeText(getApplicationContext(), "已 点赞", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "已点过赞", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

		/**
		 * 处理收藏相关
		 */
		private void loadData_SC(final String url){
			String userid= getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE).getString("userid","");
			RequestParams params=new RequestParams();
			params.addBodyParameter("wenzhangid", id+"");
			params.addBodyParameter("userid", userid);
			HttpUtils utils=new HttpUtils();
			utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String message) {
					// Any network failure resets the top icon to the add image and isTrue_sc to
					// "0", so the next tap re-checks state instead of toggling.
					base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
					isTrue_sc="0";
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					// Branches by exact string match, including the trailing "?"; any url that
					// matches neither the check nor the save string is handled as a delete.
					if (url.equals("http://203.0.113.10:8080/YanLu/wenzhangshoucang/panduan.do?")) {
						if(response.result.equals("true")){
							base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
							isTrue_sc ="1";
						}else{
							isTrue_sc="2";
							base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_cancle_img);
						}
					}else if(url.equals("http://203.0.113.10:8080/YanLu/wenzhangshoucang/save.do?")){
						if(response.result.equals("true")){
							isTrue_sc="1";
							base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
							MyToast.myTosat(getApplicationContext(), R.drawable.my_sc_add_img_tips, "", Toast.LENGTH_LONG);
						}else{
							isTrue_sc="2";
							base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_cancle_img);
							Toast.makeText(getApplicationContext(), "收藏失败", Toast.LENGTH_LONG).show();
						}
					}	else{
						// A successful delete leaves the article uncollected ("2"); a failed one
						// keeps it collected ("1").
						if (response.result.equals("true")) {
							isTrue_sc = "2";
							base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_cancle_img);
							MyToast.myTosat(getApplicationContext(), R.drawable.my_sc_cancle_img_tips, "", Toast.LENGTH_LONG);
						} else {
							isTrue_sc="1";
							base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
							Toast.makeText(getApplicationContext(), "取消收藏失败", Toast.LENGTH_LONG).show();
						}
					}
					// Derives the bottom button from isTrue_sc so both controls agree after every
					// reply handled here.
					collectStatus = isTrue_sc.equals("1");
					news_detail_collect.setCompoundDrawablesWithIntrinsicBounds(
							collectStatus ? R.drawable.collect : R.drawable.un_collect, 0, 0, 0);
				}
			});
		}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The parameter id shadows the field; the tapped row is found by position in the last
		// parsed list.
		mSearchEntity = mSearchEntities.get(position);
		// Opens the tapped related article in a new instance of this page as a SEARCH item.
		mIntent = new Intent(mContext,
				GoodMotherRecommendDeatilActivityCopy.class);
		mIntent.putExtra("type", SEARCH);
		mIntent.putExtra("searchEntity", mSearchEntity);
		startActivity(mIntent);
		// Finishing here replaces the current page, so stepping through related articles does not
		// build up a back stack.
		finish();
	}
}
