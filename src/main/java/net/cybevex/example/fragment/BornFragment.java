/*
 * Runs the home screen for the after-birth stage. On view creation it works out the baby's age in
 * days from the stored birth date. It then asks the server for the index counts, hot posts and
 * welcome image, and for the day-pager body, which becomes one BornCenterFragment page per day
 * index. The fields daynumber and time say which day is current, mFragments is indexed by that
 * day, and every request goes through mHttpUtils, so init must run before any request or parse.
 * Scrolling past the top reveals an ad header that loads ads and auto-advances them on a Timer
 * while the fragment is resumed.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lidroid.xutils.http.client.HttpRequest;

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
import net.cybevex.example.AssistedFoodActivity;
import net.cybevex.example.BabyAbnormalActivity;
import net.cybevex.example.BaseApplication;
import net.cybevex.example.BornRequireInfoActivity;
import net.cybevex.example.DateStatusActivity;
import net.cybevex.example.EarlyEducationActivity;
import net.cybevex.example.FatherListActivity;
import net.cybevex.example.GTMsgDetailActivity;
import net.cybevex.example.GoodMotherRecommendListActivity;
import net.cybevex.example.MotherListActivity;
import net.cybevex.example.MuYing_GC_HomePageActity;
import net.cybevex.example.MuYing_Personage_userinfor_UsaeZT;
import net.cybevex.example.MuYing_TieziDetails;
import net.cybevex.example.NeedThingsSoftActivity;
import net.cybevex.example.OldListActivity;
import net.cybevex.example.OnGetPicListener;
import net.cybevex.example.R;
import net.cybevex.example.SearchActivity1;
import net.cybevex.example.SearchTypeActivity;
import net.cybevex.example.adapter.BabyBornPageAdapter;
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

/**
 * Implements every listener interface itself, so this one instance handles list item clicks,
 * day-pager page changes, view clicks, image-acquisition results, picture-source requests and the
 * scroll view's over-top callback.
 */
public class BornFragment extends Fragment implements AdapterView.OnItemClickListener,ViewPager.OnPageChangeListener,View.OnClickListener,OnImageAcquire,OnGetPicListener,ViewPageScrollView.OnScrollMoveListener{
	BabyFragment babyFragment;
	Context mContext;
	LinearLayout hidden_bg;
	TextView home_baby_scroll_1;
	TextView home_baby_scroll_2;
	TextView home_baby_scroll_3;
	TextView home_baby_scroll_4;
	TextView home_baby_scroll_5;
	EditText home_search;
	FrameLayout home_to_choose_status; 
	ImageView home_to_tv, home_to_search;
	ListView hot_posts_list;
	AutoViewPager home_baby_pager;
	ImageView home_to_born_require_info;
	HttpUtils mHttpUtils;
	RequestParams mRequestParams;
	Gson mGson;
	List<MainPostEntity> mMainPostEntities;
	HotPostAdapter1 mHotPostAdapter;
	List<RequireGoodsEntity> mRequireGoodsEntities;
	RequireGoodsAdapter mRequireGoodsAdapter;
	/**
	 * Indexed by day number: parseIndex and LoadOk both call mFragments.get(daynumber), so
	 * position i in this list must be the page for day i.
	 */
	List<BornCenterFragment> mFragments=new ArrayList<BornCenterFragment>();
	BabyPageAdapter mBabyPageAdapter;
	int oldPostion;
	/**
	 * Baby's age in days worked out in init from the stored birth date; it is raised to at least 1
	 * and is the day the pager opens on.
	 */
	int time;
	BabyBornPageAdapter mBabyBornPageAdapter;
	/**
	 * Day of the last requestIndex call; it is passed to the list activities as the "time" extra
	 * and picks which page gets welcome or uploaded images.
	 */
	int daynumber=0;
	View view;
	SharedPreferences sp;
	/**
	 * Birth date read from preferences in yyyy-MM-dd form, or "-1" when none is stored.
	 */
	String chushengtime;
	/**
	 * Parsed from the home-page body response; initPager reads it, so it is only usable after
	 * parseData has run.
	 */
	private NewShouyeEntity newShouyeEntities;
	
	private TextView tv_momrecomendcount;
	private TextView tv_mothercount;
	private TextView tv_fathercount;
	private TextView tv_goodscount;
	private TextView tv_oldcount;
	Intent mIntent;
	private ImageView home_baby_letter;
	FragmentManager mFragmentManager;
	
	
	/**
	 * Public no-argument constructor that the framework uses when it recreates the fragment;
	 * mFragmentManager stays null on that path.
	 */
	public BornFragment() {
		
	}
	
