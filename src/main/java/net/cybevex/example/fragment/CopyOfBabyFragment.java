/*
 * A pregnancy page built as a custom View that inflates home_baby_pager_item into its own view
 * field. It shows the week of pregnancy, the days left out of 280, weight and height labels,
 * expandable text and a photo saved under the baby key. Every constructor stores the context and
 * calls init, which binds the views. Because init runs inside the constructor, the BabyFragment
 * setters always come later, so init never sees a record and hides the expand control. Data then
 * arrives through requestData(NewgrowUpRecord) or through the GET reply handled by
 * parseGrowthNote.
 */
package net.cybevex.example.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import net.cybevex.example.entity.NewgrowUpRecord;
import net.cybevex.example.entity.NewuserStatus;
import net.cybevex.example.util.DateUtil;
import net.cybevex.example.util.SPUtil;
import net.cybevex.example.view.CircleImageView;

/**
 * Each instance owns the inflated layout held in view; all lookups go through that field rather
 * than this View.
 */
public class CopyOfBabyFragment extends View implements View.OnClickListener {

	HttpUtils mHttpUtils;
	RequestParams mRequestParams;

	View view;
	RelativeLayout circle_top, circle_left, circle_right, circle_bottom;
	TextView home_baby_content, home_baby_born_time_count, circle_left_content, circle_top_content, circle_right_content,
			circle_bottom_content;

	// 数据解析
	List<GrowthNoteEntity> mGrowthNoteEntities;// 成长日志
	GrowthNoteEntity mGrowthNoteEntity;
	Gson mGson;

	// 内容展开、收起
	RelativeLayout mShowMore;
	ImageView mImageSpread, mImageShrinkUp;
	TextView spread_text;
	static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;
	static final int SHRINK_UP_STATE = 1;
	static final int SPREAD_STATE = 2;
	static final int SHOW_CONTENT_NONE_STATE = 0;
	/**
	 * Per instance, so each item keeps its own expand state.
	 */
	int mState = SHRINK_UP_STATE; // 参考状态

	/**
	 * Days of pregnancy: weeks are pos / 7 and the days left are 280 - pos.
	 */
	int pos;
	Context mContext;
	NewgrowUpRecord newgrowUpRecord;
	NewuserStatus newuserStatus;
	/**
	 * Pregnancy date string, formatted at the start of the week heading.
	 */
	String huaiyuntime;
	private OnGetPicListener onGetPicListener;
	CircleImageView iv_borncenter_photo;

	public CopyOfBabyFragment(Context context, AttributeSet attrs) {

		super(context, attrs);

		mContext = context;

		init();

	}

	public CopyOfBabyFragment(Context context) {

		super(context);

		mContext = context;

		init();

	}

	public CopyOfBabyFragment(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		mContext = context;

		init();

	}

	/**
	 * A plain method despite its name; it must run before requestData(NewgrowUpRecord) so the
	 * heading has pos and huaiyuntime, and before the camera dialog is used so the listener is
	 * set.
	 */
	public void BabyFragment(int pos, NewgrowUpRecord newgrowUpRecord, NewuserStatus newuserStatus,
			OnGetPicListener onGetPicListener, String huaiyuntime) {
		this.pos = pos;
		this.newgrowUpRecord = newgrowUpRecord;
		this.newuserStatus = newuserStatus;
		this.onGetPicListener = onGetPicListener;
		this.onGetPicListener = onGetPicListener;
		this.huaiyuntime = huaiyuntime;
	}

	/**
	 * Updates only pos; the heading is not redrawn until requestData(NewgrowUpRecord) runs.
	 */
	public void BabyFragment(int pos) {
		this.pos = pos;
	}

