/*
 * Shows one item picked by the "id" intent extra: its details and picture, its favorite state, and
 * its comment list, and lets the user post a comment or reply. onCreate reads the extras, wires
 * the views and the comment adapter, then starts three separate async POSTs (favorite status,
 * details, comments) whose callbacks fill the views in whatever order they return. isTrue_sc
 * carries the favorite state between loadData_SC calls, and onClick uses it to pick the next
 * endpoint. selectComment, set by doSomeThing, decides whether comment() posts a reply or a
 * top-level comment; a successful post clears it and reloads the list through getComment.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syterio.softview.OnViewClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.CommentAdapter;
import net.cybevex.example.entity.Comment;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.ShareUtil;
import net.cybevex.example.view.MyToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPicsInfo extends Activity implements OnClickListener,
		OnViewClickListener {

	private TextView textView_name, textView_see, textView_title;

	/**
	 * These defaults are overwritten in onCreate; getStringExtra returns null for an absent extra,
	 * so a missing "id" reaches every request as null rather than an empty string.
	 */
	private String id = "", title = "", imgurl = "";
	private LinearLayout linearLayout;
	private ImageButton imagebutton_share;
	private ImageView base_main_top_new_thread;
	private LinearLayout ll_comment;
	private TextView btn_commentok;
	private EditText et_comment;
	private ListView listview;
	private SharedPreferences sp;
	HttpUtils mHttpUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pics_info);

		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		imgurl = getIntent().getStringExtra("imgurl");

		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		mHttpUtils = new HttpUtils();
		
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		linearLayout = (LinearLayout) findViewById(R.id.linearlayout);
		textView_name = (TextView) findViewById(R.id.textview_uname);
		textView_see = (TextView) findViewById(R.id.textview_see);
		textView_title = (TextView) findViewById(R.id.textview_title);
		imagebutton_share = (ImageButton) findViewById(R.id.imagebutton_share);
		base_main_top_new_thread = (ImageView) findViewById(R.id.base_main_top_new_thread);
		imagebutton_share.setOnClickListener(this);
		base_main_top_new_thread.setOnClickListener(this);
		base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
		
		findViewById(R.id.btn_commentok).setOnClickListener(this);
		ll_comment  = (LinearLayout) findViewById(R.id.ll_comment);

		btn_commentok = (TextView) findViewById(R.id.btn_commentok);

		et_comment=(EditText) findViewById(R.id.et_comment); 
		
		listview=(ListView) findViewById(R.id.lv_comment);
		// The adapter starts on the empty comments list, and this activity is passed as its third
		// argument; doSomeThing below expects a Comment as its obj.
		commentAdapter=new CommentAdapter(this, comments,this);
		listview.setAdapter(commentAdapter);
		// This status query runs before any tap, so isTrue_sc normally moves from 0 to 1 or 2
		// before the user touches the favorite icon.
		loadData_SC("http://203.0.113.10:8080/portal/wenzhangshoucang/panduan.do?");
		loadData();

		getComment();
		ExitApplication.getInstance().addActivity(this);
	}

	private void loadData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		String url = "http://203.0.113.10:8080/portal/tujie/list.do";
		httpUtils.send(HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							// The body must be a JSON array and only element 0 is shown; an empty
							// array, non-JSON text or a missing key read in setData throws
							// JSONException, which is caught here to show the failure toast.
							JSONArray array = new JSONArray(arg0.result);
							JSONObject jsonObject = array.getJSONObject(0);
							setData(jsonObject);
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ActivityPicsInfo.this, "加载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	private void setData(JSONObject jsonObject) throws JSONException {
		textView_name.setText(jsonObject.getString("zuozhe"));
		textView_see.setText(jsonObject.getString("chakancishu")
				);
		textView_title.setText(jsonObject.getString("title"));

		// The ImageView is built in code and added to linearLayout only after the bitmap arrives,
		// so a failed load adds nothing to the layout.
		final ImageView imageView = new ImageView(this);
		String url = jsonObject.getString("pic");
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.display(imageView, url, new BitmapLoadCallBack<ImageView>() {

			@Override
			public void onLoadFailed(ImageView arg0, String arg1,
					Drawable arg2) {

			}

			@Override
			public void onLoadCompleted(ImageView arg0, String arg1,
					Bitmap arg2, BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
				// 获取屏幕的宽
				DisplayMetrics displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				int screenWidth = displayMetrics.widthPixels;
				
				
				int bmpWidth=arg2.getWidth();  
				int bmpHeight=arg2.getHeight();  
				
				
				// The cast to double avoids integer division: a 1080 px screen and a 720x400
				// bitmap give 1.5 rather than 1, so the height becomes 600 and the picture fills
				// the width at its own aspect ratio.
				double scaleWidth = 1*(screenWidth)/(double)bmpWidth; 
				
				LayoutParams imageParams = new LayoutParams(screenWidth,(int) (bmpHeight*scaleWidth));
				imageView.setLayoutParams(imageParams);
				imageView.setImageBitmap(arg2);
				// Each completed load adds one more view; setData runs once per loadData call, and
				// onCreate calls loadData once.
				linearLayout.addView(imageView);
			}
		});

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;

		case R.id.imagebutton_share:
			ShareUtil.showShare(getApplicationContext(), title, "",
					"http://203.0.113.10:8080/portal/tujie/share.do?id=" + id, imgurl);
			break;

		case R.id.base_main_top_new_thread:
			// 收藏操作
			if(isTrue_sc.equals("0")){
				//收藏接口  判断
				loadData_SC("http://203.0.113.10:8080/portal/wenzhangshoucang/panduan.do?");
			}else if(isTrue_sc.equals("1")){
				//取消收藏接口
				loadData_SC("http://203.0.113.10:8080/portal/wenzhangshoucang/delete.do?");
			}else if(isTrue_sc.equals("2")){
				//收藏接口
				loadData_SC("http://203.0.113.10:8080/portal/wenzhangshoucang/save.do?");
			}
			break;
		case R.id.btn_commentok:
			String content = et_comment.getText().toString();
			// isEmpty checks only length, so text made only of spaces is still posted.
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			comment(content);
			
			break;

		default:
			break;
		}
	}

	/**
	 * 收藏
	 */
	String isTrue_sc="0";//三种：（0是默认，1是收藏过，2是没有收藏）
	/**
	 * Posts the item id and the stored userid (an empty string if none is saved) to url. The
	 * callback then picks its branch by exact string comparison against the same constants the
	 * callers use, so any other url falls into the final delete branch.
	 */
	private void loadData_SC(final String url) {
		HttpUtils httpUtils;

		String userid = getApplicationContext().getSharedPreferences("userinfo",
				MODE_PRIVATE).getString("userid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("wenzhangid", id);
		params.addBodyParameter("userid", userid);
		httpUtils = new HttpUtils();

		httpUtils.send(HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Any network failure resets the state to 0 and shows the add icon, so the
						// next tap re-queries the status instead of saving or deleting.
						base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
						isTrue_sc="0";
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (url.equals("http://203.0.113.10:8080/portal/wenzhangshoucang/panduan.do?")) {
							// Only the exact body "true" counts as favorited, which gives state 1;
							// any other body, such as "TRUE" or "true\n", gives state 2 and the
							// cancel icon.
							if (arg0.result.equals("true")) {
								base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
								isTrue_sc="1";
							} else {
								isTrue_sc="2";
								base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_cancle_img);
							}
						} else if (url
								.equals("http://203.0.113.10:8080/portal/wenzhangshoucang/save.do?")) {
							// A successful save moves the state from 2 to 1; a rejected save
							// leaves it at 2 and shows an error toast.
							if (arg0.result.equals("true")) {
								isTrue_sc="1";
								base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
								MyToast.myTosat(getApplicationContext(), R.drawable.my_sc_add_img_tips, "", 1);
							} else {
								isTrue_sc="2";
								base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_cancle_img);
								Toast.makeText(getApplicationContext(), "收藏失败", Toast.LENGTH_LONG).show();
							}
						} else {
							// A successful delete moves the state from 1 to 2; a rejected delete
							// restores 1 and the add icon.
							if (arg0.result.equals("true")) {
								isTrue_sc="2";
								base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_cancle_img);
								MyToast.myTosat(getApplicationContext(), R.drawable.my_sc_cancle_img_tips, "", 1);
							} else {
								isTrue_sc="1";
								base_main_top_new_thread.setBackgroundResource(R.drawable.my_sc_add_img);
								Toast.makeText(getApplicationContext(), "取消收藏失败", Toast.LENGTH_LONG).show();
							}
						}
					}
				});

	}
	CommentAdapter commentAdapter;
	
	/**
	 * getComment replaces this list wholesale on every load rather than appending to it.
	 */
	List<Comment> comments = new ArrayList<Comment>();
	/**
	 * 评论
	 */
	private void comment(String commContent) {

		HttpUtils httpUtils = new HttpUtils();
		String userId = getSharedPreferences("userinfo", MODE_PRIVATE).getString("userid", "");
		String url="http://203.0.113.10:8080/portal/tujie/comment.do";
		RequestParams params=new RequestParams();
		// A reply sends the chosen comment's id with type "2"; otherwise the item id is sent with
		// type "1".
		if(selectComment!=null){
			params.addBodyParameter("objectid", selectComment.getId());
			params.addBodyParameter("type", "2");
		}else{
			params.addBodyParameter("objectid", id);
			params.addBodyParameter("type", "1");
		}
		params.addBodyParameter("userid", userId);
		params.addBodyParameter("content", commContent);
		httpUtils.send(HttpMethod.POST, url, params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// This runs for any response body, so the input is cleared, the reply target
				// dropped and the list reloaded whatever the server returns.
				et_comment.setText("");
				selectComment=null;
				et_comment.setHint("你也来说两句");
				Toast.makeText(ActivityPicsInfo.this, "评论成功", Toast.LENGTH_SHORT).show();
				InputMethodManager imm  = (InputMethodManager)et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(et_comment.getWindowToken(),0); 
				// Reloading the full list is how the new comment appears; nothing is inserted
				// locally.
				getComment();
			}
		});
		
	}
	/**
	 * 获取评论信息
	 */
	private void getComment() {

		HttpUtils httpUtils = new HttpUtils();
		String url ="http://203.0.113.10:8080/portal/tujie/commentlist.do";
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id+"");
		httpUtils.send(HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Gson gson = new Gson();
						// The whole response is parsed as a list of Comment and handed to the
						// adapter, replacing what was shown before.
						comments = (List<Comment>) gson.fromJson(arg0.result,
								new TypeToken<List<Comment>>() {
								}.getType());
						commentAdapter.updateListView(comments);
						
					}
				});
	}
	@Override
	public void OnViewClicked(View v, int type, Object obj) {
		
	}
	Comment selectComment;
	@Override
	public void doSomeThing(View v, int type, Object obj) {
		// obj must be a Comment, or this cast throws. The reply target set here stays in effect
		// until a comment posts successfully.
		selectComment=(Comment) obj;
		 et_comment.setHint("回复："+ selectComment.getUsernicheng());
		 et_comment.setFocusable(true) ;
		 et_comment.requestFocus();
		 InputMethodManager imm  = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
	      // Flag 2 is InputMethodManager.SHOW_FORCED, which keeps the keyboard open even though
	      // the user never touched the field.
	      imm.showSoftInput(et_comment, 2);     //显示输入法
		
	}
	
}
