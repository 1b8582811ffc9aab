/*
 * Builds a pregnancy home screen inside a support Fragment. It works out the current pregnancy day
 * from a saved date, then fills a day-by-day pager, feature counters, a hot-post list and an
 * auto-rotating ad banner from HTTP POST responses. The network callbacks chain the work: the
 * index response fills the counters and then starts the ad request, while the home-page list
 * response builds 280 day pages. The computed day in time is shared by the pager, the day labels
 * and the intents started from clicks. EventBus shows a new-message marker, and picked images come
 * back through ImageAcquire and are pushed into every day page.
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
import net.cybevex.example.entity.Propaganda;
import net.cybevex.example.entity.RequireGoodsEntity;
import net.cybevex.example.imageacquire.ImageAcquire;
import net.cybevex.example.imageacquire.OnImageAcquire;
import net.cybevex.example.util.Constant;
import net.cybevex.example.util.DateUtil;
import net.cybevex.example.util.JsonBooleanDeserializer;
import net.cybevex.example.view.AutoViewPager;
import net.cybevex.example.view.ViewPageScrollView;
import net.cybevex.example.view.ViewPageScrollView.OnScrollMoveListener;

/**
 * Acts as its own listener for clicks, page changes, list items, scroll-past-top of the ad scroll
 * view and image acquisition, so one instance dispatches by view id or by callback type.
 */