	public void init() {

		view = LayoutInflater.from(mContext).inflate(R.layout.home_baby_pager_item, null);
		circle_top = (RelativeLayout) view.findViewById(R.id.circle_top);
		circle_left = (RelativeLayout) view.findViewById(R.id.circle_left);
		circle_right = (RelativeLayout) view.findViewById(R.id.circle_right);
		circle_bottom = (RelativeLayout) view.findViewById(R.id.circle_bottom);
		home_baby_born_time_count = (TextView) view.findViewById(R.id.home_baby_born_time_count);
		home_baby_content = (TextView) view.findViewById(R.id.home_baby_content);

		circle_left_content = (TextView) view.findViewById(R.id.circle_left_content);
		circle_top_content = (TextView) view.findViewById(R.id.circle_top_content);
		circle_right_content = (TextView) view.findViewById(R.id.circle_right_content);
		circle_bottom_content = (TextView) view.findViewById(R.id.circle_bottom_content);
		iv_borncenter_photo = (CircleImageView) view.findViewById(R.id.iv_borncenter_photo);

		// The top circle label opens ActivityDiary directly through the stored context.
		circle_top_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, ActivityDiary.class));
			}
		});
		spread_text = (TextView) view.findViewById(R.id.spread_text);
		mGson = new Gson();
		mHttpUtils = new HttpUtils();
		initTextView();
		// When called from a constructor, the record is still null here, so the else branch runs.
		if (newgrowUpRecord != null) {
			circle_left_content.setText("体重" + newgrowUpRecord.getWeight());
			circle_right_content.setText("身长" + newgrowUpRecord.getHeight());
			home_baby_content.setText(newgrowUpRecord.getContent());
			// Example: pos = 100 gives 100/7 = 14 weeks and 280 - 100 = 180, so the text reads
			// 孕14周  180天以后出生.
			home_baby_born_time_count.setText(DateUtil.formatTime_1(huaiyuntime) + "  " + "孕" + (pos / 7) + "周" + "  "
					+ (280 - pos) + "天以后出生");
			if (!newgrowUpRecord.getContent().equals("") && home_baby_content.getText().length() >= 40) {
				mShowMore.setVisibility(View.VISIBLE);

			} else {
				mShowMore.setVisibility(View.GONE);
			}
		} else {
			System.out.println("空的");
			mShowMore.setVisibility(View.GONE);
		}
		view.findViewById(R.id.born_camera).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext).setTitle("请选择图片来源").setNegativeButton("媒体库", new DialogInterface.OnClickListener() {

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
		// Reads the baby photo path, which is kept apart from the born path used by
		// BornCenterFragment.
		if (iv_borncenter_photo != null && !SPUtil.getGTConfig(mContext).getBadyUrl().equals("")) {

			BaseApplication.baseApplication.getBitmapUtils().display(iv_borncenter_photo, SPUtil.getGTConfig(mContext).getBadyUrl());

		}

	}

	private void initTextView() {
		mShowMore = (RelativeLayout) view.findViewById(R.id.show_more);
		mImageSpread = (ImageView) view.findViewById(R.id.spread);
		mImageShrinkUp = (ImageView) view.findViewById(R.id.shrink_up);
		mShowMore.setOnClickListener(this);
	}

	/**
	 * Renders the given record without storing it; the parameter shadows the field, and a null
	 * argument leaves the views untouched.
	 */
	public void requestData(NewgrowUpRecord newgrowUpRecord) {
		if (newgrowUpRecord != null) {
			circle_left_content.setText("体重" + newgrowUpRecord.getWeight());
			circle_right_content.setText("身长" + newgrowUpRecord.getHeight());
			home_baby_content.setText(newgrowUpRecord.getContent());
			home_baby_born_time_count.setText(DateUtil.formatTime_1(huaiyuntime) + "  " + "孕" + (pos / 7) + "周" + "  "
					+ (280 - pos) + "天以后出生");
			if (!newgrowUpRecord.getContent().equals("") && home_baby_content.getText().length() >= 40) {
				mShowMore.setVisibility(View.VISIBLE);

			} else {
				mShowMore.setVisibility(View.GONE);
			}
		}
	}

	public void requestData(int time) {

	}

	/**
	 * GETs the growth list for the given time; the empty failure callback keeps the current texts.
	 */
	public void requestGrowthNote(int time) {
		mHttpUtils = new HttpUtils();

		mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8080/YanLu/chengzhang/list.do?huaiyuntime=" + time,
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
	 * Expects a JSON array; only the first element's zhishi, tizhong and shengao are shown. The
	 * expand control is not re-evaluated for the new text, and an empty array only prints a
	 * message.
	 */
	public void parseGrowthNote(String json) {
		mGrowthNoteEntities = mGson.fromJson(json, new TypeToken<List<GrowthNoteEntity>>() {
		}.getType());

		if (mGrowthNoteEntities.size() != 0) {
			mGrowthNoteEntity = mGrowthNoteEntities.get(0);

			home_baby_content.setText(mGrowthNoteEntity.getZhishi());
			circle_left_content.setText("体重" + mGrowthNoteEntity.getTizhong());
			circle_right_content.setText("身长" + mGrowthNoteEntity.getShengao());

		} else {
			System.out.println("空的");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.show_more: {
			if (mState == SPREAD_STATE) {
				// Collapsing restores the two-line cap and the spread arrow.
				home_baby_content.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				home_baby_content.requestLayout();
				mImageShrinkUp.setVisibility(View.GONE);
				mImageSpread.setVisibility(View.VISIBLE);
				mState = SHRINK_UP_STATE;
				spread_text.setText("展开全部");
			} else if (mState == SHRINK_UP_STATE) {
				home_baby_content.setMaxLines(Integer.MAX_VALUE);
				home_baby_content.requestLayout();
				mImageShrinkUp.setVisibility(View.VISIBLE);
				mImageSpread.setVisibility(View.GONE);
				mState = SPREAD_STATE;
				spread_text.setText("收起");
			}
			break;
		}
		case R.id.born_mm_yulu_layout:
			mContext.startActivity(new Intent(mContext, ActivityDiary.class));
			break;
		}

	}
	/**
	 * The file must be non-null; its path is saved under the baby key before being displayed.
	 */
	public void setImage(File file){
		SPUtil.getGTConfig(mContext).setBadyUrl(file.getPath());
		if (iv_borncenter_photo != null) {

			BaseApplication.baseApplication.getBitmapUtils().display(iv_borncenter_photo, SPUtil.getGTConfig(mContext).getBadyUrl());

		}
	}
}
