/*
 * Screen that loads dated status entries for one category and shows them as a ViewPager with one
 * page per entry, plus a row of radio buttons indexed the same way. init reads the title and
 * category id from the Intent and posts the request; onSuccess hands the JSON to parseDateStatus,
 * which builds the pages and buttons, installs the adapter and only then registers the group and
 * pager listeners. Tapping a button moves the pager, and selecting a page refreshes the header
 * title through invalidateState, which reads mDateStatusEntities by position.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.DateStatusAdapter;
import net.cybevex.example.entity.DateStatusEntity;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.view.TitleRadioButton;

public class DateStatusActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener {
	// 返回按钮
	ImageButton returnIbt;
	// 标题
	TextView title;
	// 具体状态标题
	TextView date_status_title;
	// 具体状态内容
	ViewPager mViewPager;
	// 时间选择按钮组
	RadioGroup date_status_group;
	// 时间选择按钮
	TitleRadioButton titleIndicator;
	// 适配器
	DateStatusAdapter mDateStatusAdapter;
	// 上下文对象
	Context mContext;
	// Gson
	Gson mGson;
	// LayoutInflater
	LayoutInflater mInflater;
	// xUtils图片
	BitmapUtils mBitmapUtils;
	// 数据源
	List<DateStatusEntity> mDateStatusEntities;
	// 数据显示
	List<View> views;
	// Intent对象
	Intent mIntent;
	// xUtils
	HttpUtils mHttpUtils;
	RequestParams mRequestParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_status_view);
		initViews();
		init();
		//activity添加到ExitApplication
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * 初始化取控件实例id
	 */
	public void initViews() {
		returnIbt = (ImageButton) findViewById(R.id.returnIbt);
		title = (TextView) findViewById(R.id.title);
		date_status_title = (TextView) findViewById(R.id.date_status_title);
		mViewPager = (ViewPager) findViewById(R.id.date_status_viewPager);
		date_status_group = (RadioGroup) findViewById(R.id.date_status_group);
		// The back button gets its listener here so it works before any data arrives; setListener
		// sets it again later.
		returnIbt.setOnClickListener(this);
	}

	/**
	 * 实例化操作
	 */
	public void init() {
		mContext = DateStatusActivity.this;
		mGson = new Gson();
		mIntent = getIntent();
		mHttpUtils = new HttpUtils();
		mBitmapUtils = new BitmapUtils(mContext);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The header title comes from the "title" extra of the launching Intent.
		title.setText(mIntent.getStringExtra("title"));
		// 获取网络数据
		requestDateStatus();
	}

	/**
	 * 请求网络数据
	 */
	public void requestDateStatus() {
		String url = "http://203.0.113.10:8080/YanLu/bianhua/bianhualistone.do";
		mRequestParams = new RequestParams();
		// The category id comes from the "id" extra, defaults to 1 when absent, and is sent as a
		// string.
		mRequestParams.addBodyParameter("leiid", mIntent.getIntExtra("id", 1) + "");
		mHttpUtils.send(HttpRequest.HttpMethod.POST, url, mRequestParams, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure only the library's message is shown; no pages, buttons or listeners
				// are created, so the screen stays empty.
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				System.out.println("data.result----" + data.result);
				parseDateStatus(data.result);
			}
		});
	}

	/**
	 * 解析状态Json
	 * 
	 * @param json
	 */
	public void parseDateStatus(String json) {
		// When the parsed list is null or empty, the method returns before the adapter and
		// listeners are set.
		views = new ArrayList<View>();
		// The TypeToken carries the generic List type, so Gson builds DateStatusEntity elements
		// instead of plain maps.
		mDateStatusEntities = mGson.fromJson(json, new TypeToken<List<DateStatusEntity>>() {
		}.getType());
		if (mDateStatusEntities == null || mDateStatusEntities.size() == 0) {
			return;
		}
		for (int i = 0; i < mDateStatusEntities.size(); i++) {
			// Each entry produces one page view, added to views in the same order as the entities.
			View view = mInflater.inflate(R.layout.date_status_item, null);
			((TextView) view.findViewById(R.id.date_status_title)).setText(mDateStatusEntities.get(i).getTitle());
			((TextView) view.findViewById(R.id.date_status_content)).setText(mDateStatusEntities.get(i).getNeirong());
			mBitmapUtils.display((ImageView) view.findViewById(R.id.date_status_img), mDateStatusEntities.get(i)
					.getPic());
			views.add(view);
			titleIndicator = (TitleRadioButton) mInflater.inflate(R.layout.home_circles_scroll_item, null);
			// Each button is a fifth of the screen width in pixels, for example 216 px on a 1080
			// px wide screen, with a fixed height of 120 px.
			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels / 5,
					120);
			titleIndicator.setLayoutParams(lp);
			// The button's view id is set to its index, so the checkedId passed to
			// onCheckedChanged is also the pager position and the list index.
			titleIndicator.setId(i);
			titleIndicator.setText(mDateStatusEntities.get(i).getTime() + "");
			titleIndicator.setTextColor(Color.parseColor("#514D4A"));
			// Inserting at index i keeps the button order the same as the list order.
			date_status_group.addView(titleIndicator, i);
		}
		mDateStatusAdapter = new DateStatusAdapter(views);
		mViewPager.setAdapter(mDateStatusAdapter);
		mViewPager.setCurrentItem(0);
		// The listeners are registered only after this point, so the title for the first entry is
		// set directly here.
		invalidateState(0);
		// Listeners go on last, so no callback reaches invalidateState before mDateStatusEntities
		// is filled.
		setListener();
	}

	/**
	 * 设置监听器
	 */
	public void setListener() {
		returnIbt.setOnClickListener(this);
		date_status_group.setOnCheckedChangeListener(this);
		mViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.returnIbt:
			finish();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId is the index that parseDateStatus assigned as the button's id.
		invalidateState(checkedId);
		// 切换viewpager
		mViewPager.setCurrentItem(checkedId);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 无操作
	}

	@Override
	public void onPageSelected(int position) {
		// 更新标题状态
		invalidateState(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 无操作
	}

	/**
	 * 更新状态与切换数据
	 * 
	 * @param pos
	 */
	public void invalidateState(int pos) {
		// pos must be a valid index into mDateStatusEntities, which holds because both callers use
		// indices that came from that list.
		date_status_title.setText(mDateStatusEntities.get(pos).getTitle());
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
}
