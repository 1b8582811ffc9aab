/*
 * Shows one day's growth record. onCreateView inflates the layout, wires the click handlers, fires
 * a POST for day pos and builds the header from pos and huaiyuntime. The request's success
 * callback hands the body to parseGrowthNote, which decodes a NewShouyeEntity with Gson and writes
 * the first NewgrowUpRecord into the weight, height and content views. The show_more row switches
 * the content between two lines and unlimited lines, tracked in mState. Picture requests go out
 * through OnGetPicListener, and setImage stores a taken photo's path in the SPUtil config that
 * onCreateView reads on the next creation.
 */
package net.cybevex.example.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.List;

import net.cybevex.example.ActivityDiary;
import net.cybevex.example.BaseApplication;
import net.cybevex.example.OnGetPicListener;
import net.cybevex.example.R;
import net.cybevex.example.entity.GrowthNoteEntity;
import net.cybevex.example.entity.NewShouyeEntity;
import net.cybevex.example.entity.NewgrowUpRecord;
import net.cybevex.example.entity.NewuserStatus;
import net.cybevex.example.util.DateUtil;
import net.cybevex.example.util.SPUtil;
import net.cybevex.example.view.CircleImageView;

/**
 * 主页的宝宝界面 分片.
 */

public class BabyFragment extends Fragment implements View.OnClickListener{

	// 出生后——妈妈界面
	RelativeLayout circle_top;
	RelativeLayout circle_left;
	RelativeLayout circle_right;
	RelativeLayout circle_bottom;
	// 出生后——宝宝界面
	TextView circle_top_content;
	TextView circle_left_content;
	TextView circle_right_content;
	TextView circle_bottom_content;
	TextView home_baby_born_time_count;
	TextView home_baby_content;
	CircleImageView iv_borncenter_photo;
	// 显示更多内容
	RelativeLayout mShowMore;
	
	// 显示出生后记录的体重身高数据
	TextView tv_born_weighttext;
	TextView tv_born_highttext;
	View view;
	/**
	 * Day number: drives the week and day header and is sent to the server as daynumber.
	 */
	int pos;
	Context mContext;
	NewgrowUpRecord newgrowUpRecord;
	private NewShouyeEntity newShouyeEntities;
	NewuserStatus newuserStatus;
	private OnGetPicListener onGetPicListener;
	/**
	 * Passed unchanged to DateUtil.formatTime_1 at the start of the header line.
	 */
	String huaiyuntime ;
	int huaiyuntianshu ;
	/**
	 * parseGrowthNote reads mGson, so onCreateView or requestData(int) must have set it before a
	 * reply is parsed.
	 */
	Gson mGson;
	HttpUtils mHttpUtils;
	RequestParams mRequestParams;
	List<GrowthNoteEntity> mGrowthNoteEntities;
	GrowthNoteEntity mGrowthNoteEntity;
	
	static final int SHOW_CONTENT_NONE_STATE = 0;
	static final int SHRINK_UP_STATE = 1;
	static final int SPREAD_STATE = 2;
	static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;
	/**
	 * Each BabyFragment instance keeps its own spread/shrink state.
	 */
	int mState = SHRINK_UP_STATE; 
	
