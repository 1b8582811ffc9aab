/*
 * Collects a post's title, text and up to six images for the quanziid passed in the intent, then
 * publishes it. Images come either from the camera or from PhotoChooseActivity and are held as
 * local paths in paths; the camera's output file path survives activity recreation through the
 * saved state. On submit, the images are uploaded one per request from the last index down to
 * zero. Each upload callback posts to the Handler, which either starts the next upload or, once
 * position reaches -1, calls sendPost with the comma-joined server replies. The emoji pager and
 * the photo chooser popup are toggled through two boolean flags, which callers often force to true
 * so that the toggle closes a panel.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.EmojiGridViewAdapter;
import net.cybevex.example.adapter.EmojiPagerAdapter;
import net.cybevex.example.adapter.WritePostImagesAdapter;
import net.cybevex.example.util.CompressUtils;
import net.cybevex.example.util.Constant;
import net.cybevex.example.util.EmojiMatcher;
import net.cybevex.example.util.ExitApplication;

public class WritePostActivity extends Activity implements View.OnClickListener {

	//顶部标题
	TextView title;
	//顶部返回
	ImageButton returnIbt;
	//底部基布局
	View baseView;
	//表情网格
	GridView emojiGridView;
	//表情适配器
	EmojiGridViewAdapter mEmojiGridViewAdapter;
	//加载表情的每个Grid
	List<GridView> emojiGridViews;
	//加载表情
	EmojiPagerAdapter mEmojiPagerAdapter;
	//表情面板
	ViewPager mEmojiViewPager;
	//选中图片展示列表
	GridView write_post_images;
	//标题
	EditText write_post_title;
	//发帖内容
	EditText write_post_content;
	//表情图标
	ImageView write_post_emoji;
	//照相图标
	ImageView write_post_camera;
	//发布帖子
	TextView write_post_submit;
	//选择图片方式
	View photoChooserView;
	/**
	 * Bottom popup holding the camera, album and cancel choices. Its visibility is tracked in
	 * isShowingPhotoChooser rather than queried, except in onBackPressed.
	 */
	PopupWindow photoChooser;
	//通过系统相机
	TextView photo_chooser_camera;
	//通过系统相册
	TextView photo_chooser_system;
	//取消
	TextView photo_chooser_cancel;
	
	//用于隐藏软键盘
	InputMethodManager imm;
	Context mContext;
	/**
	 * checkEmojiStatus and checkCameraStatus each flip the matching flag. Callers that only want a
	 * panel closed set the flag to true first, so the toggle takes its hide branch.
	 */
	boolean isShowingEmoji;
	boolean isShowingPhotoChooser;
	
	//图片按照GridView布局每个图片的的宽高
	int itemWidth;
	/**
	 * Read from the "quanziid" extra, -1 when the extra is absent, and sent unchanged with the
	 * post.
	 */
	int id;
	
	//拍照保存的图片文件
	File outFile;
	//拍照图片的路径
	String srcPath;
	//集合保存选择后的图片
	ArrayList<String> paths;
	//网络图片路径
	String remotePath;
	String postTitle;
	//帖子内容
	String content;
	//添加图片适配器
	WritePostImagesAdapter mWritePostImagesAdapter;
	RequestParams mRequestParams;
	//网络工具类
	HttpUtils mHttpUtils;
	/**
	 * Starts as the launching intent, then is overwritten by each camera or chooser intent; init
	 * reads quanziid from it before that can happen.
	 */
	Intent mIntent;
	//选择图片的标识
	static final int CHOOSE_PHOTO_CAMERA=1;
	static final int CHOOSE_PHOTO_SYSTEM=2;
	//图片发布最大张数
	static final int IMAGE_MAX_COUNT=6;
	//上传图片标识
	static final int IMAGE_UPLOAD_SUCCESS = 1;
	/**
	 * Used only as Handler message codes, so sharing the value 1 with CHOOSE_PHOTO_CAMERA causes
	 * no clash.
	 */
	static final int IMAGE_UPLOAD_FAILD=2;
	//上传图片的条目标识
	int position;
	
	SharedPreferences sp;	
	//用户id
	String userId;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_post_view);
		init();
		// The activity may be destroyed while the camera app runs; restoring outFile here lets
		// onActivityResult still find the photo's path.
		if(savedInstanceState!=null&&savedInstanceState.getString("outFile")!=null){
			outFile=new File(savedInstanceState.getString("outFile"));
		}
		initViews();
		setListener();
		//把Activity加入管理队列
		ExitApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(outFile!=null){
			outState.putString("outFile", outFile.getAbsolutePath());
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
	
	public void initViews(){
		//标题
		title=(TextView)findViewById(R.id.title);
		title.setText("发布帖子");
		returnIbt=(ImageButton)findViewById(R.id.returnIbt);
		baseView=(View)findViewById(R.id.write_post_base);
		write_post_title=(EditText)findViewById(R.id.write_post_title);
		//发贴内容
		write_post_content=(EditText)findViewById(R.id.write_post_content);
		//表情按钮
		write_post_emoji=(ImageView)findViewById(R.id.write_post_emoji);
		// With this button gone, a tap cannot reach the emoji case in onClick, which is the only
		// caller that can open the emoji pager; the other callers only close it.
		write_post_emoji.setVisibility(View.GONE);
		//拍照按钮
		write_post_camera=(ImageView)findViewById(R.id.write_post_camera);
		//发布按钮
		write_post_submit=(TextView)findViewById(R.id.write_post_submit);	
		//表情面板
		mEmojiViewPager=(ViewPager)findViewById(R.id.write_post_pager);
		write_post_images=(GridView)findViewById(R.id.write_post_images);
		
		//选择图片方式
		photoChooserView=LayoutInflater.from(mContext).inflate(R.layout.photo_chooser, null);
		photo_chooser_system=(TextView)photoChooserView.findViewById(R.id.photo_chooser_system);
		photo_chooser_camera=(TextView)photoChooserView.findViewById(R.id.photo_chooser_camera);
		photo_chooser_cancel=(TextView)photoChooserView.findViewById(R.id.photo_chooser_cancel);
		// Full width, wrapping its content height; outside touches do not dismiss it, so it closes
		// through the toggle, a chooser button or the back key.
		photoChooser=new PopupWindow(photoChooserView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		photoChooser.setOutsideTouchable(false);
	}

	public void init(){
		mContext=this;
		//用于隐藏软键盘
		imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		mHttpUtils=new HttpUtils();
		mIntent=getIntent();
		//圈子id
		id=mIntent.getIntExtra("quanziid",-1);
		sp=getSharedPreferences("userinfo",Context.MODE_PRIVATE);
		//获取usderId
		userId=sp.getString("userid", "-1");
		//保存选中照片路径
		paths=new ArrayList<String>();	
		//获取图片宽高
		itemWidth=((BaseApplication)getApplication()).itemValue;
	}
	
	public void setListener(){
		returnIbt.setOnClickListener(this);
		//表情按钮监听
		write_post_emoji.setOnClickListener(this);
		write_post_camera.setOnClickListener(this);
		write_post_submit.setOnClickListener(this);
		write_post_content.setOnClickListener(this);
		//调用系统相册
		photo_chooser_system.setOnClickListener(this);
		//调用系统相机
		photo_chooser_camera.setOnClickListener(this);
		//取消按钮
		photo_chooser_cancel.setOnClickListener(this);
	}
	
	/**
	 * 表情页面展示
	 */
	public void initEmojiPager(){
		emojiGridViews=new ArrayList<GridView>();
		//28个为一个单位
		int pagerSize=(int)Math.round(105/28f);
		// Math.round(105/28f) is round(3.75), which gives 4 pages for the 105 emoji.
		for (int i = 0; i <pagerSize; i++) {
			final int currentPageIndex=i;
			emojiGridView=(GridView)LayoutInflater.from(mContext).inflate(R.layout.emoji_gridview, null);
			//最后一页放入剩余的表情
			int count=i==pagerSize-1?105-i*28:28;
			// Pages 0 to 2 get 28 emoji each, starting at i*28; the last page gets 105 - 3*28 =
			// 21.
			mEmojiGridViewAdapter=new EmojiGridViewAdapter(mContext,i*28,count);
			emojiGridView.setAdapter(mEmojiGridViewAdapter);
			emojiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					//每页4行7列
					int layoutIndex=currentPageIndex*4*7+position;
					// The global index is the page offset plus the cell, padded to three digits:
					// page 1, cell 5 gives 33 and the code [033]; page 3, cell 20 gives 104 and
					// [104].
					String key=null;
					if(layoutIndex < 10){
						key="00"+layoutIndex;
					}else if(layoutIndex<100){
						key="0"+layoutIndex;
					}else{
						key=layoutIndex+"";
					}
					//在光标处插入表情代码
					StringBuilder builder=new StringBuilder(write_post_content.getText().toString());
					// The code is inserted into the plain text at the cursor. The whole string,
					// not only the new code, is then passed back through EmojiMatcher before it
					// replaces the field's text.
					builder.insert(write_post_content.getSelectionStart(), "["+key+"]");
					write_post_content.setText(EmojiMatcher.matchString(mContext, builder.toString()));
				}
			});
			emojiGridViews.add(emojiGridView);
		}
	}
	
	public void checkEmojiStatus(){
		if(isShowingEmoji){
			mEmojiViewPager.setVisibility(View.GONE);
			write_post_emoji.setImageResource(R.drawable.post_detail_reply_emoji);
			isShowingEmoji=false;
		}else{
			initEmojiPager();
			mEmojiPagerAdapter=new EmojiPagerAdapter(emojiGridViews);
			mEmojiViewPager.setAdapter(mEmojiPagerAdapter);
			mEmojiViewPager.setVisibility(View.VISIBLE);
			write_post_emoji.setImageResource(R.drawable.post_detail_reply_emoji_checked);
			isShowingEmoji=true;
		}
	}
	
	public void checkCameraStatus(){
		if(isShowingPhotoChooser){
			photoChooser.dismiss();
			write_post_camera.setImageResource(R.drawable.post_detail_reply_camera);
			isShowingPhotoChooser=false;
		}else{
			photoChooser.showAtLocation(baseView, Gravity.BOTTOM, 0, 0);
			write_post_camera.setImageResource(R.drawable.post_detail_reply_camera_checked);
			isShowingPhotoChooser=true;
		}
	}
	/**
	 * 每个条目上传图片
	 */
	public void uploadImage(){
		// Uploads the image at index position, or posts straight away when no image was chosen.
		// The upload callback moves position down and hands control to the Handler, which calls
		// back here for the next index.
		if(paths.size()==0){
			System.out.println("调试输出paths.size() == 0 position:"+position);
			sendPost();
		}else{
		mRequestParams=new RequestParams();
		// Each image is passed through CompressUtils.setScaleLevel before upload and is sent under
		// a file name built from the current time in milliseconds.
		mRequestParams.addBodyParameter("fileName", CompressUtils.setScaleLevel(paths.get(position)), CompressUtils.IMAGE_SIZE, "test" + System.currentTimeMillis() + ".jpg", "image/jpeg");
		mRequestParams.addBodyParameter("kind",String.valueOf(Constant.TIE_ZI_KIND));
		//使用网络工具类发送图片
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/YanLu/util/imgUpLoadCommonAsy.do", mRequestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException  error, String msg) {
				handler.sendEmptyMessage(IMAGE_UPLOAD_FAILD);
				System.out.println("上传失败"+msg);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				//取出字符串
				//得到网络图片的路径
				System.out.println("上传图片result:"+responseInfo.result);
				// A null or empty reply is treated like a network failure, and position is not
				// moved, so the chain stops at this image.
				if(responseInfo.result==null||responseInfo.result.isEmpty()){
					handler.sendEmptyMessage(IMAGE_UPLOAD_FAILD);
					return;
				}
				System.out.println("上传图片paths:"+paths);
				//上传完一张position减一，便于计算下一张的位置
				position--;
				// Replies are appended in upload order, which runs from the last path to the
				// first: with three paths and replies a, b, c for indices 2, 1, 0, this grows to
				// a,b,c, and position ends at -1.
				remotePath=remotePath+responseInfo.result+",";
				System.out.println("上传图片position:"+position);
				System.out.println("上传图片remotePath:"+remotePath);
				//数据还没有准备好，引出Handler，让数据处理完在后调用
				handler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
			}
		});
		}
	}
	
	/**
	 * 发布帖子
	 */
	public void sendPost(){
		// Publishes the title, text, user id, quanziid and the joined image paths; it is reached
		// after every image has uploaded, or directly when there are none.
		mRequestParams=new RequestParams();
		//封装参数（注意网络接口标题为title，内容为content）
		mRequestParams.addBodyParameter("title",postTitle);
		mRequestParams.addBodyParameter("content",content);
		//拿到用户保存的ID
		mRequestParams.addBodyParameter("userid",userId);
		//贴子类型根据圈子ID
		mRequestParams.addBodyParameter("quanziid",String.valueOf(id));
		mRequestParams.addBodyParameter("imgpath",remotePath);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/YanLu/tiezi/save.do", mRequestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(mContext, "发帖失败", Toast.LENGTH_SHORT).show();
				
			} 
			
			// Only a reply equal to "true" clears the form and closes the screen; any other text
			// keeps the draft and shows the failure toast.
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				//取出字符串
				if(responseInfo.result.equals("true")){
					//帖子内容清空
					write_post_title.setText("");
					write_post_content.setText("");
					Toast.makeText(mContext, "发帖成功~", Toast.LENGTH_SHORT).show();
					WritePostActivity.this.finish();
				}else{
					Toast.makeText(mContext, "发帖失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnIbt:
			finish();
			break;
		// Tapping the text field forces both flags true, so both toggles close their panels before
		// typing.
		case R.id.write_post_content:
			isShowingEmoji=true;
			isShowingPhotoChooser=true;
			checkEmojiStatus();
			checkCameraStatus();
			break;
		//点击表情显示表情面板
		case R.id.write_post_emoji:
			isShowingPhotoChooser=true;
			checkCameraStatus();
			//点击表情隐藏软键盘
			imm.hideSoftInputFromWindow(write_post_content.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			checkEmojiStatus();
			break;
		//点击相机显示相机面板
		case R.id.write_post_camera:
			isShowingEmoji=true;
			checkEmojiStatus();
			//点击拍照隐藏软键盘
			imm.hideSoftInputFromWindow(write_post_content.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			checkCameraStatus();
			break;
		case R.id.write_post_submit:
			//从最后一条开始上传图片
			position=paths.size()-1;
            // position is set before validation, so an early return leaves it pointing at the last
            // image; the next submit sets it again anyway.
            postTitle=write_post_title.getText().toString();
		    content=write_post_content.getText().toString();
		    //约束标题最小长度为5个
		    if(postTitle.isEmpty()||postTitle.length()<5){
		    	// A title needs at least 5 characters; after that, either an image or some text is
		    	// required.
		    	Toast.makeText(mContext, "标题长度过短", Toast.LENGTH_SHORT).show();
		    	return;
		    }
		    //发帖内容为文字和图片
		    if(paths.size()==0&&content.isEmpty()){
		    	Toast.makeText(mContext, "随便写点东西吧~", Toast.LENGTH_SHORT).show();
		    	return;
		    }
		    // Reset on each submit so that replies from an earlier, failed attempt are not carried
		    // into this one.
		    remotePath=new String();
		    uploadImage();
			break;
			
		case R.id.photo_chooser_camera:
			//照相
			//超过图片路径列表长度禁止添加图片
			if(paths.size()>=IMAGE_MAX_COUNT){
				Toast.makeText(mContext, "已到最大张数限制",Toast.LENGTH_SHORT).show();
				// The chooser popup is open when this button is pressed, so onBackPressed takes
				// its dismiss branch and closes the popup rather than leaving the screen.
				this.onBackPressed();
				return;
			}
			//照片保存在SD卡的yl目录下
			File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/yl");
			if(!file.exists()){
				//创建目录
				file.mkdir();
			}
			outFile=new File(file.getAbsolutePath()+"/"+System.currentTimeMillis()+".jpg");
			mIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write to outFile, so the result is read from that path
			// rather than from the returned intent.
			mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
			startActivityForResult(mIntent, CHOOSE_PHOTO_CAMERA);
			isShowingPhotoChooser=true;
			checkCameraStatus();
			break;
		case R.id.photo_chooser_system:
			//当前列表已满不允许增加图片
			if(paths.size()>=IMAGE_MAX_COUNT){
				Toast.makeText(mContext, "已到最大张数限制",Toast.LENGTH_SHORT).show();
				this.onBackPressed();
				return;
			}
			//调用自定义选图方式
			mIntent=new Intent(mContext,PhotoChooseActivity.class);
			//图片最多选择张数
			mIntent.putExtra("maxCount", IMAGE_MAX_COUNT);
			//已选中的图片数据
			mIntent.putStringArrayListExtra("paths", paths);
			// The chooser gets the limit and the current selection, and its reply replaces paths
			// as a whole instead of adding to it.
			startActivityForResult(mIntent, CHOOSE_PHOTO_SYSTEM);
			isShowingPhotoChooser=true;
			checkCameraStatus();
			break;
		case R.id.photo_chooser_cancel:
			isShowingPhotoChooser=true;
			checkCameraStatus();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode != RESULT_OK){
			return;
		}
		switch (requestCode) {
		//拍照
		case CHOOSE_PHOTO_CAMERA:
			//绝对路径
			srcPath=outFile.getAbsolutePath();
			// A camera shot is appended to the list; the six-image limit was checked before the
			// camera was launched.
			paths.add(srcPath);
			break;
		case CHOOSE_PHOTO_SYSTEM:
			if(data.getExtras().getStringArrayList("checkSets")!=null){
				 paths=data.getExtras().getStringArrayList("checkSets");
			}
			else{
				Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		//通过List<String>集合集合创建adapter
		mWritePostImagesAdapter=new WritePostImagesAdapter(paths, mContext, itemWidth);
		//为GridView设置adapter
		write_post_images.setAdapter(mWritePostImagesAdapter);
	}
	
	/**
	 * Bound to the main thread's looper, since the activity is constructed there; it either
	 * continues the upload chain or reports the failure.
	 */
	Handler handler =new Handler(new Handler.Callback(){
		@Override
		public boolean handleMessage(Message msg) {
			// position -1 means index 0 has just uploaded. The trailing comma is then cut, so
			// a,b,c, becomes a,b,c, and the post is sent; any other position starts the next
			// upload.
			if(msg.what==IMAGE_UPLOAD_SUCCESS){
				//图片全部上传完毕
				if(position==-1){
					//去掉最后的逗号
					remotePath=remotePath.substring(0, remotePath.length()-1);
					System.out.println("调试输出position == -1："+position);
					sendPost();
				}else{
					System.out.println("调试输出position != -1："+position);
					//还没有上传完继续上传
					uploadImage();
				}
			}else if(msg.what==IMAGE_UPLOAD_FAILD){
				// On failure the chain stops and nothing is posted; tapping submit again restarts
				// from the last image with an emptied remotePath.
				Toast.makeText(mContext, "图片上传失败", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
	});
	
	/**
	 * 选图弹窗显示时返回键先关闭弹窗，不是直接退出
	 */
	@Override
	public void onBackPressed() {
		if(photoChooser.isShowing()){
			photoChooser.dismiss();
			// After the explicit dismiss, both flags are forced true so that the toggles below
			// reset the camera icon and hide the emoji pager.
			isShowingEmoji=true;
			isShowingPhotoChooser=true;
			//使照片按钮显示正常
			checkCameraStatus();
			//使表情按钮显示正常
			checkEmojiStatus();
		}else{
			super.onBackPressed();
		}
	}
}