	/**
	 * Only stores the given manager; the day pager below uses getChildFragmentManager instead.
	 */
	public BornFragment(FragmentManager mFragmentManager) {
		this.mFragmentManager = mFragmentManager;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registration lasts until onDetach, so a view recreated while the fragment stays attached
		// would otherwise try to register the same subscriber a second time.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);  //注册EventBus
		}
		view = inflater.inflate(R.layout.fragment_born_view, container, false);
		
		mContext=getActivity();
		// Without a host activity, the inflated view is returned bare and none of the setup below
		// runs, so the view fields and mHttpUtils stay null.
		if(mContext==null){
			return view;
		}
		// Order matters here: init calls changeTips, which writes to TextViews that initViews
		// finds. init also creates mHttpUtils and computes time, and requestDAta needs both.
		initViews();
		init();
		requestDAta(time);
		setListener();
		// Built last; onActivityResult, getPicFromCamera and getPicFromMedia all dereference it.
		imageAcquire=new ImageAcquire(getActivity(), this); 
		return view;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);  //注销EventBus
		// 重置子FragmentManager，避免再次附加时使用已销毁的实例
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			// A failed reflection step is only printed, and detaching has already completed by
			// this point.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up every view field and wires the click handlers; it must run before any method that
	 * touches those fields.
	 */
	public void initViews(){
		view.findViewById(R.id.l1).setOnClickListener(this);
		view.findViewById(R.id.l2).setOnClickListener(this);
		home_baby_scroll_1=(TextView) view.findViewById(R.id.home_baby_scroll_1);
		home_baby_scroll_2=(TextView) view.findViewById(R.id.home_baby_scroll_2);
		home_baby_scroll_3=(TextView) view.findViewById(R.id.home_baby_scroll_3);
		home_baby_scroll_4=(TextView) view.findViewById(R.id.home_baby_scroll_4);
		home_baby_scroll_5=(TextView) view.findViewById(R.id.home_baby_scroll_5);
		home_search=(EditText)view.findViewById(R.id.home_search);		
		home_to_choose_status=(FrameLayout) view.findViewById(R.id.home_to_choose_status);
		home_to_tv=(ImageView) view.findViewById(R.id.home_to_tv);
		home_to_search=(ImageView) view.findViewById(R.id.home_to_search);
		home_to_born_require_info=(ImageView) view.findViewById(R.id.home_to_born_require_info);
		hidden_bg=(LinearLayout) view.findViewById(R.id.hidden_bg);
		home_baby_pager=(AutoViewPager) view.findViewById(R.id.home_born_pager);
		hot_posts_list=(ListView) view.findViewById(R.id.hot_posts_list);
		
		view.findViewById(R.id.linearlayout_born_abnormal).setOnClickListener(this);
		view.findViewById(R.id.linearlayout_born_assisted).setOnClickListener(this);
		view.findViewById(R.id.linearlayout_born_education).setOnClickListener(this);
		view.findViewById(R.id.tv_born_switch).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                mIntent = new Intent(mContext,MuYing_Personage_userinfor_UsaeZT.class);
				startActivity(mIntent);
			}
		});
		
		home_baby_letter = (ImageView) view.findViewById(R.id.home_baby_letter);
		home_baby_letter.setOnClickListener(this);
		
		view.findViewById(R.id.rl_father).setOnClickListener(this);
		view.findViewById(R.id.rl_mother).setOnClickListener(this);
		view.findViewById(R.id.rl_needthings).setOnClickListener(this);
		view.findViewById(R.id.rl_goodmothertips).setOnClickListener(this);
		view.findViewById(R.id.rl_old).setOnClickListener(this);
		
		tv_momrecomendcount=(TextView) view.findViewById(R.id.tv_momrecomendcount);
		tv_mothercount=(TextView) view.findViewById(R.id.tv_mothercount);
		tv_fathercount=(TextView) view.findViewById(R.id.tv_fathercount);
		tv_goodscount=(TextView) view.findViewById(R.id.tv_goodscount);
		tv_oldcount=(TextView) view.findViewById(R.id.tv_oldcount);
		
		
		
		
		// Ad header views: the close button hides rl_gg, and onScrollOverTop shows it again.
		iv_gg_close = (ImageView) view.findViewById(R.id.iv_gg_close);
		rl_gg = (RelativeLayout) view.findViewById(R.id.rl_gg);
		
		vpsv = (ViewPageScrollView) view.findViewById(R.id.vpsv);
		// The scroll view reports over-top scrolls to onScrollOverTop on this fragment.
		vpsv.setOnScrollMoveListener(this);
		
		
		iv_gg_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Hiding the header is what lets the next over-top scroll reload ads, because
				// onScrollOverTop only acts while rl_gg is GONE.
				rl_gg.setVisibility(View.GONE);
				
			}
		});
		
	}
	public void setListener(){
		hot_posts_list.setOnItemClickListener(this);
		home_to_search.setOnClickListener(this);
		home_to_tv.setOnClickListener(this);
		home_to_born_require_info.setOnClickListener(this);
		home_search.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.l1:
			startActivity(new Intent(mContext, ActivityMore.class));
			break;
		case R.id.l2:
			startActivity(new Intent(mContext, ActivityPics.class));
			break;
		case R.id.home_baby_letter:
			// Clears the badge that onEvent shows when a new message arrives.
			view.findViewById(R.id.home_baby_newmsg).setVisibility(View.GONE);
			mIntent = new Intent(mContext,MsgActivity.class);
			startActivity(mIntent);
			break;
		case R.id.home_search:
			mIntent=new Intent(mContext, SearchActivity1.class);
			startActivity(mIntent);
			break;
		case R.id.rl_mother:
			mIntent = new Intent(mContext, MotherListActivity.class);
			
			System.out.println("time-----"+daynumber);
			mIntent.putExtra("time", daynumber);
			startActivity(mIntent);
			break;
		case R.id.rl_father:
			mIntent = new Intent(mContext, FatherListActivity.class);
			mIntent.putExtra("time", daynumber);
			startActivity(mIntent);
			break;
		case R.id.rl_needthings:
			mIntent = new Intent(mContext, NeedThingsSoftActivity.class);
			mIntent.putExtra("time", daynumber);
			mIntent.putExtra("usertype", Constant.BORN);
			startActivity(mIntent);
			break;
		case R.id.rl_goodmothertips:
			mIntent = new Intent(mContext, GoodMotherRecommendListActivity.class);
			mIntent.putExtra("time", daynumber);
			mIntent.putExtra("usertype", Constant.BORN);
			startActivity(mIntent);
			break;
		case R.id.home_to_search:
			mIntent=new Intent(mContext, SearchTypeActivity.class);
			mIntent.putExtra("id", 1);
			mIntent.putExtra("title", "母婴专家知识视频");
			startActivity(mIntent);
			break;
		case R.id.home_nutrition_search:
			mIntent=new Intent(mContext, SearchTypeActivity.class);
			mIntent.putExtra("id", 1);
			mIntent.putExtra("title", "母婴专家知识视频");
			// The result comes back through onActivityResult, which passes every result to
			// imageAcquire.
			startActivityForResult(mIntent, 1001);
			break;
		case R.id.born_baby_grow:
			mIntent=new Intent(mContext, DateStatusActivity.class);
			mIntent.putExtra("id", 3);
			mIntent.putExtra("title", "宝宝发育");
			startActivity(mIntent);
			break;
		case R.id.home_to_tv:
			mIntent=new Intent(mContext, MuYing_GC_HomePageActity.class);
			startActivity(mIntent);
			break;
		case R.id.linearlayout_born_abnormal:		
			startActivity(new Intent(mContext, BabyAbnormalActivity.class));
			break;
		case R.id.linearlayout_born_assisted:
			startActivity(new Intent(mContext, AssistedFoodActivity.class));
			break;
		case R.id.linearlayout_born_education:
			startActivity(new Intent(mContext, EarlyEducationActivity.class));
			break;
		case R.id.home_to_born_require_info:
			mIntent=new Intent(mContext, BornRequireInfoActivity.class);
			startActivity(mIntent);
			break;
		case R.id.rl_old:
			mIntent = new Intent(mContext, OldListActivity.class);
			mIntent.putExtra("time", daynumber);
			startActivity(mIntent);
			break;
		}
	}
	/**
	 * Creates the Gson, preferences, HTTP client and post list. It then derives time from the
	 * birth date: a missing date gives 1, otherwise it uses DateUtil.getGapCount of the birth date
	 * and now.
	 */
	public void init(){
		mGson=new Gson();
		sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		mHttpUtils=new HttpUtils();
		mMainPostEntities=new ArrayList<MainPostEntity>();
		// The "-1" default marks the case where no birth date has been saved.
		chushengtime = sp.getString("chushengtime", "-1");
		if(!chushengtime.equals("-1")){
			DateFormat fmt =new SimpleDateFormat("yyyy-MM-dd");
			Date chuDate = null;
			Date nowDate=null;
			try {
				chuDate = fmt.parse(chushengtime);
				nowDate = new Date();
			} catch (ParseException e) {
				e.printStackTrace();
			} 
			// When parsing fails, chuDate stays null and is still passed to getGapCount.
			time = DateUtil.getGapCount(chuDate,nowDate);
		}else{
			time=1;
		}
		// A zero-day gap is moved to day 1, so the pager never starts on day 0.
		if(time==0){
			time = 1;
		}
		changeTips(time);
		// Also stores time in daynumber before the request is sent.
		requestIndex(time);
	}
	/**
	 * Builds a fixed number of day pages, one per index. Only the page whose index equals time
	 * gets the server's first growth record, and only when that list is non-empty; every other
	 * page gets just its index and the birth date. For example, with time 5, page 5 holds record 0
	 * and the pager opens on item 5.
	 */
	public void initPager(){
		mFragments=new ArrayList<BornCenterFragment>();
		int cu=time;
		if(cu==0){
			cu=1;
		}
		for (int i = 0; i < 3287; i++) {
			BornCenterFragment mCenterFragment=null;
			if(i==time){
				// Assumes newShouyeEntities is already parsed; parseData assigns it just before
				// calling this.
				if(newShouyeEntities.getGrowUpRecord().size() <=0){
					mCenterFragment=new BornCenterFragment(i,chushengtime,this);
				}else{
				mCenterFragment=new BornCenterFragment(i, (NewgrowUpRecord) newShouyeEntities.getGrowUpRecord().get(0),newShouyeEntities.getUserStatus(), this,chushengtime);

				}
			}else{
				mCenterFragment=new BornCenterFragment(i,chushengtime,this);
			}
			mFragments.add(mCenterFragment);
		}
		// Pages are nested fragments, so they go through the child manager together with the
		// starting day cu.
		mBabyBornPageAdapter=new BabyBornPageAdapter(getChildFragmentManager(), mFragments, cu);
		home_baby_pager.setAdapter(mBabyBornPageAdapter);
		home_baby_pager.setCurrentItem(cu);
		// ViewPager raises an off-screen limit below 1 to its default of 1, so neighbouring pages
		// are still created.
		home_baby_pager.setOffscreenPageLimit(0);
		// Routes page selection to onPageSelected here, which reloads the index data for the new
		// day.
		home_baby_pager.setOnPageChangeListener(this);
		changeTips(cu);
	}
	/**
	 * 通过服务器返回的数据创建fragment
	 * @param time
	 */
	public void initPager(int time){
		mFragments=new ArrayList<BornCenterFragment>();
		int cu=time;
		if(cu==0){
			cu=1;
		}
		
		int size=newShouyeEntities.getGrowUpRecord().size();
		for (int i = 0; i < size; i++) {
			BornCenterFragment mCenterFragment=new BornCenterFragment(i,(NewgrowUpRecord) newShouyeEntities.getGrowUpRecord().get(i),newShouyeEntities.getUserStatus(), this,chushengtime);
			mFragments.add(mCenterFragment);
		};
		mBabyBornPageAdapter=new BabyBornPageAdapter(getChildFragmentManager(), mFragments, cu);
		home_baby_pager.setAdapter(mBabyBornPageAdapter);
		home_baby_pager.setCurrentItem(0);
		home_baby_pager.setOnPageChangeListener(this);
		// Stops the parent from intercepting touches as soon as the pager is touched, so the
		// enclosing scroll view does not take horizontal drags. Returning false still lets the
		// pager handle the event.
		home_baby_pager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true); 
				return false;
			}
		});
		// ViewPager holds a single listener set this way, so this replaces the one set just above.
		// In this mode, onPageSelected on the fragment never runs and no index request follows a
		// page change.
		home_baby_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				home_baby_pager.getParent().requestDisallowInterceptTouchEvent(true);
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		changeTips(cu);
	}	
	/**
	 * 请求首页数据
	 * @param pos
	 */
	public void requestIndex(int pos){
		// Stored before sending, so that when the reply arrives the welcome image goes to the page
		// for this day.
		daynumber=pos;
		SharedPreferences sp=mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String userid = sp.getString("userid", "");
		
		 mRequestParams=new RequestParams();
		 mRequestParams.addBodyParameter("usertype", Constant.BORN+"");
		 mRequestParams.addBodyParameter("daynumber",pos+"");
		 // userid is the empty string when no user id is saved.
		 mRequestParams.addBodyParameter("userid", userid+"");
		 mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/api/gather/index.do?", mRequestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException ex, String data) {	
				// On failure only a line is printed, and the counts and posts keep their earlier
				// values.
				System.out.println("hahha");
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				parseIndex(data.result);
			}
			 
		 });
	}
	/**
	 * 解析首页数据
	 * @param json
	 */
	public void parseIndex(String json){
		try {
			// The built Gson replaces mGson, so later parseData, parseGG and parseRequireGoods
			// calls also use the custom boolean deserializer.
			GsonBuilder gb = new GsonBuilder();
			  gb.registerTypeAdapter(boolean.class, new JsonBooleanDeserializer());
			  mGson = gb.create();
			

			
			List<IndexData> mIndexDatas=mGson.fromJson(json, new TypeToken<List<IndexData>>(){}.getType());
			tv_momrecomendcount.setText(mIndexDatas.get(0).getMomrecomendcount()+"");
			tv_mothercount.setText(mIndexDatas.get(0).getMothercount()+"");
			tv_fathercount.setText(mIndexDatas.get(0).getFathercount()+"");
			tv_goodscount.setText(mIndexDatas.get(0).getGoodscount()+"");
			tv_oldcount.setText(mIndexDatas.get(0).getOldmancount()+"");
			mMainPostEntities=mIndexDatas.get(0).getTiezilist();
			// An empty post list keeps the previous adapter, although mMainPostEntities has
			// already been replaced.
			if(mMainPostEntities.size()!=0)
			{
			  mHotPostAdapter=new HotPostAdapter1(mMainPostEntities, mContext);
			  hot_posts_list.setAdapter(mHotPostAdapter);
			}
			// mFragments starts empty, so before the pager is built this get throws and is
			// swallowed by the catch below.
			mFragments.get(daynumber).setImage(null, mIndexDatas.get(0).getWelcomeimg());
		
			
		} catch (Exception e) {
		}

	}
	
	/**
	 * 请求首页主体
	 */
	public void requestDAta(int pos){
		 mRequestParams=new RequestParams();
		 mRequestParams.addBodyParameter("page", "1");
		 mRequestParams.addBodyParameter("kind", "3");
		 mRequestParams.addBodyParameter("daynumber", pos==0?"1":pos+"");
		 mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/api/homePage/list.do", mRequestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException ex, String data) {	
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				// FragActivity replaces this first home with the chosen stage's at once: a detached
				// fragment has no child fragment manager for the day pager
				if (isAdded()) {
					parseData(data.result);
				}
			}
			 
		 });
	}
	/**
	 * 请求今日必做
	 */
	public void requestRequireDo(String pos){
		 mRequestParams=new RequestParams();
		 mRequestParams.addBodyParameter("t_id", "3");
		 mRequestParams.addBodyParameter("time", pos);
		 mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/api/jinribizuo/list.do", mRequestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException ex, String data) {	
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				parseRequireDo(data.result);
			}
			 
		 });
	}
	/**
	 * 解析今日必做
	 * @param json
	 */
	public void parseRequireDo(String json){		
	}
	
	/**
	 * 解析首页主体
	 * @param json
	 */
	public void parseData(String json){	
		// mGson is either the plain instance from init or the one parseIndex built, depending on
		// which reply came first.
		newShouyeEntities = mGson.fromJson(json, new TypeToken<NewShouyeEntity>(){}.getType());
		// Uses the no-argument initPager, the version that builds the fixed range of day pages.
		initPager();		
	}
	/**
	 * 请求今日必读
	 */
	public void requestRequireRead(String pos){
		 mRequestParams=new RequestParams();
		 // Sends pos plus 1000; for example "12" goes out as "1012". A non-numeric pos throws
		 // NumberFormatException before any request is made.
		 mRequestParams.addBodyParameter("time", (Integer.parseInt(pos)+1000)+"");
		 mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/api/jinribidu/list.do", mRequestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException ex, String data) {	
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				parseRequireRead(data.result);
			}
			 
		 });
	}
	/**
	 * 解析今日必读
	 * @param json
	 */
	public void parseRequireRead(String json){		
	}
	
	/**
	 * 请求营养指导列表
	 */
	public void requestNutritionList(){
		 mRequestParams=new RequestParams();
		 mRequestParams.addBodyParameter("zilei_id", "1");
		 mRequestParams.addBodyParameter("start", "0");
		 mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/api/yingyangzhongxin/findYingYangList.do", mRequestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException ex, String data) {	
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				parseNutritionList(data.result);
			}
			 
		 });
	}
	/**
	 * 解析营养指导列表
	 * @param json
	 */
	public void parseNutritionList(String json){		
	}

	/**
	 * 请求热点帖
	 */
	public void requestHotPosts(){
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/api/tiezi/listone.do",  new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException ex, String data) {	
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				parseHotPosts(data.result);
			}
			 
		 });
	}
	/**
	 * 解析热点帖
	 * @param json
	 */
	public void parseHotPosts(String json){		
	}
	
	/**
	 * 请求本周必备
	 */
	public void requestRequireGoods(){
		 mRequestParams=new RequestParams();
		 // Sends the current age in days as the shijian parameter.
		 mRequestParams.addBodyParameter("shijian", time+"");
		 mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/api/benzhoubibei/list.do", mRequestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException ex, String data) {	
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				parseRequireGoods(data.result);
			}
			 
		 });
	}
	/**
	 * 解析本周必备
	 * @param json
	 */
	public void parseRequireGoods(String json){
		mRequireGoodsEntities=mGson.fromJson(json,new TypeToken<List<RequireGoodsEntity>>(){}.getType());
		LinearLayout mLinearLayout;
		ImageView mImageView;
		TextView mTextView;
		List<View> views=new ArrayList<View>();
		int pagecount;
		// An empty list returns before any layout is inflated.
		if(mRequireGoodsEntities.size()==0)return;
		if(mRequireGoodsEntities.size()%4==0){
			pagecount=mRequireGoodsEntities.size()/4;
		}else{
			pagecount=mRequireGoodsEntities.size()/4+1;
		}
		for (int i = 0; i < pagecount; i++) {
			// The inflated layout's first four children must each be a LinearLayout holding an
			// ImageView followed by a TextView.
			LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.require_goods_item, null);
			int scope=(i+1)*4-1	;
			int k=0;
			// Stops at scope for a full page or at the end of the list for a partial one, while k
			// counts which child slot to fill.
			for (int j = (i)*4;j<=scope&&j<mRequireGoodsEntities.size(); j++) {
				mLinearLayout=(LinearLayout) ll.getChildAt(k);
				mImageView=(ImageView) mLinearLayout.getChildAt(0);
				mTextView=(TextView) mLinearLayout.getChildAt(1);
				mTextView.setText(mRequireGoodsEntities.get(j).getWupinming());
				k++;
			
			}
			views.add(ll);
		}
		mRequireGoodsAdapter=new RequireGoodsAdapter(views);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.hot_posts_list:
			mIntent=new Intent(mContext, MuYing_TieziDetails.class);
			mIntent.putExtra("postEntity", mMainPostEntities.get(position));
			startActivity(mIntent);
			break;
	    case R.id.require_read_list:
			Toast.makeText(mContext, "正在升级", Toast.LENGTH_LONG).show();
			break;
		}
		
		
	}
	private ImageView[] tips;
	private ViewGroup group;

	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Reached only for the pager built by initPager(), since initPager(int) replaces this
	 * listener.
	 */
	@Override
	public void onPageSelected(int position) {
		//isVisible()该Fragment是否正在显示界面
			if(mFragments.get(position).isVisible()){
			mFragments.get(position).requestData(position);
			}
		
		changeTips(position); 
		// Also moves daynumber to the new day, so welcome and uploaded images follow the selected
		// page.
		requestIndex(position);
	}
	/**
	 * Labels five day markers centred on position, with the two lower ones held at 0. For example,
	 * position 1 gives 0, 0, 1, 2, 3.
	 */
	public void changeTips(int position){
		
		if(position-2<0){
			home_baby_scroll_1.setText("宝宝"+"\n"+"0"+"天");
		}else{
			home_baby_scroll_1.setText("宝宝"+"\n"+(position-2)+"天");
		}
		if(position-1<0){
			home_baby_scroll_2.setText("宝宝"+"\n"+"0"+"天");
		}else{
			home_baby_scroll_2.setText("宝宝"+"\n"+(position-1)+"天");
		}
		home_baby_scroll_3.setText("宝宝"+"\n"+position+"天");
		home_baby_scroll_4.setText("宝宝"+"\n"+(position+1)+"天");
		home_baby_scroll_5.setText("宝宝"+"\n"+(position+2)+"天");
	}
	
	/**
	 * Opens the same user-info screen as the tv_born_switch handler.
	 */
	public void click(View v){
		mIntent = new Intent(mContext, MuYing_Personage_userinfor_UsaeZT.class);
        startActivity(mIntent); 
	}
	
	
	
	/**
	 * Stays null until the end of onCreateView.
	 */
	ImageAcquire imageAcquire=null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gives the result to imageAcquire, which was built with this fragment as its
		// OnImageAcquire callback.
		super.onActivityResult(requestCode, resultCode, data);
		imageAcquire.ActivityResult(requestCode, resultCode, data);
	}



	@Override
	public void LoadOk(final File file, Bitmap bitmap) {
		SharedPreferences sp=mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String userid = sp.getString("userid", "");
		mRequestParams=new ExpandRequestParams();
		mRequestParams.addBodyParameter("fileName", file);
		mRequestParams.addBodyParameter("usertype", Constant.BORN+"");
		mRequestParams.addBodyParameter("userid", userid+"");
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/api/user/uploadimg.do?", mRequestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException ex, String data) {
				// A failed upload shows a toast, and no page is changed.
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
	
	/***
	 * 广告数据
	 */
	private ImageView[] mImageViews;// 定义ImageView数组
	/**
	 * Starts as an empty list, so the size checks in onResume and the banner click handler work
	 * before any ads have loaded.
	 */
	public List<Propaganda> propagandas = new ArrayList<Propaganda>();
	/**
	 * At most one timer runs, because initTimer cancels the previous one before creating a new
	 * one.
	 */
	private Timer timer = null;// 定义定时器
	/**
	 * A banner click within 500 ms of the last accepted click is refused.
	 */
	private long lastClickTime;// 防止重复点击
	private AutoViewPager viewPager;
	private ImageView iv_gg_close;
	private RelativeLayout rl_gg;
	private ViewPageScrollView vpsv;
	/**
	 * 获取广告数据
	 */
	public void requestGG(int type){
		
		String userid = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "");
		String user_poistion = "http://203.0.113.10:8080/api/advert/list.do?";
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("userid",userid);
		mRequestParams.addBodyParameter("positioncode",type+"");
		mHttpUtils.send(HttpRequest.HttpMethod.POST, user_poistion, mRequestParams, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> data) {
				parseGG(data.result);
			}
			
			@Override
			public void onFailure(HttpException ex, String data) {
			}
		});
	}

	/**
	 * 解析广告数据
	 * @param json
	 */
	public void parseGG(String json){	
		// Replaces the list even when the reply is empty, so clicks on a banner already built fall
		// through to the default page.
		propagandas =  mGson.fromJson(json, new TypeToken<List<Propaganda>>(){}.getType());
		// A null parse result becomes an empty list, so the size checks that follow cannot throw.
		if(propagandas == null){
			propagandas = new ArrayList<Propaganda>();
		}
		if(propagandas.size()!=0){
		initPropaganda(propagandas.size());		
		}
		
	}
	
	/**
	 * Builds one indicator dot and one image page per ad, attaches an adapter whose click handler
	 * opens the ad's url, and starts auto-advance only when there is more than one ad.
	 */
	private void initPropaganda(final int size){
		viewPager = (AutoViewPager) view
				.findViewById(R.id.viewpager);
		group = (ViewGroup) view.findViewById(R.id.viewGroup);
		//小圆点的加入
		group.removeAllViews();
		tips = new ImageView[size];
		for(int i = 0; i < tips.length; i++){
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			lp.setMargins(0, 0, 5, 5);
			imageView.setLayoutParams(lp);
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}

			group.addView(imageView);
		}

		// The load-failure image is set on the application's shared BitmapUtils.
		BitmapUtils bitmapUtils=BaseApplication.baseApplication.getBitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.branner_fail_img);//设置默认异常图片
		
		mImageViews = new ImageView[size];
		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.branner_fail_img);
			mImageViews[i] = imageView;
			//请求到的数据加载图片
			if(propagandas.size()>0){
				bitmapUtils.display(imageView, propagandas.get(i).getImgpath());
			}
		}
		
		// getCount is size, so every position is below mImageViews.length; the modulo keeps the
		// index in range without changing it.
		PagerAdapter mPagerAdapter = new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {

				return size;
			}

			/**
			 * 在这里进行销毁
			 */
			public void destroyItem(View container, int position, Object object) {
				((AutoViewPager) container)
						.removeView(mImageViews[position % mImageViews.length]);
			}

			/**
			 * 在这里进行实例化，类似于 getView()
			 */
			@Override
			public Object instantiateItem(View container, final int position) {

				ImageView defaultImageView = mImageViews[position
						% mImageViews.length];

				View view = defaultImageView;
				View.OnClickListener click = new View.OnClickListener() {
					public void onClick(View arg0) {
						// 给广告设置点击事件
						Intent intent = new Intent(mContext, GTMsgDetailActivity.class);
						
						//数据不为空，跳转具体界面
						if(propagandas.size()>0){
							// A second click inside 500 ms shows a toast and does not reset
							// lastClickTime. An ad with a null url opens nothing but still counts
							// as a click.
							if((System.currentTimeMillis()-lastClickTime)<=500){
								Toast.makeText(mContext, "点那么快,不累吗宝", Toast.LENGTH_SHORT).show();
							}else{
								if(propagandas.get(position % size).getUrl() != null){
								intent.putExtra("url", propagandas.get(position % size).getUrl());
								startActivity(intent);
								}
							lastClickTime=System.currentTimeMillis();
							}
						}else{
							//若数据为空，则使用官网地址
							intent.putExtra("url", "http://www.portal.example");
							startActivity(intent);
						}
					}
				};
				view.setOnClickListener(click);
				// ViewGroup.addView throws when the view already has a parent, and that case is
				// swallowed here.
				try {
					((ViewPager) container).addView(view, 0);
				} catch (Exception e) {
			
				}

				return mImageViews[position % mImageViews.length];
			}
		};
		viewPager.setAdapter(mPagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Moves the highlighted dot to the page just selected.
				setImageBackground(arg0 % mImageViews.length);
			}
		});
		viewPager.setCurrentItem(0);
		
		//只有一张广告不需要定时器
		if(propagandas.size()>1){
			initTimer(propagandas.size());
		}		
	}
	/**
	* 每20s跳转到下一个界面
	*/
	private void initTimer(final int size){
		// The Handler is created on the calling thread, which is the UI thread in onResume and in
		// network callbacks, so the page changes run there. The TimerTask only posts a message
		// from the timer's own thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			//切换轮播图从第一张到最后一张到第一张的过度
			int tmp = viewPager.getCurrentItem();
			if(tmp < size-1){
			viewPager.setCurrentItem(++tmp);
			}else{
			viewPager.setCurrentItem(0);
			}
			//设置下面的白点移动
			setImageBackground(viewPager.getCurrentItem()
			% mImageViews.length);
			super.handleMessage(msg);
			}
			};

			if( timer != null ){
			timer.cancel() ;
			}
			timer = new Timer() ;
			// The first move comes 1000 ms after scheduling and then every 20000 ms.
			timer.schedule( //延时1000毫秒，每20s执行一次
			new TimerTask() {
			@Override
			public void run() {
			handler.sendEmptyMessage(0) ;
			}
			}, 1000,20000) ;
			}
			//设置轮播图下面的点移动
			private void setImageBackground(int selectItems) {
			for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
			tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
			tips[i]
			.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			}
	}
	
	@Override
	public void onResume() {
	super.onResume();
	// Restarts auto-advance only when more than one ad is loaded, matching the rule in
	// initPropaganda.
	if(propagandas.size()>1){
		initTimer(propagandas.size());	
	}

	}
	
	@Override
	public void onPause() {
	super.onPause();
	// Stops auto-advance while the fragment is paused; a message already posted to the handler can
	// still run once.
	try {
	if( timer != null ){
	timer.cancel() ;
	}
	} catch (Exception e) {
	}

	}	

	@Override
	public void onScrollOverTop() {
		if(rl_gg.getVisibility()==View.GONE){
			requestGG(Constant.GG_TOP);
			rl_gg.setVisibility(View.VISIBLE);
		}
	}
    
    
    /**
     * EventBus calls this for each posted PublicNewMsgEvent while the fragment is registered; the
     * badge stays visible until the letter icon is clicked.
     */
    public void onEvent(PublicNewMsgEvent type){
		// 收到新消息时显示提示
		view.findViewById(R.id.home_baby_newmsg).setVisibility(View.VISIBLE);

	}
}