	//点击显示更多，并且收起
	ImageView mImageShrinkUp;
	ImageView mImageSpread;
	TextView spread_text;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_baby_pager_item, null);
		circle_top = (RelativeLayout) view.findViewById(R.id.circle_top);
		circle_left = (RelativeLayout) view.findViewById(R.id.circle_left);
		circle_right = (RelativeLayout) view.findViewById(R.id.circle_right);
		circle_bottom = (RelativeLayout) view.findViewById(R.id.circle_bottom);
		home_baby_born_time_count = (TextView) view
				.findViewById(R.id.home_baby_born_time_count);
		home_baby_content = (TextView) view
				.findViewById(R.id.home_baby_content);
		circle_left_content = (TextView) view
				.findViewById(R.id.circle_left_content);
		circle_top_content = (TextView) view
				.findViewById(R.id.circle_top_content);
		tv_born_weighttext = (TextView) view
				.findViewById(R.id.tv_born_weighttext);
		tv_born_highttext = (TextView) view
				.findViewById(R.id.tv_born_highttext);
		circle_right_content = (TextView) view
				.findViewById(R.id.circle_right_content);
		circle_bottom_content = (TextView) view
				.findViewById(R.id.circle_bottom_content);
		iv_borncenter_photo = (CircleImageView) view
				.findViewById(R.id.iv_borncenter_photo);
		// This row and show_more are handled by the fragment's own onClick, which switches on view
		// id.
		view.findViewById(R.id.born_mm_yulu_layout).setOnClickListener(this);
		
		// 跳转到宝宝写日记界面
		circle_top_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ActivityDiary.class));
			}
		});
		//展开全部按钮
		spread_text = (TextView)view.findViewById(R.id.spread_text);
		
		
		mGson = new Gson();
		mHttpUtils = new HttpUtils();
		// Must come before requestData and the record check below, because both paths use
		// mShowMore, which initTextView looks up.
		initTextView();
		// The POST is asynchronous: its reply reaches parseGrowthNote later and replaces
		// newgrowUpRecord and the circle texts, so the code below still sees the record from the
		// constructor.
		requestData(pos);
		
		 
		// Weeks are pos / 7, days are pos % 7 and the last number is 280 - pos; for pos = 100
		// these are 14, 2 and 180.
		home_baby_born_time_count.setText(DateUtil.formatTime_1(huaiyuntime) + "  "  + "孕"+ pos / 7 + "周"+  pos % 7 + "天"  + "  " +  (280-pos) + "天以后出生");

		// 把体重和身高等信息填上
		
		
		if (newgrowUpRecord != null) {
			// Fills tv_born_weighttext and tv_born_highttext without the prefixes that
			// parseGrowthNote adds to the circle views; with no record (four-argument or default
			// constructor) the else branch just hides show_more.
			tv_born_weighttext.setText(newgrowUpRecord.getWeight());
			tv_born_highttext.setText(newgrowUpRecord.getHeight());
			home_baby_content.setText(newgrowUpRecord.getContent());
			//判断是否显示more
			if (newgrowUpRecord.getContent().equals("")  || home_baby_content.length() < 40) {
				mShowMore.setVisibility(View.GONE);
			}else {
				mShowMore.setVisibility(View.VISIBLE);
			}
		}else {
			System.out.println("空的");
			mShowMore.setVisibility(View.GONE);
		}

		
		//点击拍照获取照片
		view.findViewById(R.id.born_camera).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both buttons only forward to onGetPicListener; fetching and showing the picture
				// happen outside this dialog.
				new AlertDialog.Builder(getActivity()).setTitle("请选择图片来源")
						.setNegativeButton("媒体库", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						onGetPicListener.getPicFromMedia();
					}
				}).setPositiveButton("照相机", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						onGetPicListener.getPicFromCamera();
					}
				}).show();

			}
		});
		// Shows the photo path stored by setImage whenever that config value is non-empty.
		if(iv_borncenter_photo != null && !SPUtil.getGTConfig(getActivity()).getBadyUrl().equals("")){
			BaseApplication.baseApplication.getBitmapUtils().display(
					iv_borncenter_photo,
					SPUtil.getGTConfig(getActivity()).getBadyUrl());
		}
		
		return view;
	}

	
	//初始化需要显示的内容
	private void initTextView() {
		// Needs view to be inflated first; it registers the fragment as show_more's click handler
		// so onClick can toggle the text.
		mShowMore = (RelativeLayout) view.findViewById(R.id.show_more);
		mImageSpread = (ImageView) view.findViewById(R.id.spread);
		mImageShrinkUp = (ImageView) view.findViewById(R.id.shrink_up);
		mShowMore.setOnClickListener(this);
	}
	
	public BabyFragment() {
	}
	/**
	 * Supplies the record that onCreateView shows before the network reply arrives.
	 */
	public BabyFragment(int pos, NewgrowUpRecord newgrowUpRecord
			, NewuserStatus newuserStatus,OnGetPicListener onGetPicListener,String huaiyuntime) {
		this.pos = pos;
		mContext = getActivity();
		this.newgrowUpRecord = newgrowUpRecord;
		this.newuserStatus = newuserStatus;
		this.onGetPicListener =onGetPicListener;
		this.onGetPicListener = onGetPicListener;
		this.huaiyuntime = huaiyuntime;
	}
	public BabyFragment(int pos,String huaiyuntime,int huaiyuntianshu,OnGetPicListener onGetPicListener) {
		this.pos = pos;
		mContext = getActivity();
		this.huaiyuntime = huaiyuntime;
		this.huaiyuntianshu = huaiyuntianshu;
		this.onGetPicListener = onGetPicListener;
	}
	/**
	 *          从主页直接获取到
	 * @param newgrowUpRecord
	 */
	public void requestData(NewgrowUpRecord newgrowUpRecord) {
				// Writes the circle views with the same prefixes and the same 40-character rule as
				// parseGrowthNote; it needs the views from onCreateView and does nothing for null.
				if(newgrowUpRecord != null){
					circle_left_content.setText("体重"+newgrowUpRecord.getWeight());
					circle_right_content.setText("身长"+newgrowUpRecord.getHeight());
					home_baby_content.setText(newgrowUpRecord.getContent());
					//判断是否显示more
					if (newgrowUpRecord.getContent().equals("") || home_baby_content.length() < 40) {
						mShowMore.setVisibility(View.GONE);
					}else {
						mShowMore.setVisibility(View.VISIBLE);
					}
				}
	}
	/** 
	 * 请求指定天数的成长数据
	 * 
	 * */
	public void requestData(int time) {
		// Recreates the parser and client before delegating, so parseGrowthNote has a Gson
		// instance.
		mGson = new Gson();
		mHttpUtils = new HttpUtils();
		requestGrowthNote(time);
	}
	/** 
	 * 请求服务器，并填充在最顶部
	 * */
	public void requestGrowthNote(int time) {
		/* 创建请求处理线程处理POST请求 */
		mHttpUtils = new HttpUtils();
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("page", "1");
		// page and kind are fixed; the daynumber added next sends day 0 as 1 and any other value
		// as is, so pos = 0 asks for day 1.
		mRequestParams.addBodyParameter("kind", "2");
		//天数
		mRequestParams.addBodyParameter("daynumber", String.valueOf(time == 0 ? 1 :time));
		
		System.out.println("调试数据 requestGrowthNote(int time)：time="+time);
		mHttpUtils.send(HttpRequest.HttpMethod.POST,"http://203.0.113.10:8080/YanLu/homePage/list.do",
				mRequestParams, new RequestCallBack<String>() {

					// A failed request leaves every view unchanged.
					@Override
					public void onFailure(HttpException error, String message) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						/* 解析从网络获得的Json数据 */
						System.out.println("调试数据 requestGrowthNote(int time)：json="+responseInfo.result);
						parseGrowthNote(responseInfo.result);
					}
				});

	}
	/** 
	 * 解析日记数据
	 *  @param json 服务器返回的json数据
	 **/
	public void parseGrowthNote(String json){
		/* 解析从服务器获取的json数据 */
		newShouyeEntities = mGson.fromJson(json, new TypeToken<NewShouyeEntity>() {
		}.getType());
		// Gson returns null for a null body, and then nothing changes; an empty list also changes
		// nothing. Only the first record is used, and it replaces newgrowUpRecord.
		if(newShouyeEntities != null){
			if(newShouyeEntities.getGrowUpRecord().size() != 0){
				//从List结合中取值显示
				newgrowUpRecord = newShouyeEntities.getGrowUpRecord().get(0);
				circle_left_content.setText("体重"+newgrowUpRecord.getWeight());
				circle_right_content.setText("身长"+newgrowUpRecord.getHeight());
				System.out.println("调试数据 parseGrowthNote(String json)：体重="+newgrowUpRecord.getWeight()+" 身长="+newgrowUpRecord.getHeight());
				home_baby_content.setText(newgrowUpRecord.getContent());
			
				/**
				 * 每个内容有一个限制，字数太多的，就要被压缩掉
				 */
				//判断是否显示more
				if (newgrowUpRecord.getContent().equals("") || home_baby_content.length() < 40) {
					mShowMore.setVisibility(View.GONE);
				}else {
					mShowMore.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
        // show_more flips mState between SPREAD_STATE and SHRINK_UP_STATE; each branch also swaps
        // the visible arrow and the label, so all three stay in step.
        switch (v.getId()) {
		case R.id.show_more:
			// 收起
			if (mState == SPREAD_STATE) {
				 // Collapsing caps the text at VIDEO_CONTENT_DESC_MAX_LINE lines, which is 2;
				 // expanding below lifts the cap to Integer.MAX_VALUE.
				 home_baby_content.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				 home_baby_content.requestLayout ();
				 
				 mImageShrinkUp.setVisibility(View.GONE);
				 mImageSpread.setVisibility(View.VISIBLE);
				 mState = SHRINK_UP_STATE;
				 spread_text.setText("展开全部");
				
			}else if (mState == SHRINK_UP_STATE) {
				//展开全部
				home_baby_content.setMaxLines(Integer.MAX_VALUE);
				home_baby_content.requestLayout ();
				 mImageShrinkUp.setVisibility(View.VISIBLE);
				 mImageSpread.setVisibility(View.GONE);
				mState = SPREAD_STATE;
				spread_text.setText("收起");
			}
			break;
		case R.id.born_mm_yulu_layout:
			//直接跳入
			startActivity(new Intent(getActivity(), ActivityDiary.class));
			break;

		default:
			break;
		}
	}

	/**
	 * 从照相机或媒体库设置宝宝界面的中间泪滴里面的图标
	 * 
	 * @param imgfile
	 *            照相酷返回过来的File
	 */
	public void setImage(File imgfile ,String url) {
		// Built anew on each call, caching under BaseApplication.baseApplication.imgpath and
		// showing the default drawable while loading.
		BitmapUtils bit = new BitmapUtils(getActivity(),
				BaseApplication.baseApplication.imgpath);
		bit.configDefaultLoadingImage(R.drawable.home_baby_circle_center_img);
		// 获取拍照后的图片
		if (imgfile != null) {
			// 把拍照的图片路径写入到GT数据中
			SPUtil.getGTConfig((getActivity())).setBadyUrl(imgfile.getPath());
			if (iv_borncenter_photo != null) {
				bit.display(iv_borncenter_photo, SPUtil.getGTConfig(getActivity()).getBadyUrl());
			}
		} else {
			// 进入看到原始的图标
			bit.display(iv_borncenter_photo, url);
			// The url has already been passed to display; for one fixed url value the default
			// drawable is then set directly.
			if(url.equals("http://203.0.113.10:8080/YanLunull")){
				iv_borncenter_photo.setImageResource(R.drawable.home_baby_circle_center_img);
			}
		}
	}
	
}
