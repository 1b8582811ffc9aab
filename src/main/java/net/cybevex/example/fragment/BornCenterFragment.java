/*
 * Shows one page of a post-birth growth view: the baby's age in years, months and days worked out
 * from a day count, weight, height, an expandable diary text and a circular photo. The day count,
 * birth date, optional record and picture listener come in through a constructor. onCreateView
 * then binds the views, renders any record it was given and calls requestData, which posts the day
 * count to the server. The JSON reply reaches parseGrowthNote, which overwrites the record and the
 * same text fields. The photo path is stored in SPUtil's config under the born key, so setImage
 * and onCreateView on every page read the same saved image.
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
import android.widget.LinearLayout;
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
import java.lang.reflect.Field;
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

public class BornCenterFragment extends Fragment implements View.OnClickListener {
	/**
	 * Replaced by a new HttpUtils on every requestData and requestGrowthNote call.
	 */
	HttpUtils mHttpUtils;
	RequestParams mRequestParams;

	LinearLayout born_mm_yulu_layout;

	View view;
	RelativeLayout circle_left, circle_right;
	TextView circle_left_content, circle_right_content, home_baby_born_content, home_baby_born_time_count,
			tv_born_weighttext, tv_born_highttext;

	// 数据解析
	List<GrowthNoteEntity> mGrowthNoteEntities;// 成长日志
	GrowthNoteEntity mGrowthNoteEntity;
	Gson mGson;

	// 内容展开、收起
	RelativeLayout mShowMore;
	ImageView mImageSpread, mImageShrinkUp;
	TextView spread_text;
	/**
	 * Line cap used when the text is collapsed; expanding lifts it to Integer.MAX_VALUE.
	 */
	static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;
	static final int SHRINK_UP_STATE = 1;
	static final int SPREAD_STATE = 2;
	static final int SHOW_CONTENT_NONE_STATE = 0;
	/**
	 * Per instance, so each page keeps its own expand state. Toggling on one page does not
	 * change what the next tap does on another page.
	 */
	int mState = SHRINK_UP_STATE; // 参考状态
	/**
	 * Last parsed server reply; only the first entry of its growUpRecord list is read.
	 */
	private NewShouyeEntity newShouyeEntities;
	/**
	 * Days since birth; it drives the age heading and is sent as the daynumber parameter.
	 */
	int pos;
	Context mContext;
	/**
	 * Birth date string, formatted by DateUtil.formatTime_1 at the start of the age heading.
	 */
	String chushengtime;
	CircleImageView iv_borncenter_photo;
	private OnGetPicListener onGetPicListener;
	NewgrowUpRecord newgrowUpRecord;
	NewuserStatus newuserStatus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_born_item, null);
		home_baby_born_time_count = (TextView) view.findViewById(R.id.home_baby_born_time_count);
		circle_left_content = (TextView) view.findViewById(R.id.born_circle_left);
		circle_right_content = (TextView) view.findViewById(R.id.born_circle_right);
		home_baby_born_content = (TextView) view.findViewById(R.id.home_baby_born_content);
		spread_text = (TextView) view.findViewById(R.id.spread_text);
		born_mm_yulu_layout = (LinearLayout) view.findViewById(R.id.born_mm_yulu_layout);
		tv_born_weighttext = (TextView) view.findViewById(R.id.tv_born_weighttext);
		tv_born_highttext = (TextView) view.findViewById(R.id.tv_born_highttext);
		iv_borncenter_photo = (CircleImageView) view.findViewById(R.id.iv_borncenter_photo);
		born_mm_yulu_layout.setOnClickListener(this);
		// Age uses 365-day years and 30-day months, e.g. pos = 400 gives 400/365 = 1 year, 35/30 =
		// 1 month, 35%30 = 5 days, so the text reads 宝宝1岁1月+5天.
		home_baby_born_time_count.setText(DateUtil.formatTime_1(chushengtime) + " 宝宝" + pos / 365 + "岁"
				+ (pos % 365) / 30 + "月+" + ((pos % 365) % 30) + "天");
		// The dialog's negative button picks from the media library and the positive one from the
		// camera, both handed to onGetPicListener; the no-argument constructor leaves that
		// listener unset.
		view.findViewById(R.id.born_camera).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(getActivity()).setTitle("请选择图片来源").setNegativeButton("媒体库", new DialogInterface.OnClickListener() {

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
		// Must run before the record block below, because it assigns mShowMore, which both
		// branches of that block use.
		initTextView();
		// The reply arrives asynchronously, so parseGrowthNote may later overwrite what the block
		// below sets.
		requestData(pos);
		if (newgrowUpRecord != null) {
			tv_born_weighttext.setText(newgrowUpRecord.getWeight());
			tv_born_highttext.setText(newgrowUpRecord.getHeight());
			home_baby_born_content.setText(newgrowUpRecord.getContent());

			// The expand control appears only for content of 40 or more characters; shorter or
			// empty content hides it.
			if (!newgrowUpRecord.getContent().equals("") && newgrowUpRecord.getContent().length() >= 40) {
				mShowMore.setVisibility(View.VISIBLE);

			} else {
				mShowMore.setVisibility(View.GONE);
			}
		} else {
			System.out.println("空的");
			mShowMore.setVisibility(View.GONE);
		}
		// An empty stored path means no photo has been saved, and the layout's own image stays.
		if (iv_borncenter_photo != null && !SPUtil.getGTConfig(getActivity()).getBornUrl().equals("")) {

			BaseApplication.baseApplication.getBitmapUtils()
					.display(iv_borncenter_photo, SPUtil.getGTConfig(getActivity()).getBornUrl());

		}
		return view;
	}

	private void initTextView() {
		mShowMore = (RelativeLayout) view.findViewById(R.id.show_more);
		mImageSpread = (ImageView) view.findViewById(R.id.spread);
		mImageShrinkUp = (ImageView) view.findViewById(R.id.shrink_up);
		mShowMore.setOnClickListener(this);
	}

	/**
	 * Looks up a public field of R.drawable by name through reflection and reads its int id; any
	 * failure, such as an unknown name, returns 0.
	 */
	public int getResourceId(String name) {
		int imgSrc = 0;
		try {
			Class drawableClass = R.drawable.class;
			Field field = drawableClass.getField(name);
			imgSrc = Integer.parseInt(field.get(null).toString());
		} catch (Exception e) {
			imgSrc = 0;
		}
		return imgSrc;
	}

	/**
	 * Leaves pos at 0 and the record, listener and birth date null.
	 */
	public BornCenterFragment() {
	}

	public BornCenterFragment(int pos, NewgrowUpRecord newgrowUpRecord, NewuserStatus newuserStatus, OnGetPicListener onGetPicListener,
			String chushengtime) {
		this.pos = pos;
		this.newgrowUpRecord = newgrowUpRecord;
		mContext = getActivity();
		this.onGetPicListener = onGetPicListener;
		this.newuserStatus = newuserStatus;
		this.chushengtime = chushengtime;
	}

	/**
	 * Without a record, onCreateView hides the expand control until a server reply arrives.
	 */
	public BornCenterFragment(int pos, String chushengtime, OnGetPicListener onGetPicListener) {
		this.pos = pos;
		mContext = getActivity();
		this.chushengtime = chushengtime;
		this.onGetPicListener = onGetPicListener;
	}

	/**
	 * Views must be bound first, since the heading is rewritten here; pos takes the new day count
	 * only after the request is sent, so the heading always shows time.
	 */
	public void requestData(int time) {
		mGson = new Gson();
		mHttpUtils = new HttpUtils();
		requestGrowthNote(time);
		pos = time;
		home_baby_born_time_count.setText(DateUtil.formatTime_1(chushengtime) + " 宝宝" + pos / 365 + "岁" + (pos % 365) / 30
				+ "月+" + ((pos % 365) % 30) + "天");

	}

	public void requestGrowthNote(int time) {
		mHttpUtils = new HttpUtils();
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("page", "1");
		mRequestParams.addBodyParameter("kind", "3");
		// Day 0 is sent as 1, so the birth day and day one fetch the same entry.
		mRequestParams.addBodyParameter("daynumber", String.valueOf((time == 0 ? 1 : time)));

		// POSTs page 1 of kind 3; the empty failure callback leaves the current texts as they are.
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/YanLu/homePage/list.do", mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException ex, String data) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {

						parseGrowthNote(data.result);
					}

				});

	}

	/**
	 * Gson maps the reply onto NewShouyeEntity; a null result or an empty record list changes
	 * nothing. Unlike onCreateView, this path also fills the circle labels with the 体重 and 身长
	 * prefixes.
	 */
	public void parseGrowthNote(String json) {
		newShouyeEntities = mGson.fromJson(json, new TypeToken<NewShouyeEntity>() {
		}.getType());
		if (newShouyeEntities != null) {
			if (newShouyeEntities.getGrowUpRecord().size() != 0) {
				newgrowUpRecord = newShouyeEntities.getGrowUpRecord().get(0);

				circle_left_content.setText("体重" + newgrowUpRecord.getWeight());

				circle_right_content.setText("身长" + newgrowUpRecord.getHeight());
				tv_born_weighttext.setText(newgrowUpRecord.getWeight());
				tv_born_highttext.setText(newgrowUpRecord.getHeight());
				home_baby_born_content.setText(newgrowUpRecord.getContent());

				// 根据内容是否能显示完全显示内容是否展开按钮
				if (!newgrowUpRecord.getContent().equals("") && home_baby_born_content.getText().length() >= 40) {
					mShowMore.setVisibility(View.VISIBLE);

				} else {
					mShowMore.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * A non-null file wins: its path is saved as the born photo and then shown. Otherwise the url
	 * is shown directly. A new BitmapUtils with the default center image as its loading
	 * placeholder is built on each call.
	 */
	public void setImage(File file, String url) {
		BitmapUtils bitmapUtils = new BitmapUtils(getActivity(), BaseApplication.baseApplication.imgpath);
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_baby_circle_center_img);
		if (file != null) {

			SPUtil.getGTConfig(getActivity()).setBornUrl(file.getPath());
			if (iv_borncenter_photo != null) {

				bitmapUtils.display(iv_borncenter_photo, SPUtil.getGTConfig(getActivity()).getBornUrl());

			}
		} else {

			bitmapUtils.display(iv_borncenter_photo, url);

			// A url equal to this fixed string is replaced by the default center drawable.
			if (url.equals("http://203.0.113.10:8080/YanLunull")) {
				iv_borncenter_photo.setImageResource(R.drawable.home_baby_circle_center_img);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only SHRINK_UP_STATE and SPREAD_STATE are ever assigned to mState, and each tap swaps
		// between them.
		switch (v.getId()) {
		case R.id.show_more: {
			if (mState == SPREAD_STATE) {
				home_baby_born_content.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				// Requests a fresh measure so the new line limit takes effect.
				home_baby_born_content.requestLayout();
				mImageShrinkUp.setVisibility(View.GONE);
				mImageSpread.setVisibility(View.VISIBLE);
				mState = SHRINK_UP_STATE;
				spread_text.setText("展开全部");
			} else if (mState == SHRINK_UP_STATE) {
				home_baby_born_content.setMaxLines(Integer.MAX_VALUE);
				home_baby_born_content.requestLayout();
				mImageShrinkUp.setVisibility(View.VISIBLE);
				mImageSpread.setVisibility(View.GONE);
				mState = SPREAD_STATE;
				spread_text.setText("收起");
			}
			break;
		}
		case R.id.born_mm_yulu_layout:
			// Tapping the diary area opens ActivityDiary.
			startActivity(new Intent(getActivity(), ActivityDiary.class));
			break;
		}

	}

}
