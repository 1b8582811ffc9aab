/*
 * Builds a home screen for a baby's first days from the stored birth date and a server-provided
 * home-page response. onCreateView binds views, computes the day count in init, fires the
 * home-page request and wires listeners. The HTTP callbacks fill the lists and the paged goods
 * strip, and rebuild the growth-record pager. Page swipes then drive per-day fragment requests and
 * the five day labels. Camera and gallery picks are routed through ImageAcquire and delivered to
 * every page fragment.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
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

import net.cybevex.example.ActivityMore;
import net.cybevex.example.ActivityPics;
import net.cybevex.example.AssistedFoodActivity;
import net.cybevex.example.BabyAbnormalActivity;
import net.cybevex.example.BornRequireInfoActivity;
import net.cybevex.example.DateStatusActivity;
import net.cybevex.example.EarlyEducationActivity;
import net.cybevex.example.MuYing_GC_HomePageActity;
import net.cybevex.example.MuYing_Personage_userinfor_UsaeZT;
import net.cybevex.example.MuYing_TieziDetails;
import net.cybevex.example.NutritionDetailActivity;
import net.cybevex.example.OnGetPicListener;
import net.cybevex.example.R;
import net.cybevex.example.SearchTypeActivity;
import net.cybevex.example.adapter.BabyBornPageAdapter;
import net.cybevex.example.adapter.BabyPageAdapter;
import net.cybevex.example.adapter.HotPostAdapter;
import net.cybevex.example.adapter.NutritionAdapter;
import net.cybevex.example.adapter.RequireDoAdapter;
import net.cybevex.example.adapter.RequireGoodsAdapter;
import net.cybevex.example.adapter.RequireReadAdapter;
import net.cybevex.example.entity.MainPostEntity;
import net.cybevex.example.entity.NewShouyeEntity;
import net.cybevex.example.entity.NeweveryWeekNecessary;
import net.cybevex.example.entity.NutritionEntity;
import net.cybevex.example.entity.RequireDoEntity;
import net.cybevex.example.entity.RequireGoodsEntity;
import net.cybevex.example.entity.RequireReadEntity;
import net.cybevex.example.imageacquire.ImageAcquire;
import net.cybevex.example.imageacquire.OnImageAcquire;
import net.cybevex.example.util.DateUtil;
import net.cybevex.example.util.JsonBooleanDeserializer;
import net.cybevex.example.view.AutoViewPager;
import net.cybevex.example.view.NoScrollListView;

/**
 * Acts as listener for list items, pager pages, view clicks and image results, so each handler
 * switches on the source view's id or simply forwards.
 */
