/*
 * Shows the personal page: it inflates the layout, wires the header and five tappable areas, and
 * fills the user card from the "userinfo" shared preferences. The profile area and the posts,
 * favourites, diary and share rows all use one shared click listener that switches on view id. The
 * profile area opens the user-info screen when CheckUtils reports a logged-in user, and the login
 * screen otherwise. The header's right image opens settings. reflshData runs once from inif and
 * again on every onResume, so the card rereads the stored name, status, avatar and background
 * whenever the fragment comes back to the foreground.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.cybevex.example.ActivityDiary;
import net.cybevex.example.BaseApplication;
import net.cybevex.example.MuYing_LoginActivity;
import net.cybevex.example.MuYing_Personage_SettingActivity;
import net.cybevex.example.MuYing_Personage_Userinfor;
import net.cybevex.example.MuYing_personage_shoucangActivty;
import net.cybevex.example.MuYing_presonage_tieziActivity;
import net.cybevex.example.R;
import net.cybevex.example.util.CheckUtils;
import net.cybevex.example.util.ShareUtil;
import net.cybevex.example.view.CircularImage;

public class MuYing_personage_Fragment extends Fragment {

	/**
	 * Root of the inflated layout; inif looks up every child view in it, so inif can only run
	 * after onCreateView has assigned it.
	 */
	private View view;
	/**
	 * Set from getActivity() in inif; the click listener and reflshData both read it, so neither
	 * works before inif has run.
	 */
	private Context context;
	private RelativeLayout next;
	private ImageButton left;
	private ImageView right;
	private TextView title;
	private LinearLayout layout1, layout3, layout4;
	private LinearLayout layout5;
	private CircularImage userimg;
	private ImageView layoutbg;
	private TextView username, userzhuangtai;
	/**
	 * Login prompt, shown in place of the name and status whenever no user is logged in.
	 */
	TextView user_info_login;

	// 按钮点击事件
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches on the id of the tapped view; only the five views registered in inif
			// reach this listener, and any other id falls through to default.
			switch (v.getId()) {
			case R.id.my_presonage_img_info:
				// 个人信息
				if (CheckUtils.checkUserStatus(context)) {
					// Logged-in users go straight to the user-info screen.
					Intent intent = new Intent(context,
							MuYing_Personage_Userinfor.class);
					// Every launch from this listener uses the same request code, 1001.
					startActivityForResult(intent,
							1001);
				} else {
					// Logged-out users are sent to login instead, with the isFromParent extra set
					// to true.
					Intent intent = new Intent(context, MuYing_LoginActivity.class);
					intent.putExtra("isFromParent", true);
					startActivityForResult(intent,
							1001);
				}
				break;
			case R.id.my_personage_layout1:
				// 帖子
				Intent intent1 = new Intent(getActivity(),
						MuYing_presonage_tieziActivity.class);
				startActivityForResult(intent1,
						1001);
				break;
			case R.id.my_personage_layout3:
				// 收藏
				Intent intent3 = new Intent(getActivity(),
						MuYing_personage_shoucangActivty.class);
				startActivityForResult(intent3,
						1001);
				break;
			case R.id.my_personage_layout4:
				// 怀孕日记
				Intent intent4 = new Intent(getActivity(),
						ActivityDiary.class);
				startActivityForResult(intent4,
						1001);
				break;
			case R.id.my_personage_layout5:
				// 分享
				SharedPreferences mPreferences = context.getSharedPreferences(
						"userinfo", Context.MODE_PRIVATE);

				// The share text comes from a string resource and the link from the stored
				// "apkurl" value; if that key was never saved, an empty link is passed.
				ShareUtil.showShare(getActivity(), "美妈锦囊",
						getResources().getString(R.string.share_ruanjian_str),
						mPreferences.getString("apkurl", ""),
						ShareUtil.initImagePath(getActivity()
								.getApplicationContext()));
				break;

			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.my_personage_fag, container, false);
		inif();
		return view;
	}

	/**
	 * Binds views, configures the header and registers listeners, then fills the card; it depends
	 * on view and sets context, which the later steps use.
	 */
	public void inif() {
		context = getActivity();
		title = (TextView) view.findViewById(R.id.title);
		left = (ImageButton) view.findViewById(R.id.returnIbt);
		right = (ImageView) view.findViewById(R.id.mark);
		user_info_login = (TextView) view.findViewById(R.id.user_info_login);
		right.setVisibility(View.VISIBLE);
		right.setImageResource(R.drawable.my_pg_setting_bg);

		right.setScaleType(ImageView.ScaleType.FIT_CENTER);
		right.setMaxHeight(10);
		right.setClickable(true);
		right.setEnabled(true);

		// Settings is started with a plain startActivity, not for a result like the listener's
		// launches.
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_setting = new Intent(context,
						MuYing_Personage_SettingActivity.class);
				context.startActivity(intent_setting);
			}
		});
		// This page has no back navigation, so the left button is hidden.
		left.setVisibility(View.GONE);
		title.setText("个  人");

		userimg = (CircularImage) view.findViewById(R.id.my_presonage_img);
		layoutbg = (ImageView) view.findViewById(R.id.my_presonage_imgBG);
		username = (TextView) view.findViewById(R.id.my_personage_user_name);
		userzhuangtai = (TextView) view
				.findViewById(R.id.my_personage_user_zhuangtai);
		next = (RelativeLayout) view.findViewById(R.id.my_presonage_img_info);
		layout1 = (LinearLayout) view.findViewById(R.id.my_personage_layout1);
		layout3 = (LinearLayout) view.findViewById(R.id.my_personage_layout3);
		layout4 = (LinearLayout) view.findViewById(R.id.my_personage_layout4);
		layout5 = (LinearLayout) view.findViewById(R.id.my_personage_layout5);

		// The same listener instance serves all five areas; the switch on view id tells them
		// apart.
		next.setOnClickListener(listener);
		layout1.setOnClickListener(listener);
		layout3.setOnClickListener(listener);
		layout4.setOnClickListener(listener);
		layout5.setOnClickListener(listener);

		// First fill, so the card is populated before the fragment is resumed.
		this.reflshData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rereads the preferences so that values saved while another screen was in front, such as
		// after login or profile edits, appear on return.
		this.reflshData();
	}

	/**
	 * Toggles between the logged-in card and the login prompt according to CheckUtils, reading
	 * each value from the "userinfo" preferences.
	 */
	public void reflshData() {
		SharedPreferences mPreferences = context.getSharedPreferences(
				"userinfo", Context.MODE_PRIVATE);
		if (CheckUtils.checkUserStatus(context)) {
			username.setVisibility(View.VISIBLE);
			userzhuangtai.setVisibility(View.VISIBLE);
			user_info_login.setVisibility(View.GONE);
			String userimgurl = mPreferences.getString("touxiang", "");
			String nicheng = mPreferences.getString("nicheng", "");
			// A missing status defaults to 1. Values other than 1, 2 or 3 leave the status text as
			// it was last set.
			int zhuangtai = mPreferences.getInt("zhuangtai", 1);
			String userbgimg = mPreferences.getString("userbg", "");
			String shijian = mPreferences.getString("shijian", "");
			String time = mPreferences.getString("huaiyuntime", "");
			BaseApplication.baseApplication.getBitmapUtils().display(userimg,
					mPreferences.getString("touxiang", ""));
			username.setText(nicheng);
			if (zhuangtai == 1) {
				userzhuangtai.setText("备孕中");
			} else if (zhuangtai == 2) {
				// Statuses 2 and 3 append the stored time after a comma; with an empty stored time
				// the text ends at the comma.
				userzhuangtai.setText("已怀孕," + shijian);
			} else if (zhuangtai == 3) {
				userzhuangtai.setText("已出生," + shijian);
			}
			// BitmapFactory.decodeFile returns null for a path it cannot decode, including an
			// empty one, so the background is then cleared.
			layoutbg.setImageBitmap(BitmapFactory.decodeFile(userbgimg));
		} else {
			username.setVisibility(View.GONE);
			userzhuangtai.setVisibility(View.GONE);
			user_info_login.setVisibility(View.VISIBLE);
		}
	}
}
