/*
 * Shows a four-page swipeable intro for each new app version code, then hands off to another
 * screen. onCreate calls init, initViews and setListener in that order. init reads a per-version
 * flag from the "settings" preferences; when the flag is already false it starts ScheduleActivity
 * and finishes this screen. The pager is filled with four full-screen images, and the entry text
 * view is visible only on the last page. Tapping the entry text stores false under the versioned
 * key and opens MuYing_Personage_userinfor_UsaeZT with launchMode 1, so later launches of the same
 * version skip the intro.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.SplashAdapter;
import net.cybevex.example.util.ExitApplication;

/**
 * 新的splashActivity,初始化使用
 * @Class Name SplashActivity
 */
public class SplashActivity extends Activity implements View.OnClickListener,ViewPager.OnPageChangeListener{

    /**
     * 上下文
     */
    Context mContext;
    ViewPager mViewPager;
    SplashAdapter mSplashAdapter;
    /**
     * Holds the four page views; its size also decides which page counts as last in
     * onPageSelected.
     */
    List<ImageView> mImageViews;
    TextView splash_into;
	 @Override 
     public void onResume() {
                 super.onResume(); 
                 // Starts the analytics session for this screen; it is paired with the onPause
                 // call below.
                 MobclickAgent.onResume(this);
     }

     @Override
     public void onPause() {
       super.onPause();
               MobclickAgent.onPause(this); 
     }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.view_splash);
    	// init must come before initViews because it assigns mContext and creates mImageViews,
    	// which initViews uses.
    	init();
    	initViews();
    	setListener();
    	ExitApplication.getInstance().addActivity(this);
    }
    /**
     * 初始化
     */
    SharedPreferences mSharedPreferences;
    SharedPreferences.Editor mEditor;
    public void init(){
    	mContext = SplashActivity.this;
    	mSharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
    	// The key carries the version code, so version code 20 reads "isFirst_20". The default of
    	// true treats a missing key as a first launch, and a new version code gives a fresh key,
    	// so the intro shows again.
    	if(!mSharedPreferences.getBoolean("isFirst_"+getVersion(), true)){//判断该版本是不是已经第一次使用了
    		Intent intent = new Intent(mContext,ScheduleActivity.class);
    		startActivity(intent);
    		SplashActivity.this.finish();
    	}
    	mImageViews = new ArrayList<ImageView>();
    }
    /**
     * 初始化控件.
     */
    public void initViews(){
    	splash_into = (TextView) findViewById(R.id.splash_into);
    	mViewPager = (ViewPager) findViewById(R.id.splashPager);

    	// Runs for i = 1..4, so the pages use the drawables splash_1 to splash_4 in that order.
    	for (int i = 1; i <= 4;  i++) {
    		ImageView imageView = new ImageView(mContext);
    		ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
    		lp.width = ViewPager.LayoutParams.MATCH_PARENT;
    		lp.height = ViewPager.LayoutParams.MATCH_PARENT;
    		imageView.setLayoutParams(lp);
    		imageView.setScaleType(ImageView.ScaleType.FIT_XY); 
    		// The drawable id is looked up by name at runtime, so the images need no compile-time
    		// references; renaming them breaks only this lookup.
    		imageView.setImageResource(getResources().getIdentifier("splash_"+i, "drawable", getPackageName()));
    		mImageViews.add(imageView);
		}
    	mSplashAdapter = new SplashAdapter(mImageViews);
    	mViewPager.setAdapter(mSplashAdapter);
    }
    /**
     * 设置监听
     */
    public void setListener(){
    	splash_into.setOnClickListener(this);//设置监听
    	mViewPager.setOnPageChangeListener(this);
    }
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	/**
	 * 根据当前的viewpager选择的图片显示不同的view
	 */
	@Override
	public void onPageSelected(int position) {
		// With four images only position 3 shows the entry text; swiping back to an earlier page
		// hides it again.
		if(position ==  mImageViews.size() -1){
			splash_into.setVisibility(View.VISIBLE);
		}else{
			splash_into.setVisibility(View.GONE);	
		}
	}
	
	/**
	 * 监听viewpager滑动状态改变
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	Intent mIntent;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.splash_into:
			// commit writes the flag synchronously, so it is stored before this activity finishes.
			mEditor = mSharedPreferences.edit();
			mEditor.putBoolean("isFirst_"+getVersion(), false);
			mEditor.commit();
			mIntent = new Intent(mContext, MuYing_Personage_userinfor_UsaeZT.class);
			mIntent.putExtra("launchMode", 1);
			startActivity(mIntent);
			SplashActivity.this.finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 获取版本号
	 * @return
	 */
	private String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			// The integer versionCode becomes the decimal string used as the key suffix.
			String version = info.versionCode+"";
			return version;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Fallback suffix used when the package lookup fails, so the key format stays the same.
		return "815";
	}
}