public class BornFragmentCopy extends Fragment implements AdapterView.OnItemClickListener,ViewPager.OnPageChangeListener,View.OnClickListener,
		OnImageAcquire,OnGetPicListener {
	Context mContext;
	View view;
	/**
	 * Growth-record pages; empty until initPager replaces the list, so onPageSelected and LoadOk
	 * only reach fragments built from a parsed response.
	 */
	List<BornCenterFragment> mFragments = new ArrayList<BornCenterFragment>();
	/**
	 * 成长记录翻页
	 */
	AutoViewPager home_baby_pager;
	BabyPageAdapter mBabyPageAdapter;
	BabyBornPageAdapter mBabyBornPageAdapter;
	int oldPostion;
	TextView home_baby_scroll_1, home_baby_scroll_2, home_baby_scroll_3, home_baby_scroll_4,
			home_baby_scroll_5;
	/**
	 * Days since the stored birth date, or 0 when none is stored; onPageSelected may raise a 0 to
	 * 1 as a side effect.
	 */
	int time;
	ImageAcquire imageAcquire = null;// 相机工具类

	/**
	 * 搜索相关
	 */
	EditText home_search, home_nutrition_search;
	FrameLayout home_to_choose_status;
	ImageView home_to_search, home_to_tv, home_to_born_require_info;

	/**
	 * 快速需求相关
	 */
	AutoViewPager fragment_born_require_goods;
	RequireGoodsAdapter mRequireGoodsAdapter;
	List<RequireGoodsEntity> mRequireGoodsEntities;
	List<MainPostEntity> mMainPostEntities;

	/**
	 * 生长记录
	 */
	ImageView born_baby_grow;
	/**
	 * 今日必做
	 */
	ListView require_do_list;
	RequireDoAdapter mRequireDoAdapter;
	List<RequireDoEntity> mRequireDoEntities;
	

	/**
	 * 今日必读
	 */
	ListView require_read_list;
	RequireReadAdapter mRequireReadAdapter;
	List<RequireReadEntity> mRequireReadEntities;

	/**
	 * 最热文章
	 */
	ListView hot_posts_list;
	HotPostAdapter mHotPostAdapter;

	/**
	 * 营养百科
	 */
	NoScrollListView nutrition_list;
	NutritionAdapter mNutritionAdapter;
	List<NutritionEntity> mNutritionEntities;

	Intent mIntent;
	String chushengtime;
	SharedPreferences sp;
	/**
	 * Last parsed home-page response; initPager reads its growth records and user status, so it
	 * must only run after parseData has set this.
	 */
	private NewShouyeEntity newShouyeEntities;
	/**
	 * Shared by every request method and overwritten each time, so each send uses the params built
	 * just before it.
	 */
	RequestParams mRequestParams;
	HttpUtils mHttpUtils;
	FragmentManager mFragmentManager;
	/**
	 * Replaced in parseHotPosts by an instance with a custom boolean deserializer, so every parse
	 * after that one uses the replacement.
	 */
	Gson mGson;
	LinearLayout hidden_bg;
	
	public BornFragmentCopy() {
		super();
	}
	/**
	 * Stores the manager, but the pager adapters are built with getChildFragmentManager instead.
	 */
	public BornFragmentCopy(FragmentManager mFragmentManager) {
		super();
		this.mFragmentManager = mFragmentManager;
	}
	/**
	 * The order matters: initViews must bind views before init configures the pager and labels,
	 * and init must create mHttpUtils and compute time before requestDAta sends it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_born_view, container, false);
		initViews();
		init();
		requestDAta(time);
		setListener();
		imageAcquire = new ImageAcquire(getActivity(), this);
		// Asking the parent not to intercept keeps horizontal swipes on the goods strip; returning
		// false still lets the pager handle the event itself.
		fragment_born_require_goods.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    v.getParent().requestDisallowInterceptTouchEvent(true);  
				return false;
			}
		});
		// Scroll progress repeats the request so a parent cannot reclaim the gesture mid-swipe.
		fragment_born_require_goods.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				fragment_born_require_goods.getParent().requestDisallowInterceptTouchEvent(true);  
			}
		});
		return view;
	}
	/**
	 * Uses reflection to set the support Fragment's private mChildFragmentManager to null after
	 * detaching; if the field is missing or inaccessible, the stack trace is printed and detach
	 * completes normally.
	 */
	@Override
	public void onDetach() {
	    super.onDetach();
	    try {
	        Field childFragmentManager = Fragment.class
	                .getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);
	    } catch (NoSuchFieldException e) {
	        e.printStackTrace();
	    } catch (IllegalArgumentException e) {
	        e.printStackTrace();
	    } catch (IllegalAccessException e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Binds every widget used later; l1, l2 and the three linearlayout_born_* rows are wired here,
	 * while the remaining click targets are wired in setListener.
	 */
	public void initViews() {
		view.findViewById(R.id.l1).setOnClickListener(this);
		view.findViewById(R.id.l2).setOnClickListener(this);

		home_baby_scroll_1 = (TextView) view
				.findViewById(R.id.home_baby_scroll_1);
		home_baby_scroll_2 = (TextView) view
				.findViewById(R.id.home_baby_scroll_2);
		home_baby_scroll_3 = (TextView) view
				.findViewById(R.id.home_baby_scroll_3);
		home_baby_scroll_4 = (TextView) view
				.findViewById(R.id.home_baby_scroll_4);
		home_baby_scroll_5 = (TextView) view
				.findViewById(R.id.home_baby_scroll_5);

		home_search = (EditText) view.findViewById(R.id.home_search);
		home_nutrition_search = (EditText) view
				.findViewById(R.id.home_nutrition_search);
		home_to_choose_status = (FrameLayout) view
				.findViewById(R.id.home_to_choose_status);
		home_to_tv = (ImageView) view.findViewById(R.id.home_to_tv);
		home_to_search = (ImageView) view.findViewById(R.id.home_to_search);
		home_to_born_require_info = (ImageView) view
				.findViewById(R.id.home_to_born_require_info);
		born_baby_grow = (ImageView) view.findViewById(R.id.born_baby_grow);
		hidden_bg = (LinearLayout) view.findViewById(R.id.hidden_bg);
		require_do_list = (ListView) view.findViewById(R.id.require_do_list);
		require_read_list = (ListView) view.findViewById(R.id.require_read_list);
		home_baby_pager = (AutoViewPager) view
				.findViewById(R.id.home_born_pager);
		hot_posts_list = (ListView) view.findViewById(R.id.hot_posts_list);
		nutrition_list = (NoScrollListView) view
				.findViewById(R.id.nutrition_list);
		view.findViewById(R.id.linearlayout_born_abnormal).setOnClickListener(this);
		view.findViewById(R.id.linearlayout_born_assisted).setOnClickListener(this);
		view.findViewById(R.id.linearlayout_born_education).setOnClickListener(this);
		// Opens the same screen as click(View), through an inline listener rather than the
		// fragment's onClick switch.
		view.findViewById(R.id.tv_born_switch).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						mIntent = new Intent(mContext, MuYing_Personage_userinfor_UsaeZT.class);
						startActivity(mIntent);
						
					}
				});
	}
	/**
	 * Both search fields start the search screen for result with request code 1001, and that
	 * result is later passed on to imageAcquire by onActivityResult; the search icon starts the
	 * same screen without expecting a result.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_search:
			mIntent = new Intent(getActivity(), SearchTypeActivity.class);
			mIntent.putExtra("id", 1);
			mIntent.putExtra("title", "母婴专家知识视频");
			startActivityForResult(mIntent, 1001);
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
		case R.id.l1:
			// 更多
			startActivity(new Intent(getActivity(), ActivityMore.class));
			break;
		case R.id.home_nutrition_search:
			mIntent = new Intent(getActivity(), SearchTypeActivity.class);
			mIntent.putExtra("id", 1);
			mIntent.putExtra("title", "母婴专家知识视频");
			startActivityForResult(mIntent, 1001);
			break;
		case R.id.l2:
			startActivity(new Intent(getActivity(), ActivityPics.class));
			break;
		case R.id.born_baby_grow:
			mIntent = new Intent(mContext, DateStatusActivity.class);
			mIntent.putExtra("id", 3);
			mIntent.putExtra("title", "宝宝发育");
			startActivity(mIntent);
			break;
		case R.id.linearlayout_born_abnormal:
			startActivity(new Intent(getActivity(), BabyAbnormalActivity.class));
			break;
		case R.id.linearlayout_born_assisted:
			startActivity(new Intent(getActivity(), AssistedFoodActivity.class));
			break;
		case R.id.linearlayout_born_education:
			startActivity(new Intent(getActivity(), EarlyEducationActivity.class));
			break;
		case R.id.home_to_born_require_info:
			// 出生需要了解的信息
			mIntent = new Intent(mContext, BornRequireInfoActivity.class);
			startActivity(mIntent);
			break;
		}
	}
	/**
	 * Runs before any request goes out: it creates the Gson, HTTP client and lists, then starts
	 * the hot-post and nutrition requests, derives time, and installs a first pager adapter over
	 * the still-empty fragment list.
	 */
	public void init() {
		mGson = new Gson();
		mContext = getActivity();
		sp=mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		mHttpUtils = new HttpUtils();
		mRequireDoEntities = new ArrayList<RequireDoEntity>();
		mRequireReadEntities = new ArrayList<RequireReadEntity>();
		mMainPostEntities = new ArrayList<MainPostEntity>();
		requestHotPosts();
		requestNutritionList();
		// "-1" marks that no birth date was saved, which gives time 0.
		chushengtime=sp.getString("chushengtime", "-1");
		if (!chushengtime.equals("-1")) {
			Date chushengDate = null;
			Date nowDate = null;
			// The birth date is stored as yyyy-MM-dd; if it fails to parse, chushengDate stays
			// null and is still handed to DateUtil.getGapCount.
			DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
			try {
				chushengDate = fmt.parse(chushengtime);
				nowDate = new Date();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			time = DateUtil.getGapCount(chushengDate, nowDate);
		}else{
			time=0;
		}
		System.out.println("time---"+time);
		// This first adapter has no fragments; initPager swaps in a populated one once the
		// home-page response arrives.
		mBabyBornPageAdapter = new BabyBornPageAdapter(getChildFragmentManager(), mFragments,
				time);
		home_baby_pager.setAdapter(mBabyBornPageAdapter);
		home_baby_pager.setOnPageChangeListener(this);
		home_baby_pager.setCurrentItem(0);
		changeTips(time);
	}

	public void setListener() {
		hot_posts_list.setOnItemClickListener(this);
		require_read_list.setOnItemClickListener(this);
		nutrition_list.setOnItemClickListener(this);
		home_to_search.setOnClickListener(this);
		home_to_tv.setOnClickListener(this);
		home_to_born_require_info.setOnClickListener(this);
		home_search.setOnClickListener(this);
		home_nutrition_search.setOnClickListener(this);
		born_baby_grow.setOnClickListener(this);
	}
	/**
	 * 生成成长记录页面
	 * 
	 * @param time
	 */
	public void initPager(int time) {
		mFragments=new ArrayList<BornCenterFragment>();
		// Day 0 is shown as day 1, so the first page is never labelled day 0.
		int timeNumber=time;
		if(timeNumber==0){
			timeNumber=1;
		}
		int total=newShouyeEntities.getGrowUpRecord().size();
		System.out.println("timeNumber---"+timeNumber);
		System.out.println("total---"+total);
		// Page i stands for day timeNumber+i; for example time 0 with three growth records gives
		// pages for days 1, 2 and 3.
		for(int i=0;i<total;i++){
			BornCenterFragment bornCenterFragment=new BornCenterFragment(timeNumber+i, newShouyeEntities.getGrowUpRecord().get(i), newShouyeEntities.getUserStatus(), this, chushengtime);
			mFragments.add(bornCenterFragment);
		}
		
		// A new adapter replaces the one from init, and the pager returns to page 0 so the labels
		// match changeTips(timeNumber) below.
		mBabyBornPageAdapter = new BabyBornPageAdapter(getChildFragmentManager(), mFragments,
				timeNumber);
		home_baby_pager.setAdapter(mBabyBornPageAdapter);
		home_baby_pager.setCurrentItem(0);
		home_baby_pager.setOnPageChangeListener(this);
		// Same intercept guard as the goods strip, so swipes stay on the growth pager.
		home_baby_pager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    v.getParent().requestDisallowInterceptTouchEvent(true);  
				return false;
			}
		});
		// ViewPager keeps a single listener here, so this call replaces the one set just above.
		// Its onPageSelected forwards to this fragment's onPageSelected, so the tips still follow
		// swipes.
		home_baby_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				BornFragmentCopy.this.onPageSelected(arg0);
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				home_baby_pager.getParent().requestDisallowInterceptTouchEvent(true);  
			}
		});
		changeTips(timeNumber);
	}

	/**
	 * 请求对应出生天数的首页数据
	 * 
	 * @param pos
	 */
	public void requestDAta(int pos) {
		// The page number is fixed at 1, so only the first page of home data is requested.
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("page", "1");
		mRequestParams.addBodyParameter("kind", 3 + "");// 新生宝宝
		// A time of 0 is sent as day 1, matching the clamp in initPager and onPageSelected.
		mRequestParams.addBodyParameter("dayNumber", (pos == 0 ? 1 : pos) + "");
		System.out.println("pos======" + pos);
		// Failures are ignored, so a failed request leaves the lists and pager as they were.
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/service/homePage/list.do", mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException ex, String data) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						System.out.println("newShouyeEntities---"+data.result);
						parseData(data.result);
					}
				});
	}

	/**
	 * 今日必做
	 * 
	 * @param pos
	 */
	public void requestRequireDo(String pos) {
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("t_id", 3 + "");
		mRequestParams.addBodyParameter("time", pos);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/service/jinribizuo/list.do",
				mRequestParams, new RequestCallBack<String>() {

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
	 * 今日必读
	 * 
	 * @param pos
	 */
	public void requestRequireRead(String pos) {
		mRequestParams = new RequestParams();
		// The server gets pos plus 1000, for example "5" becomes "1005"; a non-numeric pos makes
		// parseInt throw before any request is sent.
		mRequestParams.addBodyParameter("time", (Integer.parseInt(pos) + 1000)
				+ "");
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/service/jinribidu/list.do",
				mRequestParams, new RequestCallBack<String>() {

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
	 * 营养百科文章
	 */
	public void requestNutritionList() {
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("zilei_id", "1");
		mRequestParams.addBodyParameter("start", "0");
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/service/yingyangzhongxin/findYingYangList.do",
				mRequestParams, new RequestCallBack<String>() {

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
	 * 请求最热帖子
	 */
	public void requestHotPosts() {
		// Sent with no body parameters; the result replaces the hot-post list through
		// parseHotPosts.
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/service/tiezi/listone.do",
				new RequestCallBack<String>() {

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
	 * 快速需求列表
	 */
	public void requestRequireGoods() {
		mRequestParams = new RequestParams();
		// Reads the field time at send time, so its value depends on whether onPageSelected has
		// already raised 0 to 1.
		mRequestParams.addBodyParameter("shijian", time + "");
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/service/benzhoubibei/list.do",
				mRequestParams, new RequestCallBack<String>() {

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
	 * 今日必做结果，暂不处理
	 * 
	 * @param json
	 */
	public void parseRequireDo(String json) {
	}

	/**
	 * 解析首页数据
	 */
	public void parseData(String json) {
		// Each section below is filled only when its list is non-empty, so an empty section keeps
		// its previous adapter.
		newShouyeEntities = mGson.fromJson(json,
				new TypeToken<NewShouyeEntity>() {
				}.getType());
		if (newShouyeEntities != null) {
			if (newShouyeEntities.getDailyReminder().size() != 0) {
				mRequireDoAdapter = new RequireDoAdapter(
						newShouyeEntities.getDailyReminder(), mContext);
				require_do_list.setAdapter(mRequireDoAdapter);
			}
			if (newShouyeEntities.getMotherRecommend().size() != 0) {
				mRequireReadAdapter = new RequireReadAdapter(
						newShouyeEntities.getMotherRecommend(), mContext);
				require_read_list.setAdapter(mRequireReadAdapter);
			}
			List<NeweveryWeekNecessary> everNecessary = newShouyeEntities
					.getEveryWeekNecessary();
			List<View> views = new ArrayList<View>();
			if (everNecessary.size() != 0) {
				int pageCount;
				// Rounds up to whole pages of four, for example nine items give 9/4 = 2 plus one
				// page for the remainder, which makes 3 pages.
				if (everNecessary.size() % 4 == 0) {
					pageCount = everNecessary.size() / 4;
				} else {
					pageCount = everNecessary.size() / 4 + 1;
				}
				int i = 0, j = 0, k = 0;
				for (i = 0; i < pageCount; i++) {
					// 每页四个物品
					LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext)
							.inflate(R.layout.require_goods_item, null);
					// j walks the item indices of page i, from i*4 to (i+1)*4-1, and stops early
					// at the end of the list; k is the slot within the page, from 0 to 3.
					j = i * 4;
					// Each slot is expected to be a LinearLayout whose child 0 is an ImageView and
					// child 1 a TextView; on a last page with fewer than four items, the unused
					// slots keep their layout defaults.
					for (k = 0; j <= ((i + 1) * 4 - 1)
							&& j < everNecessary.size(); j++) {
						LinearLayout childLayout = (LinearLayout) ll
								.getChildAt(k);
						ImageView childAt = (ImageView) childLayout
								.getChildAt(0);
						TextView childText = (TextView) childLayout
								.getChildAt(1);
						childText.setText(everNecessary.get(j).getGoodsname());
						k++;
					}
					views.add(ll);
				}
				mRequireGoodsAdapter = new RequireGoodsAdapter(views);
				fragment_born_require_goods.setAdapter(mRequireGoodsAdapter);
			}
			// The growth pager is rebuilt last and only when records exist, because initPager
			// indexes getGrowUpRecord for every page.
			if(newShouyeEntities.getGrowUpRecord().size()!=0){
				initPager(time);
			}
		}
	}

	/**
	 * 今日必读结果，暂不处理
	 * 
	 * @param json
	 */
	public void parseRequireRead(String json) {
	}

	/**
	 * 营养百科文章
	 * 
	 * @param json
	 */
	public void parseNutritionList(String json) {
		// A null parse result leaves the previous adapter and list in place; onItemClick indexes
		// the same list that the adapter shows.
		mNutritionEntities = mGson.fromJson(json,
				new TypeToken<List<NutritionEntity>>() {
				}.getType());
		if (mNutritionEntities != null) {
			mNutritionAdapter = new NutritionAdapter(mNutritionEntities,
					mContext);
			nutrition_list.setAdapter(mNutritionAdapter);
		}
	}

	/**
	 * 热门帖子
	 * 
	 * @param json
	 */
	public void parseHotPosts(String json) {
		// Registering JsonBooleanDeserializer for boolean fields lets post flags parse through
		// that class; the result also replaces the shared mGson.
		GsonBuilder mGsonBuilder = new GsonBuilder();
		mGsonBuilder.registerTypeAdapter(boolean.class,
				new JsonBooleanDeserializer());
		mGson = mGsonBuilder.create();
		mMainPostEntities = mGson.fromJson(json, new TypeToken<List<MainPostEntity>>() {
		}.getType());
		// An empty or null result keeps the earlier list, which init sets to empty, so list
		// positions and this data stay in step.
		if(mMainPostEntities!=null && mMainPostEntities.size()!=0){
			mHotPostAdapter = new HotPostAdapter(mMainPostEntities, mContext);
			hot_posts_list.setAdapter(mHotPostAdapter);
		}
	}

	/**
	 * 快速需求
	 * 
	 * @param json
	 */
	public void parseRequireGoods(String json) {
		// Uses the same four-per-page layout as the weekly-necessary section in parseData, but
		// fills the labels from getWupinming.
		mRequireGoodsEntities = mGson.fromJson(json,
				new TypeToken<List<RequireGoodsEntity>>() {
				}.getType());
		List<View> views = new ArrayList<View>();
		if (mRequireGoodsEntities.size() != 0) {
			int pageCount;
			if (mRequireGoodsEntities.size() % 4 == 0) {
				pageCount = mRequireGoodsEntities.size() / 4;
			} else {
				pageCount = mRequireGoodsEntities.size() / 4 + 1;
			}
			int i = 0, j = 0, k = 0;
			for (i = 0; i < pageCount; i++) {
				// 每页四个物品
				LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext)
						.inflate(R.layout.require_goods_item, null);
				j = i * 4;
				for (k = 0; j <= ((i + 1) * 4 - 1)
						&& j < mRequireGoodsEntities.size(); j++) {
					LinearLayout childLayout = (LinearLayout) ll.getChildAt(k);
					ImageView childAt = (ImageView) childLayout.getChildAt(0);
					TextView childText = (TextView) childLayout.getChildAt(1);
					childText.setText(mRequireGoodsEntities.get(j).getWupinming());
					k++;
				}
				views.add(ll);
			}
			mRequireGoodsAdapter = new RequireGoodsAdapter(views);
			fragment_born_require_goods.setAdapter(mRequireGoodsAdapter);
		}
	}

	/**
	 * Each position is taken straight from the list that backs the clicked view's adapter, so a
	 * click opens the matching post or nutrition entity; read-list clicks only show a toast.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.hot_posts_list:// 最热帖子
			mIntent = new Intent(mContext, MuYing_TieziDetails.class);
			// The entity is passed as an Intent extra, so MainPostEntity and NutritionEntity must
			// be Serializable or Parcelable.
			mIntent.putExtra("postEntity", mMainPostEntities.get(position));
			startActivity(mIntent);
			break;
		case R.id.require_read_list:// 今日必读
			Toast.makeText(getActivity(), "正在升级", Toast.LENGTH_LONG).show();
			break;
		case R.id.nutrition_list:// 营养百科
			mIntent = new Intent(mContext, NutritionDetailActivity.class);
			mIntent.putExtra("nutritionEntity", mNutritionEntities.get(position));
			startActivity(mIntent);
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * The day for a page is time (raised to at least 1) plus position, matching initPager's
	 * timeNumber+i; for example time 10 and position 2 select day 12.
	 */
	@Override
	public void onPageSelected(int position) {
		int time_=time;
		// Also writes 1 back into time, so later reads such as requestRequireGoods see 1 instead
		// of 0.
		if(time_==0){
			time=1;
			time_=1;
		}
		// Only a fragment that is currently visible is asked to load its day; the labels update
		// either way.
		if (mFragments.get(position).isVisible()) {
			mFragments.get(position).requestData(time_ + position);
		}
		changeTips(time_ + position);
	}

	/**
	 * Fills the five labels with position-2 through position+2 days; the two left labels clamp at
	 * 0, so position 1 shows 0, 0, 1, 2, 3.
	 */
	public void changeTips(int position) {
		if (position - 2 < 0) {
			home_baby_scroll_1.setText("宝宝\n0天");
		} else {
			home_baby_scroll_1.setText("宝宝\n" + (position - 2) + "天");
		}
		if (position - 1 < 0) {
			home_baby_scroll_2.setText("宝宝\n0天");
		} else {
			home_baby_scroll_2.setText("宝宝\n" + (position - 1) + "天");
		}
		home_baby_scroll_3.setText("宝宝\n" + position + "天");
		home_baby_scroll_4.setText("宝宝\n" + (position + 1) + "天");
		home_baby_scroll_5.setText("宝宝\n" + (position + 2) + "天");
	}

	/**
	 * Opens the same screen as the tv_born_switch listener set in initViews.
	 */
	public void click(View v) {
		mIntent = new Intent(mContext, MuYing_Personage_userinfor_UsaeZT.class);
		startActivity(mIntent);
	}
	/**
	 * Every result is handed to imageAcquire, including the 1001 search results, so ImageAcquire
	 * has to ignore request codes it did not start.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		imageAcquire.ActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Pushes the picked file into every growth page with an empty second argument; the bitmap
	 * argument is not used.
	 */
	@Override
	public void LoadOk(File file, Bitmap bitmap) {
		for(int i=0;i<mFragments.size();i++){
			mFragments.get(i).setImage(file, "");
		}
	}
	@Override
	public void LoadFail(String err) {
		
	}
	/**
	 * Always returns null; the picture comes back later through this fragment's OnImageAcquire
	 * callbacks, since the fragment was given to ImageAcquire in onCreateView and results reach it
	 * through onActivityResult.
	 */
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
}
