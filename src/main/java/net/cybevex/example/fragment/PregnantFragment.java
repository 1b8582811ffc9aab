/*
 * Runs a pregnancy home screen. It derives a day number from a date kept in the "userinfo"
 * preferences, then drives a 280-page day pager of BabyFragment pages, five neighbouring-day
 * labels, and counters and hot posts loaded from the server. onCreateView wires the views, and
 * init computes the day and requests the index data. requestDAta then fetches day data, whose
 * response builds the pager through parseData and initPager. Selecting a page updates time and
 * daynumber, the labels and the index data. Scrolling past the top loads a banner whose pages a
 * Timer and Handler advance while the fragment is resumed.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.syterio.jpush.MsgActivity;
import com.syterio.jpush.PublicNewMsgEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.cybevex.example.ActivityMore;
import net.cybevex.example.ActivityPics;
import net.cybevex.example.BabyChangeActivity;
import net.cybevex.example.BaseApplication;
import net.cybevex.example.DateStatusActivity;
import net.cybevex.example.DoubtActivity;
import net.cybevex.example.FutureFatherListActivity;
import net.cybevex.example.FutureMotherListActivity;
import net.cybevex.example.GTMsgDetailActivity;
import net.cybevex.example.GoodMotherRecommendListActivity;
import net.cybevex.example.MuYing_GC_HomePageActity;
import net.cybevex.example.MuYing_Personage_userinfor_UsaeZT;
import net.cybevex.example.NeedThingsSoftActivity;
import net.cybevex.example.OnGetPicListener;
import net.cybevex.example.R;
import net.cybevex.example.RefuteRumourActivity;
import net.cybevex.example.SearchActivity1;
import net.cybevex.example.SearchTypeActivity;
import net.cybevex.example.adapter.BabyPageAdapter;
import net.cybevex.example.adapter.HotPostAdapter1;
import net.cybevex.example.adapter.RequireGoodsAdapter;
import net.cybevex.example.entity.IndexData;
import net.cybevex.example.entity.MainPostEntity;
import net.cybevex.example.entity.NewShouyeEntity;
import net.cybevex.example.entity.NewgrowUpRecord;
import net.cybevex.example.entity.Propaganda;
import net.cybevex.example.entity.RequireGoodsEntity;
import net.cybevex.example.imageacquire.ImageAcquire;
import net.cybevex.example.imageacquire.OnImageAcquire;
import net.cybevex.example.util.Constant;
import net.cybevex.example.util.DateUtil;
import net.cybevex.example.util.ExpandRequestParams;
import net.cybevex.example.util.JsonBooleanDeserializer;
import net.cybevex.example.view.AutoViewPager;
import net.cybevex.example.view.ViewPageScrollView;
import net.cybevex.example.view.ViewPageScrollView.OnScrollMoveListener;

/**
 * 孕产期
 */