public class PregnantFragmentCopy extends Fragment implements 
		OnItemClickListener, OnPageChangeListener, OnClickListener,OnImageAcquire,OnGetPicListener,OnScrollMoveListener {

	private ImageView home_baby_letter;
	AutoViewPager home_baby_pager;
	TextView home_baby_scroll_1;
	TextView home_baby_scroll_2;
	TextView home_baby_scroll_3;
	TextView home_baby_scroll_4;
	TextView home_baby_scroll_5;
	EditText home_search;
	EditText home_nutrition_search;
	FrameLayout home_to_choose_status;
	ImageView home_to_tv;
	ImageView home_to_search;
	ImageView home_baby_fetus_grow;
	ImageView home_baby_mom_change;
	LinearLayout hidden_bg;
	ListView hot_posts_list;
	Context mContext;
	/**
	 * Day pages shown by home_baby_pager. initPager replaces this list with 280 pages, and
	 * onPageSelected and LoadOk read it by index, so the adapter and these methods must see the
	 * same list.
	 */
	List<BabyFragment> mFragments=new ArrayList<BabyFragment>();
	FragmentManager mFragmentManager;
	BabyFragment babyFragment;
	BabyPageAdapter mBabyPageAdapter;
	HttpUtils mHttpUtils;
	RequestParams mRequestParams;
	SharedPreferences sp;
	String huaiyuntime;
	HotPostAdapter1 mHotPostAdapter;
	List<MainPostEntity> mMainPostEntities;
	List<RequireGoodsEntity> mRequireGoodsEntities;
	RequireGoodsAdapter mRequireGoodsAdapter;
	int oldPostion;
	
	/**
	 * Pregnancy day derived in init as the absolute value of 280 minus the date gap. It is the
	 * first day of the pager and is sent as the extra "time" by several click targets;
	 * onPageSelected turns 0 into 1.
	 */
	int time;
	//计算怀孕第几天
	Gson mGson;
	/**
	 * Last parsed home-page list; initPager reads its first growth record and its user status.
	 */
	private NewShouyeEntity newShouyeEntities;
	
	Intent mIntent;
	
	View view;
	private TextView tv_momrecomendcount;
	private TextView tv_mothercount;
	private TextView tv_fathercount;
	private TextView tv_goodscount;
	/**
	 * Created only at the end of onCreateView, after the view setup has finished.
	 */
	ImageAcquire imageAcquire=null;
	private ImageView iv_gg_close;
	private RelativeLayout rl_gg;
	private OnGetPicListener onGetPicListener;

	// 上次点击广告的时间
	private long lastClickTime;
/**
 * 以下为广告设置
 */

	public List<Propaganda> propagandas = new ArrayList<Propaganda>();

	/**
	 * The banner images and the indicator dots in tips are created with the same length in
	 * initPropaganda, so an index taken modulo this length is valid for both arrays.
	 */
	private ImageView[] mImageViews;
	private ViewPageScrollView vpsv;
	private AutoViewPager viewPager;
	private ViewGroup group;
	private ImageView[] tips;
	/**
	 * Rotates the banner; onPause cancels it, and each run of initTimer replaces it.
	 */
	private Timer timer = null;
	
	public PregnantFragmentCopy(){
		
	}

	/**
	 * Only stores the given manager; the page adapters in this class are built on
	 * getChildFragmentManager instead.
	 */
	public PregnantFragmentCopy(FragmentManager fragmentManager){
		mFragmentManager=fragmentManager;
	}
	 @Override  
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
	            Bundle savedInstanceState) { 
		 // onCreateView can run again for the same instance after its view is destroyed; the check
		 // avoids a second registration, and onDetach unregisters.
		 if (!EventBus.getDefault().isRegistered(this)) {
			 EventBus.getDefault().register(this);
		 }
		 view = inflater.inflate(R.layout.fragment_baby_view, container,  false);
		 mContext = this.getActivity();
			// Without an attached activity, the bare inflated view is returned with no widgets,
			// listeners or requests set up, and imageAcquire stays null.
			if (mContext == null) {
				return view;
			}
			// Order matters: init needs the widgets found by initViews, and requestDAta needs
			// mHttpUtils and the time computed in init.
			initViews();
			init();
			requestDAta(time);
			setListener();
			imageAcquire=new ImageAcquire(this.getActivity(), (OnImageAcquire)this);
	        return view;  
	    } 
	 /**
	  * Finds the widgets and wires their listeners; views with their own anonymous listeners open
	  * the user-info screen or hide the ad bar, and the rest go to the shared onClick.
	  */
	 public void initViews()
	 {
		 view.findViewById(R.id.l1).setOnClickListener(this);
		 view.findViewById(R.id.l123).setOnClickListener(this);
		 home_baby_scroll_1=(TextView)view.findViewById(R.id.home_baby_scroll_1);
		 home_baby_scroll_2=(TextView)view.findViewById(R.id.home_baby_scroll_2);
		 home_baby_scroll_3=(TextView)view.findViewById(R.id.home_baby_scroll_3);
		 home_baby_scroll_4=(TextView)view.findViewById(R.id.home_baby_scroll_4);
		 home_baby_scroll_5=(TextView)view.findViewById(R.id.home_baby_scroll_5);
		
		 home_search=(EditText)view.findViewById(R.id.home_search);
		 home_nutrition_search=(EditText)view.findViewById(R.id.home_nutrition_search);
		 home_to_choose_status=(FrameLayout)view.findViewById(R.id.home_to_choose_status);
		 home_to_tv=(ImageView)view.findViewById(R.id.home_to_tv);
		 home_to_search=(ImageView)view.findViewById(R.id.home_to_search);
		 home_baby_fetus_grow=(ImageView)view.findViewById(R.id.home_baby_fetus_grow);
		 home_baby_mom_change=(ImageView)view.findViewById(R.id.home_baby_mom_change);
		 hidden_bg=(LinearLayout)view.findViewById(R.id.hidden_bg);
		 hot_posts_list=(ListView)view.findViewById(R.id.hot_posts_list);
		 View test=(View)view.findViewById(R.id.test);
		test.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mIntent = new Intent(mContext,
						MuYing_Personage_userinfor_UsaeZT.class);
				startActivity(mIntent);
			}
		});
		
		 view.findViewById(R.id.tv_baby_switch).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				   mIntent = new Intent(mContext,
							MuYing_Personage_userinfor_UsaeZT.class);
					startActivity(mIntent);
			
				}
		});
		 
		 
		 home_baby_pager=(AutoViewPager)view.findViewById(R.id.home_baby_pager);
		 view.findViewById(R.id.linearlayout_pregnant_doubt).setOnClickListener(this);
		 view.findViewById(R.id.linearlayout_pregnant_Rumour).setOnClickListener(this);
		 view.findViewById(R.id.rl_father).setOnClickListener(this);
		 view.findViewById(R.id.rl_mother).setOnClickListener(this);
		 view.findViewById(R.id.rl_needthings).setOnClickListener(this);
		 view.findViewById(R.id.rl_goodmothertips).setOnClickListener(this);
		 view.findViewById(R.id.rl_baby).setOnClickListener(this);
		 home_baby_letter = (ImageView) view.findViewById(R.id.home_baby_letter);
		 home_baby_letter.setOnClickListener(this);
		 tv_momrecomendcount=(TextView)view.findViewById(R.id.tv_momrecomendcount);
		 tv_mothercount=(TextView)view.findViewById(R.id.tv_mothercount);
		 tv_fathercount=(TextView)view.findViewById(R.id.tv_fathercount);
		 tv_goodscount=(TextView)view.findViewById(R.id.tv_goodscount);
		 /*******************************
		  * 以下为广告控件
		  */
		 iv_gg_close = (ImageView) view.findViewById(R.id.iv_gg_close);
		 rl_gg = (RelativeLayout) view.findViewById(R.id.rl_gg);
		 vpsv = (ViewPageScrollView) view.findViewById(R.id.vpsv);
		 // Makes onScrollOverTop run when the scroll view reports scrolling past its top.
		 vpsv.setOnScrollMoveListener(this);
		 // Hides the ad bar; onScrollOverTop shows it again.
		 iv_gg_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				rl_gg.setVisibility(View.GONE);
			}
		});
	 }
	 /**
	  * 点击事件
	  */
	 @Override
	 public void onClick(View v) {
		 // Routes by view id to the screen to open; the day-based screens receive the current
		 // pregnancy day as the extra "time". Ids with no case do nothing.
		 switch (v.getId()) {
		case R.id.home_baby_letter:
			// Hides the new-message marker that onEvent shows, before opening the message list.
			view.findViewById(R.id.home_baby_newmsg).setVisibility(View.GONE);
			mIntent=new Intent(mContext,MsgActivity.class);
			startActivity(mIntent);
			break;
		case R.id.home_search:
			mIntent=new Intent(mContext,SearchActivity1.class);
			startActivity(mIntent);
			break;
			
		case R.id.home_to_search:
			mIntent=new Intent(mContext,SearchTypeActivity.class);
			mIntent.putExtra("id", 1);
			mIntent.putExtra("title", "母婴专家知识视频");
			startActivity(mIntent);
			break;
		case R.id.home_to_tv:
			mIntent=new Intent(mContext,MuYing_GC_HomePageActity.class);
			startActivity(mIntent);
			break;
		case R.id.l123:
			startActivity(new Intent(mContext, ActivityPics.class));
			break;
		case R.id.l1:
			startActivity(new Intent(mContext, ActivityMore.class));
			break;
		case R.id.home_baby_fetus_grow:
			mIntent=new Intent(mContext,DateStatusActivity.class);
			mIntent.putExtra("id", 1);
			mIntent.putExtra("title", "胎儿发育");
			startActivity(mIntent);
			break;
		case R.id.home_baby_mom_change:
			mIntent=new Intent(mContext,DateStatusActivity.class);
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
			mIntent=new Intent(mContext,DateStatusActivity.class);
			mIntent.putExtra("id", 1);
			mIntent.putExtra("title", "胎儿发育");
			startActivity(mIntent);
			break;
		case R.id.rl_mother:
			mIntent=new Intent(mContext,FutureMotherListActivity.class);
			mIntent.putExtra("time", time);
			startActivity(mIntent);
			break;
		case R.id.rl_father:
			mIntent=new Intent(mContext,FutureFatherListActivity.class);
			mIntent.putExtra("time", time);
			startActivity(mIntent);
			break;
		case R.id.rl_needthings:
			mIntent=new Intent(mContext,NeedThingsSoftActivity.class);
			mIntent.putExtra("time", time);
			mIntent.putExtra("usertype", Constant.PREGNANT);
			startActivity(mIntent);
			break;
		case R.id.rl_goodmothertips:
			mIntent=new Intent(mContext,GoodMotherRecommendListActivity.class);
			mIntent.putExtra("time", time);
			mIntent.putExtra("usertype", Constant.PREGNANT);
			startActivity(mIntent);
			break;
		case R.id.home_nutrition_search:
			mIntent=new Intent(mContext,SearchTypeActivity.class);
			mIntent.putExtra("id", 1);
			mIntent.putExtra("title", "母婴专家知识视频");
			// Started for result with request code 1001; onActivityResult passes every result,
			// this one included, to imageAcquire.
			startActivityForResult(mIntent, 1001);
			break;

		default:
			break;
		}
		 
	 }
	 /**
	  * Reads the saved pregnancy date from "userinfo" and derives time, installs a first pager
	  * adapter on the still-empty page list, then starts the index request.
	  */
	 public void init()
	 {
		 mGson=new Gson();
		 sp=mContext.getSharedPreferences("userinfo", mContext.MODE_PRIVATE);
		 mHttpUtils=new HttpUtils();
		 // Falls back to "-1" when no date has been saved.
		 huaiyuntime=sp.getString("huaiyuntime", "-1");
		 
		 Date selectedDate = null;
		 Date nowDate = null;
		DateFormat fmt =new SimpleDateFormat("yyyy-MM-dd");
		// On a ParseException the stack trace is printed, and both selectedDate and nowDate stay
		// null when passed on, because nowDate is assigned only after the parse.
		try {
			selectedDate = fmt.parse(huaiyuntime);
			nowDate=new Date();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		time=DateUtil.getGapCount(selectedDate, nowDate);
		// The gap is folded around 280 days: a gap of 100 gives 180, and a gap of 300 gives 20.
		time=Math.abs(280-time);
		System.out.println("huaiyuntime---"+time);
		// The page list is still empty here; initPager installs a new adapter with 280 pages once
		// the list response arrives.
		mBabyPageAdapter=new BabyPageAdapter(getChildFragmentManager(), mFragments, (int) time);
 		home_baby_pager.setAdapter(mBabyPageAdapter);
 		home_baby_pager.setCurrentItem(0, false);
 		home_baby_pager.setOnPageChangeListener(this);
		 requestIndex();
	 }
	 //首页功能区选择数字
	 public void requestIndex()
	 {
		 // userid falls back to an empty string when absent and is sent as it is.
		 String userid=mContext.getSharedPreferences("userinfo", mContext.MODE_PRIVATE).getString("userid", "");
		 String url="http://203.0.113.1:8080/YanLu/gather/index.do?";
		 
		 mRequestParams=new RequestParams();
			mRequestParams.addBodyParameter("userid", userid);
			
			// Failures are ignored, so the counters and hot posts keep their layout text and the
			// ad request chained from parseIndex is not made.
			mHttpUtils.send(HttpRequest.HttpMethod.POST, url, mRequestParams,new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					parseIndex(arg0.result);
				}
			});
	 }
	 
	 /**
	  * Expects a JSON array whose first element holds the four counters and the hot-post list. Any
	  * exception, such as from an empty array or a missing list, is swallowed and also skips
	  * requestGG at the end.
	  */
	 public void parseIndex(String json)
	 {
		 try {
				GsonBuilder mGsonBuilder = new GsonBuilder();
				mGsonBuilder.registerTypeAdapter(boolean.class,
						new JsonBooleanDeserializer());
				mGson = mGsonBuilder.create();
			
			List<IndexData> indexDatas=mGson.fromJson(json, new TypeToken<List<IndexData>>() {}.getType());
			 
			 tv_momrecomendcount.setText(indexDatas.get(0).getMomrecomendcount()+"");
			 tv_mothercount.setText(indexDatas.get(0).getMothercount()+"");
			 tv_fathercount.setText(indexDatas.get(0).getFathercount()+"");
			 tv_goodscount.setText(indexDatas.get(0).getGoodscount()+"");
			
			 mMainPostEntities=indexDatas.get(0).getTiezilist();
			 // An empty post list leaves the list view without a new adapter.
			 if(mMainPostEntities.size()!=0)
			 {
				 mHotPostAdapter=new HotPostAdapter1(mMainPostEntities, mContext);
				 hot_posts_list.setAdapter(mHotPostAdapter);
			 }
			 
			 // The top ad request starts only after a successful index parse.
			 requestGG(Constant.GG_TOP);
		 } catch (Exception e) {
		}
		
	 }
	 
	 /**
	  * The parameter shadows the field, so clamping it changes only the dayNumber that is sent: -5
	  * and 0 both send "1", and 180 sends "180".
	  */
	 public void requestDAta(int time)
	 {
		 if(time<0)
		 {
			 time=1;
		 }
		 mRequestParams=new RequestParams();
			mRequestParams.addBodyParameter("page","1");
			mRequestParams.addBodyParameter("kind","2");
			mRequestParams.addBodyParameter("dayNumber",String.valueOf(time==0?1:time));
			mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8080/YanLu/homePage/list.do",mRequestParams,new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					System.out.println("newShouyeEntities--1-"+arg0.result);
					parseData(arg0.result);
				}
			});
	 }
	 /**
	  * Parses with mGson, which may already be the instance rebuilt in parseIndex, depending on
	  * which response arrives first. An empty growth record list leaves the pager as init built
	  * it, and exceptions from initPager are swallowed.
	  */
	 public void parseData(String json)
	 {
		 newShouyeEntities=mGson.fromJson(json, new TypeToken<NewShouyeEntity>() {}.getType());
		 
		 if(newShouyeEntities.getGrowUpRecord().size() == 0){
		 }else {
			try {
				initPager(time);
			} catch (Exception e) {
			}
		 
		}
	 }
	 /**
	  * These widgets use the shared onClick, and this must run after initViews has assigned them.
	  */
	 public void setListener()
	 {
		 home_to_search.setOnClickListener(this);
		 home_to_tv.setOnClickListener(this);
		 home_search.setOnClickListener(this);
		 home_nutrition_search.setOnClickListener(this);
		 home_baby_mom_change.setOnClickListener(this);
		 home_baby_fetus_grow.setOnClickListener(this);
	 }
	 
	 /**
	  * Rebuilds the day pager. Page i shows day timeNumber + i for 280 pages, and each page gets
	  * the first growth record, the user status and this fragment as its listener; for time 180
	  * the pages cover days 180 to 459.
	  */
	 public void initPager(int time)
	 {
		 mFragments=new ArrayList<BabyFragment>();
		 int timeNumber=time;
		 if(timeNumber==0)
					{
						timeNumber=1;
					}
		 newShouyeEntities.getGrowUpRecord().size();
		 // The list was replaced just above, so its size is 0 and the pages are built on every
		 // call.
		 if(mFragments.size() != 280) {
			for(int i=0;i<280;i++)
			 {
				 babyFragment=new BabyFragment(timeNumber+i, newShouyeEntities.getGrowUpRecord().get(0), newShouyeEntities.getUserStatus(),this,huaiyuntime);
				 mFragments.add(babyFragment);
			 }
			 
				mBabyPageAdapter=new BabyPageAdapter(getChildFragmentManager(), mFragments, timeNumber);
		 		home_baby_pager.setAdapter(mBabyPageAdapter);
		 		// Page 0 is day timeNumber, today.
		 		home_baby_pager.setCurrentItem(0, false);
		 		// ViewPager raises limits below 1 to its default of 1, so neighbouring pages are
		 		// still kept.
		 		home_baby_pager.setOffscreenPageLimit(0);
		 		home_baby_pager.setOnPageChangeListener(this);
		}
		 // Asks the adapter's item at position time to load the first growth record.
		 mBabyPageAdapter.getItem(time).requestData(newShouyeEntities.getGrowUpRecord().get(0));
		 
	 }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only require_read_list is handled, and only with a toast.
		switch (parent.getId()) {
		case R.id.require_read_list:
			Toast.makeText(mContext, "正在升级", Toast.LENGTH_LONG).show();
			break;
		
		default:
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
	 * Page arg0 shows day index + arg0, where index is time with 0 treated as 1 (time itself is
	 * also set to 1). For time 180 and page 3, a visible page requests day 183 and the labels
	 * centre on 183.
	 */
	@Override
	public void onPageSelected(int arg0) {
		// 滑动事件，time 为0时按第1天计算
		int index = time;
		if (index == 0) {
			time = 1;
			index = 1;
		}
		// Pages that are not visible skip the request, but the labels are still updated.
		if (mFragments.get(arg0).isVisible()) {
			mFragments.get(arg0).requestData(index + arg0);			
		}
		changeTips((int)index+arg0);		
		
	}
	/**
	 * Fills five labels centred on the given day, with the two earlier ones clamped at 0. For day
	 * 1 they read 0, 0, 1, 2, 3; for day 183 they read 181 to 185.
	 */
	public void changeTips(int time)
	{
		if(time-2 <0){
			home_baby_scroll_1.setText("宝宝\n"+0+"天");
		}else {
			home_baby_scroll_1.setText("宝宝\n"+(time-2)+"天");
		}
		if(time-1 <0){
			home_baby_scroll_2.setText("宝宝\n"+0+"天");
		}else {
			home_baby_scroll_2.setText("宝宝\n"+(time-1)+"天");
		}
		
		home_baby_scroll_3.setText("宝宝\n"+time+"天");
		home_baby_scroll_4.setText("宝宝\n"+(time+1)+"天");
		home_baby_scroll_5.setText("宝宝\n"+(time+2)+"天");
	}
	
	/**
	 * Opens the same user-info screen as the test and tv_baby_switch views.
	 */
	public void click(View view){
		mIntent = new Intent(mContext,
				MuYing_Personage_userinfor_UsaeZT.class);
		startActivity(mIntent);
	}
	/**
	 * Unregisters from EventBus, then clears the support Fragment's private mChildFragmentManager
	 * through reflection. A later getChildFragmentManager call then creates a new manager instead
	 * of keeping the one tied to the detached host; reflection errors are only printed.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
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
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to imageAcquire, which exists only if onCreateView got past its
		// null-context check.
		imageAcquire.ActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Called by ImageAcquire when a picked image is ready. The file is pushed to every day page
	 * with an empty second argument, and the bitmap is not used.
	 */
	@Override
	public void LoadOk(File f, Bitmap bitmap) {
		for(int i=0;i<mFragments.size();i++)
		{
			mFragments.get(i).setImage(f, "");
		}
	}
	
	@Override
	public void LoadFail(String err) {
		
	}

	/**
	 * Starts camera capture through imageAcquire and returns null at once; the image arrives later
	 * through LoadOk.
	 */
	@Override
	public Bitmap getPicFromCamera() {
		imageAcquire.getPicByCamera(this);
		return null;
	}

	/**
	 * Same flow as getPicFromCamera, but picks from the media store.
	 */
	@Override
	public Bitmap getPicFromMedia() {
		imageAcquire.getPicByMedia(this);
		return null;
	}
	
	/**
	 * 
	 * 以下为广告beigin
	 */
	/***
	 * 广告的顶端请求
	 * 
	 * @param type
	 */
	public void requestGG(int type) {
		String userid = mContext.getSharedPreferences("userinfo",
				mContext.MODE_PRIVATE).getString("userid", "");
		String url = "http://203.0.113.1:8080/YanLu/advert/list.do?";

		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("userid", userid);
		mRequestParams.addBodyParameter("positioncode", type + "");
		// Sends userid and the position code. Failures are ignored, so an empty propagandas list
		// lets onScrollOverTop ask again.
		mHttpUtils.send(HttpRequest.HttpMethod.POST, url, mRequestParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						parseGG(responseInfo.result);
					}
				});
	}

	/**
	 * 解析广告详细信息,初始化广告控件
	 * 
	 * @param json
	 */
	public void parseGG(String json) {

		// A null parse result becomes an empty list, so the size checks elsewhere hold, and an
		// empty list leaves the banner as it was.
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
	 * 初始化广告信息
	 * 
	 * @param size
	 */
	private void initPropaganda(int size) {

		// Rebuilds the dots and images for size ads; group is emptied first, so repeated calls do
		// not stack dots.
		viewPager = (AutoViewPager) view.findViewById(R.id.viewpager);
		group = (ViewGroup) view.findViewById(R.id.viewGroup);
		group.removeAllViews();
		// 创建小圆点
		tips = new ImageView[size];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(mContext);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			layoutParams.setMargins(0, 0, 5, 5);
			imageView.setLayoutParams(layoutParams);
			tips[i] = imageView;
			if (i == 0) {
				// The first dot starts focused, which matches the start page chosen at the end of
				// this method.
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			group.addView(imageView);

		}

		BitmapUtils bitmapUtils = BaseApplication.baseApplication
				.getBitmapUtils();
		// Failed downloads show the same fallback drawable that every banner image also gets as
		// its background.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.branner_fail_img);
		// 创建要显示图片的图片控件
		mImageViews = new ImageView[size];
		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageView = new ImageView(mContext);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(layoutParams);
			imageView.setBackgroundResource(R.drawable.branner_fail_img);
			mImageViews[i] = imageView;
			if (propagandas.size() > 0) {
				bitmapUtils.display(imageView,propagandas.get(i).getImgpath());
			}
		}
		// 设置viewpager的适配器
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public int getCount() {
				// The near-endless count lets the banner keep scrolling forward. Each position
				// maps to an image by position modulo the image count: with 3 ads, position 301
				// shows image 1.
				return Integer.MAX_VALUE;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@SuppressWarnings("deprecation")
			@Override
			public void destroyItem(View container, int position, Object object) {
				((AutoViewPager) container).removeView(mImageViews[position
						% mImageViews.length]);
			}

			@SuppressWarnings("deprecation")
			@Override
			public Object instantiateItem(View container, final int position) {
				// Views are reused across positions, so the click listener is reset to this
				// position's ad every time.
				View view = mImageViews[position % mImageViews.length];
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								GTMsgDetailActivity.class);
						if (propagandas.size() > 0) {
							// 当前时间的毫秒数
							long ctime = System.currentTimeMillis();
							// 时间差
							long timeD = ctime - lastClickTime;
							// Clicks within 500 ms of the last accepted click only show a toast.
							// lastClickTime is updated after any accepted click, even when that ad
							// has no URL and nothing opens.
							if (timeD <= 500) {
								// 点击过快,不处理
								Toast.makeText(mContext, "点那么快,不累吗宝",
										Toast.LENGTH_SHORT).show();
							} else {
								// 处理事件
								// 将上一次点击时间更新
								if (propagandas.get(position % size).getUrl() != null) {
									intent.putExtra("url", propagandas.get(position % size)
											.getUrl());
									startActivity(intent);
								}
								lastClickTime = System.currentTimeMillis();
							}
						} else {
							// Reached only if a later ad response replaced propagandas with an
							// empty list.
							intent.putExtra("url", "http://www.portal.example");
							startActivity(intent);
						}
					}
				});
				/** 图片显示 */
				/** 广告栏的代码 */
				try {
					((ViewPager) container).addView(view, 0);

				} catch (Exception e) {
				}
				// Any exception from addView above, such as adding an ImageView that still has a
				// parent because two positions map to it, is swallowed, and the view is returned
				// either way so isViewFromObject can match it by identity.
				return mImageViews[position % mImageViews.length];
			}
		};
		viewPager.setAdapter(mPagerAdapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int selectItem) {

				// Maps the endless position back to a dot index.
				setImageBackground(selectItem % mImageViews.length);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Starts at a multiple of the image count, so the first image and the focused dot match
		// and the user can also swipe backwards. With 3 images the start position is 300, and 300
		// % 3 = 0.
		viewPager.setCurrentItem((mImageViews.length) * 100);

		// With a single ad nothing rotates.
		if (propagandas.size() > 1) {
			initTimer();
		}
	}

	/**
	 * 初始化计时器
	 * 
	 */
	private void initTimer() {
		// The Handler binds to the Looper of the thread that runs initTimer, so page changes
		// happen there and not on the Timer's background thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int tmp = viewPager.getCurrentItem();
				// Advancing by one relies on the endless adapter count; the dot is then set from
				// the new position.
				viewPager.setCurrentItem(++tmp);
				setImageBackground(viewPager.getCurrentItem()
						% mImageViews.length);
				super.handleMessage(msg);
			}
		};

		// 构造广告图片自动切换定时器

		if (timer != null) {
			// Any earlier timer is cancelled, so setting up the banner again does not leave two
			// timers running.
			timer.cancel();
		}
		timer = new Timer();
		// First tick after 1 second, then every 20 seconds; each tick only posts an empty message
		// to the handler.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 1000, 20 * 1000);
	}

	/**
	 * 修改点的运行时的图片
	 * 
	 * @param selectItems
	 */
	private void setImageBackground(int selectItems) {
		// Focuses the dot at the given index and unfocuses the others; an index outside the array
		// leaves all dots unfocused.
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
		this.propagandas.size();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 销毁定时器
		try {
		// onResume does not restart the timer; rotation starts again only when initPropaganda runs
		// with more than one ad.
		if (timer != null) {
			timer.cancel();
		}
		} catch (Exception e) {
		}
	}
	@Override
	public void onScrollOverTop() {

		// Requests the top ads again only when none are loaded, then shows the ad bar that the
		// close button may have hidden.
		if (propagandas.size() < 1) {
			requestGG(Constant.GG_TOP);
		}
		rl_gg.setVisibility(View.VISIBLE);
	}
	//接受推送信息，显示主页小气泡
	public void onEvent(PublicNewMsgEvent publicNewMsgEvent) {
		  // EventBus delivers PublicNewMsgEvent here by the onEvent naming convention once
		  // onCreateView has registered this fragment; the marker stays visible until the letter
		  // icon is clicked.
		  view.findViewById(R.id.home_baby_newmsg).setVisibility(View.VISIBLE);
    }
}