public class PregnantFragment extends Fragment implements OnItemClickListener, OnPageChangeListener, OnClickListener,
		OnImageAcquire, OnGetPicListener, OnScrollMoveListener {
	/**
	 * Host activity, set in onCreateView; when it is null there, no views are wired and no
	 * requests are sent.
	 */
	Context mContext;
	Intent mIntent;
	Gson mGson;
	SharedPreferences sp;
	RequireGoodsAdapter mRequireGoodsAdapter;
	List<RequireGoodsEntity> mRequireGoodsEntities;
	HttpUtils mHttpUtils;
	RequestParams mRequestParams;
	AutoViewPager home_baby_pager;
	/**
	 * One BabyFragment per day page, indexed by day number, so position and daynumber index it
	 * directly; each initPager call replaces the list.
	 */
	List<BabyFragment> mFragments = new ArrayList<BabyFragment>();
	BabyPageAdapter mBabyPageAdapter;
	FragmentManager mFragmentManager;
	/**
	 * Labels for two days before, the current day and two days after, filled by changeTips.
	 */
	TextView home_baby_scroll_1, home_baby_scroll_2, home_baby_scroll_3, home_baby_scroll_4, home_baby_scroll_5;
	int oldPostion;
	EditText home_search, home_nutrition_search;
	FrameLayout home_to_choose_status;
	ListView hot_posts_list;
	List<MainPostEntity> mMainPostEntities;
	HotPostAdapter1 mHotPostAdapter;
	LinearLayout hidden_bg;
	ImageView home_to_tv, home_to_search, home_baby_fetus_grow, home_baby_mom_change;
	/**
	 * Day last sent by requestIndex; index responses and uploads both target
	 * mFragments.get(daynumber), and day screens receive it as the "time" extra.
	 */
	int daynumber = 0;// 告诉记录数据的位置
	View view;

	// 广告起始
	public List<Propaganda> propagandas = new ArrayList<Propaganda>();
	private AutoViewPager viewPager;
	private ViewGroup group;
	private ImageView[] mImageViews;
	/**
	 * Indicator dots under the banner, one per ad, kept in step with the banner page by
	 * setImageBackground.
	 */
	private ImageView[] tips;
	/**
	 * Banner auto-advance timer; initTimer replaces it and onPause cancels it.
	 */
	private Timer timer = null;
	/**
	 * Time of the last banner click that passed the 500 ms check.
	 */
	private long lastClickTime;

	private ViewPageScrollView vpsv;
	private RelativeLayout rl_gg;
	private ImageView iv_gg_close;
	private TextView tv_momrecomendcount, tv_mothercount, tv_fathercount, tv_goodscount;
	// 广告结束

	public PregnantFragment(FragmentManager fragmentManager) {
		super();
		this.mFragmentManager = fragmentManager;
	}

	/**
	 * Public no-argument constructor, which Android needs to recreate a fragment.
	 */
	public PregnantFragment() {
		super();
	}

	/**
	 * Date string in yyyy-MM-dd form, or "-1" when none is stored; it is passed to every
	 * BabyFragment.
	 */
	String huaiyuntime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registering a subscriber that is already registered makes EventBus throw, and
		// onCreateView can run more than once for the same instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		view = inflater.inflate(R.layout.fragment_baby_view, container, false);
		mContext = getActivity();
		// Detached: the inflated view is returned bare, with no wiring and no requests.
		if (mContext == null) {
			return view;
		}
		// Order matters. initViews finds the labels that init fills through changeTips, init
		// creates mHttpUtils and mGson used by every request, and setListener needs the views
		// found here.
		initViews();
		init();
		setListener();
		requestDAta(time);
		// Created last; onActivityResult, getPicFromCamera and getPicFromMedia all depend on it.
		imageAcquire = new ImageAcquire(getActivity(), this);
		return view;
	}

	public void initViews() {
		view.findViewById(R.id.l1).setOnClickListener(this);
		view.findViewById(R.id.l123).setOnClickListener(this);

		home_baby_scroll_1 = (TextView) view.findViewById(R.id.home_baby_scroll_1);
		home_baby_scroll_2 = (TextView) view.findViewById(R.id.home_baby_scroll_2);
		home_baby_scroll_3 = (TextView) view.findViewById(R.id.home_baby_scroll_3);
		home_baby_scroll_4 = (TextView) view.findViewById(R.id.home_baby_scroll_4);
		home_baby_scroll_5 = (TextView) view.findViewById(R.id.home_baby_scroll_5);
		home_search = (EditText) view.findViewById(R.id.home_search);
		home_nutrition_search = (EditText) view.findViewById(R.id.home_nutrition_search);
		home_to_choose_status = (FrameLayout) view.findViewById(R.id.home_to_choose_status);
		home_to_tv = (ImageView) view.findViewById(R.id.home_to_tv);
		home_to_search = (ImageView) view.findViewById(R.id.home_to_search);
		home_baby_fetus_grow = (ImageView) view.findViewById(R.id.home_baby_fetus_grow);
		home_baby_mom_change = (ImageView) view.findViewById(R.id.home_baby_mom_change);
		hidden_bg = (LinearLayout) view.findViewById(R.id.hidden_bg);
		hot_posts_list = (ListView) view.findViewById(R.id.hot_posts_list);
		// Both this view and tv_baby_switch open the same user info screen.
		View test = view.findViewById(R.id.test);
		test.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mIntent = new Intent(mContext, MuYing_Personage_userinfor_UsaeZT.class);
				startActivity(mIntent);
			}
		});
		view.findViewById(R.id.tv_baby_switch).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mIntent = new Intent(mContext, MuYing_Personage_userinfor_UsaeZT.class);
				startActivity(mIntent);
			}
		});

		home_baby_pager = (AutoViewPager) view.findViewById(R.id.home_baby_pager);

		// 下半部分
		view.findViewById(R.id.linearlayout_pregnant_doubt).setOnClickListener(this);
		view.findViewById(R.id.linearlayout_pregnant_Rumour).setOnClickListener(this);
		view.findViewById(R.id.rl_father).setOnClickListener(this);
		view.findViewById(R.id.rl_mother).setOnClickListener(this);
		view.findViewById(R.id.rl_needthings).setOnClickListener(this);
		view.findViewById(R.id.rl_goodmothertips).setOnClickListener(this);
		view.findViewById(R.id.rl_baby).setOnClickListener(this);
		home_baby_letter = (ImageView) view.findViewById(R.id.home_baby_letter);
		home_baby_letter.setOnClickListener(this);
		tv_momrecomendcount = (TextView) view.findViewById(R.id.tv_momrecomendcount);
		tv_mothercount = (TextView) view.findViewById(R.id.tv_mothercount);
		tv_fathercount = (TextView) view.findViewById(R.id.tv_fathercount);
		tv_goodscount = (TextView) view.findViewById(R.id.tv_goodscount);

		iv_gg_close = (ImageView) view.findViewById(R.id.iv_gg_close);
		rl_gg = (RelativeLayout) view.findViewById(R.id.rl_gg);
		vpsv = (ViewPageScrollView) view.findViewById(R.id.vpsv);
		vpsv.setOnScrollMoveListener(this);
		// Hides the banner. onScrollOverTop shows it again and reloads ads only while it is
		// hidden.
		iv_gg_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rl_gg.setVisibility(View.GONE);
			}
		});

	}

	private ImageView home_baby_letter;

	@Override
	public void onClick(View v) {
		// Day-related screens get daynumber as "time". The two search fields open the same search
		// type, id 1; only the nutrition one waits for a result, with code 1001, which goes
		// through onActivityResult to imageAcquire.
		switch (v.getId()) {
		case R.id.l1:
			startActivity(new Intent(mContext, ActivityMore.class));
			break;
		// 公共讨论区
		case R.id.l123:
			startActivity(new Intent(mContext, ActivityPics.class));
			break;
		case R.id.home_baby_letter:
			// Clears the new-message badge that onEvent shows.
			view.findViewById(R.id.home_baby_newmsg).setVisibility(View.GONE);
			mIntent = new Intent(mContext, MsgActivity.class);
			startActivity(mIntent);
			break;
		case R.id.home_search:
			mIntent = new Intent(mContext, SearchActivity1.class);
			startActivity(mIntent);
			break;
		case R.id.home_to_search:
			mIntent = new Intent(mContext, SearchTypeActivity.class);
			mIntent.putExtra("id", 1);
			mIntent.putExtra("title", "母婴专家知识视频");
			startActivity(mIntent);
			break;
		case R.id.home_to_tv:
			mIntent = new Intent(mContext, MuYing_GC_HomePageActity.class);
			startActivity(mIntent);
			break;
		case R.id.home_baby_fetus_grow:
			mIntent = new Intent(mContext, DateStatusActivity.class);
			mIntent.putExtra("id", 1);
			mIntent.putExtra("title", "胎儿发育");
			startActivity(mIntent);
			break;
		case R.id.home_baby_mom_change:
			mIntent = new Intent(mContext, DateStatusActivity.class);
			mIntent.putExtra("id", 2);
			mIntent.putExtra("title", "妈妈变化");
			startActivity(mIntent);
			break;
		case R.id.linearlayout_pregnant_Rumour:
			startActivity(new Intent(mContext, RefuteRumourActivity.class));
			break;
		case R.id.linearlayout_pregnant_doubt:
			startActivity(new Intent(mContext, DoubtActivity.class));
			break;
		case R.id.rl_baby:
			mIntent = new Intent(mContext, BabyChangeActivity.class);
			mIntent.putExtra("time", daynumber);
			startActivity(mIntent);
			break;
		case R.id.rl_mother:
			mIntent = new Intent(mContext, FutureMotherListActivity.class);
			mIntent.putExtra("time", daynumber);
			startActivity(mIntent);
			break;
		case R.id.rl_father:
			mIntent = new Intent(mContext, FutureFatherListActivity.class);
			mIntent.putExtra("time", daynumber);
			startActivity(mIntent);
			break;
		case R.id.rl_needthings:
			mIntent = new Intent(mContext, NeedThingsSoftActivity.class);
			mIntent.putExtra("time", daynumber);
			mIntent.putExtra("usertype", Constant.PREGNANT);
			startActivity(mIntent);
			break;
		case R.id.rl_goodmothertips:
			mIntent = new Intent(mContext, GoodMotherRecommendListActivity.class);
			mIntent.putExtra("time", daynumber);
			mIntent.putExtra("usertype", Constant.PREGNANT);
			startActivity(mIntent);
			break;
		case R.id.home_nutrition_search:
			mIntent = new Intent(mContext, SearchTypeActivity.class);
			mIntent.putExtra("id", 1);
			mIntent.putExtra("title", "母婴专家知识视频");
			startActivityForResult(mIntent, 1001);
			break;
		}
	}

	/**
	 * Current day index. init sets it and onPageSelected updates it.
	 */
	int time;

	/**
	 * Turns the stored date into a day index between 1 and 279 or above. The gap from
	 * DateUtil.getGapCount is subtracted from 279, a negative result is made positive, and 0
	 * becomes 1. For example, a gap of 100 gives 179, a gap of 300 gives 21, and a gap of 279
	 * gives 1.
	 */
	public void init() {
		mGson = new Gson();
		sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		mHttpUtils = new HttpUtils();

		huaiyuntime = sp.getString("huaiyuntime", "-1");

		Date chushengDate = null;
		Date nowDate = null;

		DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

		// If parsing fails, the stack trace is printed and both dates stay null when passed on.
		try {
			chushengDate = fmt.parse(huaiyuntime);
			nowDate = new Date();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		time = DateUtil.getGapCount(chushengDate, nowDate);

		time = 279 - time;
		// The cast to long does not change the comparison; it only selects the absolute value for
		// negative days.
		time = (long) time < 0 ? Math.abs(time) : time;

		time = time == 0 ? 1 : time;
		changeTips(time);
		requestIndex(time);
	}

	/**
	 * Stores the day in daynumber before sending, so the response's welcome image goes to that
	 * day's page. Posts usertype, daynumber and userid, and ignores failures.
	 */
	public void requestIndex(int time) {
		daynumber = time;
		mRequestParams = new RequestParams();
		SharedPreferences sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String userid = sp.getString("userid", "");
		mRequestParams.addBodyParameter("usertype", Constant.PREGNANT + "");
		mRequestParams.addBodyParameter("daynumber", time + "");
		mRequestParams.addBodyParameter("userid", userid + "");
		mHttpUtils.send(HttpMethod.POST, "http://203.0.113.10:8080/YanLu/gather/index.do?", mRequestParams,
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException ex, String data) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				parseIndex(data.result);
			}
		});

	}

	/**
	 * Reads only the first element of the returned list, filling the four counters, the hot posts
	 * list and the welcome image of the page at daynumber. Any exception is swallowed and leaves
	 * the remaining widgets as they were. This includes an empty list, or an empty mFragments
	 * before the pager exists.
	 */
	public void parseIndex(String json) {
		try {

			GsonBuilder mGsonBuilder = new GsonBuilder();
			// Replaces the shared mGson, so later parseData and parseGG calls also use this
			// boolean deserializer.
			mGsonBuilder.registerTypeAdapter(boolean.class, new JsonBooleanDeserializer());
			mGson = mGsonBuilder.create();

			List<IndexData> indexDatas = mGson.fromJson(json, new TypeToken<List<IndexData>>() {
			}.getType());

			tv_momrecomendcount.setText(indexDatas.get(0).getMomrecomendcount() + "");
			tv_mothercount.setText(indexDatas.get(0).getMothercount() + "");
			tv_fathercount.setText(indexDatas.get(0).getFathercount() + "");
			tv_goodscount.setText(indexDatas.get(0).getGoodscount() + "");

			mMainPostEntities = indexDatas.get(0).getTiezilist();
			// With no posts the list keeps its previous adapter, if any.
			if (mMainPostEntities.size() != 0) {
				mHotPostAdapter = new HotPostAdapter1(mMainPostEntities, mContext);
				hot_posts_list.setAdapter(mHotPostAdapter);
			}

			mFragments.get(daynumber).setImage(null, indexDatas.get(0).getWelcomeimg());

		} catch (Exception e) {
		}

	}

	/**
	 * Clamps negative and zero days to 1 and asks for page 1 of kind 2 for that day.
	 */
	public void requestDAta(int time) {
		if (time < 0) {
			time = 1;
		}
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("page", "1");
		mRequestParams.addBodyParameter("kind", "2");
		mRequestParams.addBodyParameter("daynumber", (time == 0 ? 1 : time) + "");
		System.out.println("调试数据 requestDAta(int pos)：pos=" + time);

		mHttpUtils.send(HttpMethod.POST, "http://203.0.113.10:8080/YanLu/homePage/list.do", mRequestParams,
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException ex, String data) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				System.out.println("调试数据 requestDAta(int pos)：json=" + data.result);
				// a home that was left before its day data came has no child fragment manager for the day pager
				if (isAdded()) {
					parseData(data.result);
				}

			}
		});
	}

	private NewShouyeEntity newShouyeEntities;

	/**
	 * Parses the day data and rebuilds the whole pager from it.
	 */
	public void parseData(String json) {
		newShouyeEntities = mGson.fromJson(json, new TypeToken<NewShouyeEntity>() {
		}.getType());

		initPager();
	}

	public void setListener() {
		home_to_search.setOnClickListener(this);
		home_to_tv.setOnClickListener(this);
		home_search.setOnClickListener(this);
		home_nutrition_search.setOnClickListener(this);
		home_baby_mom_change.setOnClickListener(this);
		home_baby_fetus_grow.setOnClickListener(this);
	}

	BabyFragment babyFragment;

	/**
	 * Builds pages 0 to 279. Only the page equal to this.time receives the first grow-up record
	 * and user status, and only when a record exists. All other pages get the date and day only.
	 * The adapter and the starting page use the local copy, where 0 becomes 1.
	 */
	public void initPager() {
		mFragments = new ArrayList<BabyFragment>();
		int time = this.time;

		if (time == 0) {
			time = 1;
		}

		for (int i = 0; i < 280; i++) {
			if (i == this.time) {
				System.out.println("调试数据 initPager()：time=" + this.time);
				if (newShouyeEntities.getGrowUpRecord().size() <= 0) {
					babyFragment = new BabyFragment(i, huaiyuntime, this.time, this);
				} else {
					babyFragment = new BabyFragment(i, newShouyeEntities.getGrowUpRecord().get(0),
							newShouyeEntities.getUserStatus(), this, huaiyuntime);
				}
				mFragments.add(babyFragment);
			} else {
				babyFragment = new BabyFragment(i, huaiyuntime, this.time, this);
				mFragments.add(babyFragment);
			}
		}
		mBabyPageAdapter = new BabyPageAdapter(getChildFragmentManager(), mFragments, time);
		home_baby_pager.setAdapter(mBabyPageAdapter);
		home_baby_pager.setCurrentItem(time);
		home_baby_pager.setOffscreenPageLimit(0);
		// The listener is attached after setCurrentItem, so the initial selection does not run
		// onPageSelected or resend the index request.
		home_baby_pager.setOnPageChangeListener(this);
	}

	/**
	 * Rebuilds 280 pages numbered from time1 (0 becomes 1) upward, each given the first grow-up
	 * record, so the grow-up list must not be empty. It then asks the page at the unclamped time
	 * to load that record.
	 */
	public void initPager(int time) {
		mFragments = new ArrayList<BabyFragment>();

		int time1 = time;

		if (time1 == 0) {
			time1 = 1;
		}
		newShouyeEntities.getGrowUpRecord().size();

		if (!(mFragments.size() == 280)) {
			for (int i = 0; i < 280; i++) {
				babyFragment = new BabyFragment(time1 + i, newShouyeEntities.getGrowUpRecord().get(0),
						newShouyeEntities.getUserStatus(), this, huaiyuntime);
				mFragments.add(babyFragment);
			}

			mBabyPageAdapter = new BabyPageAdapter(getChildFragmentManager(), mFragments, time1);
			home_baby_pager.setAdapter(mBabyPageAdapter);
			// Jumps without animation.
			home_baby_pager.setCurrentItem(time1, false);
			home_baby_pager.setOffscreenPageLimit(0);
			home_baby_pager.setOnPageChangeListener(this);

		}

		mBabyPageAdapter.getItem(time).requestData((newShouyeEntities.getGrowUpRecord().get(0)));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.require_read_list:
			Toast.makeText(mContext, "正在升级", Toast.LENGTH_LONG).show();
			break;

		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {

		time = position;

		if (mFragments.get(position).isVisible()) {
			mFragments.get(position).requestData(position);
		}

		changeTips(position);

		requestIndex(position);

	}

	/**
	 * The two earlier labels stop at 0 and the later ones are not capped. Position 1 shows 0, 0,
	 * 1, 2, 3; position 279 shows 277 to 281.
	 */
	public void changeTips(int position) {

		if (-2 + position < 0) {
			home_baby_scroll_1.setText("宝宝\n0天");
		} else {
			home_baby_scroll_1.setText("宝宝\n" + (-2 + position) + "天");

		}
		if (-1 + position < 0) {
			home_baby_scroll_2.setText("宝宝\n0天");
		} else {
			home_baby_scroll_2.setText("宝宝\n" + (-1 + position) + "天");
		}

		home_baby_scroll_3.setText("宝宝\n" + position + "天");
		home_baby_scroll_4.setText("宝宝\n" + (1 + position) + "天");
		home_baby_scroll_5.setText("宝宝\n" + (2 + position) + "天");

	}

	/**
	 * Opens the same user info screen as the test and tv_baby_switch views.
	 */
	public void click(View v) {
		mIntent = new Intent(mContext, MuYing_Personage_userinfor_UsaeZT.class);
		startActivity(mIntent);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);

		 try {
			Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
			field.setAccessible(true);
			field.set(this, null);
			} catch (NoSuchFieldException e) {
			e.printStackTrace();
			} catch (IllegalArgumentException e) {
			e.printStackTrace();
			} catch (IllegalAccessException e) {
			e.printStackTrace();
			}
	}

	ImageAcquire imageAcquire = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		imageAcquire.ActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void LoadOk(final File file, Bitmap bitmap) {

		SharedPreferences sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String userid = sp.getString("userid", "");
		mRequestParams = new ExpandRequestParams();
		mRequestParams.addBodyParameter("fileName", file);
		mRequestParams.addBodyParameter("usertype", Constant.PREGNANT + "");
		mRequestParams.addBodyParameter("userid", userid + "");

		mHttpUtils.send(HttpMethod.POST, "http://203.0.113.10:8080/YanLu/user/uploadimg.do?", mRequestParams,
				new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException ex, String data) {
				Toast.makeText(mContext, "上传失败", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				mFragments.get(daynumber).setImage(file, "");
			}
		});

	}

	@Override
	public void LoadFail(String err) {

	}

	@Override
	public Bitmap getPicFromCamera() {
		imageAcquire.getPicByCamera(this);
		return null;
	}

	@Override
	public Bitmap getPicFromMedia() {
		imageAcquire.getPicByMedia(this);
		return null;
	}

	// ---------------------------------------------

	public void requestGG(int positionCode) {
		SharedPreferences sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String userid = sp.getString("userid", "");
		String url = "http://203.0.113.10:8080/YanLu/advert/list.do?";

		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("userid", userid);
		mRequestParams.addBodyParameter("positioncode", positionCode + "");
		mHttpUtils.send(HttpMethod.POST, url, mRequestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException ex, String data) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				parseGG(data.result);// 广告有数据
			}
		});
	}

	/**
	 * A null parse result becomes an empty list, and the banner is built only when at least one ad
	 * exists.
	 */
	public void parseGG(String json) {
		propagandas = mGson.fromJson(json, new TypeToken<List<Propaganda>>() {
		}.getType());
		if (propagandas == null) {
			propagandas = new ArrayList<Propaganda>();
		}
		if (propagandas.size() != 0) {
			initPropaganda(propagandas.size());
		}
	}

	/**
	 * Builds one dot and one image view per ad, with the first dot focused, and loads each image
	 * through the shared BitmapUtils using a fallback image. Because getCount equals size, every
	 * position % length is the position itself.
	 */
	private void initPropaganda(final int size) {
		// 广告
		viewPager = (AutoViewPager) view.findViewById(R.id.viewpager);
		// 广告下面为说的分区点
		group = (ViewGroup) view.findViewById(R.id.viewGroup);

		// 清空数据
		group.removeAllViews();

		// 设置点的个数
		tips = new ImageView[size];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(mContext);

			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			lp.setMargins(0, 0, 5, 5);
			imageView.setLayoutParams(lp);

			tips[i] = imageView;
			// 默认设置第一个为选中状态
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}

			group.addView(imageView);
		}

		BitmapUtils bitmapUtils = BaseApplication.baseApplication.getBitmapUtils();

		bitmapUtils.configDefaultLoadFailedImage(R.drawable.branner_fail_img);

		mImageViews = new ImageView[size];

		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageView = new ImageView(mContext);

			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.branner_fail_img); // 设置默认图片

			mImageViews[i] = imageView;
			if (propagandas.size() > 0) {
				bitmapUtils.display(imageView, propagandas.get(i).getImgpath());
			}
		}

		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return size;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((AutoViewPager) container).removeView(mImageViews[position % mImageViews.length]);
			}

			@Override
			public Object instantiateItem(View container, final int position) {
				View view = mImageViews[position % mImageViews.length];
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext, GTMsgDetailActivity.class);
						if (propagandas.size() > 0) {
							// Clicks within 500 ms of the last accepted one only show a toast.
							// Otherwise the detail page opens when the ad has a URL, and the click
							// time is recorded even when it has none.
							if (System.currentTimeMillis() - lastClickTime <= 500) {
								Toast.makeText(mContext, "点那么快,不累吗宝", Toast.LENGTH_SHORT).show();
							} else {
								if (propagandas.get(position % size).getUrl() != null) {
									intent.putExtra("url", propagandas.get(position % size).getUrl());
									startActivity(intent);
								}
								lastClickTime = System.currentTimeMillis();
							}
						} else {
							intent.putExtra("url", "http://www.company.example");
						}

					}
				});

				// addView throws if the view still has a parent; the catch keeps that from
				// crashing instantiateItem.
				try {
					((ViewPager) container).addView(view, 0);
				} catch (Exception e) {
				}
				return mImageViews[position % mImageViews.length];
			}
		};
		viewPager.setAdapter(mPagerAdapter);

		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				setImageBackground(arg0 % mImageViews.length);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		viewPager.setCurrentItem(0);
		// A single ad gets no auto-advance.
		if (propagandas.size() > 1) {
			initTimer(propagandas.size());
		}
	}

	/**
	 * The Handler is created on the calling thread, so page changes run there, while the TimerTask
	 * runs on the timer's own thread and only posts an empty message. The first step comes after 1
	 * s, then every 20 s, wrapping after the last page: with 3 ads, 0, 1, 2, 0.
	 */
	private void initTimer(final int size) {
		// 自动播放处理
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
		// 广告倒计时
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 1000, 20000);
	}

	/**
	 * Focuses the dot at the given index and unfocuses the rest; tips must already be built.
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

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the auto-advance that onPause cancelled, but only once at least two ads are
		// loaded.
		if (propagandas.size() > 1) {
			initTimer(propagandas.size());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			if (timer != null) {
				timer.cancel();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onScrollOverTop() {
		if (rl_gg.getVisibility() == View.GONE) {
			requestGG(Constant.GG_TOP);
			rl_gg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called by EventBus for each PublicNewMsgEvent; shows the new-message badge that a letter
	 * click hides.
	 */
	public void onEvent(PublicNewMsgEvent publicNewMsgEvent) {
		view.findViewById(R.id.home_baby_newmsg).setVisibility(View.VISIBLE);
	}
}
