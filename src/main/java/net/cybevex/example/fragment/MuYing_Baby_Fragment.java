/*
 * Builds the baby home tab: a 280-page day pager, lists of hot posts, nutrition items, and daily
 * must-do and must-read content, plus buttons that open search and other screens. onCreateView
 * runs four steps in order: initViews binds the views, init creates Gson, HttpUtils and
 * preferences and sends the requests, initPager fills the pager, and setListener wires the clicks.
 * Each request goes through the shared HttpUtils and passes the response text to a parse method.
 * That method decodes a list into a field and attaches the matching adapter. Swiping the pager
 * requests that day's content again and relabels the five day markers.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.MuYing_GC_HomePageActity;
import net.cybevex.example.MuYing_Personage_userinfor_UsaeZT;
import net.cybevex.example.MuYing_TieziDetails;
import net.cybevex.example.NewsDeatilActivity;
import net.cybevex.example.NutritionDetailActivity;
import net.cybevex.example.R;
import net.cybevex.example.SearchActivity;
import net.cybevex.example.adapter.BabyPageAdapter;
import net.cybevex.example.adapter.HotPostAdapter;
import net.cybevex.example.adapter.NutritionAdapter;
import net.cybevex.example.adapter.RequireDoAdapter;
import net.cybevex.example.adapter.RequireReadAdapter;
import net.cybevex.example.entity.MainPostEntity;
import net.cybevex.example.entity.NutritionEntity;
import net.cybevex.example.entity.RequireDoEntity;
import net.cybevex.example.entity.RequireReadEntity;
import net.cybevex.example.util.JsonBooleanDeserializer;
import net.cybevex.example.view.NoScrollListView;

/**
 * One object listens to all four lists, the pager and the search controls, and each handler
 * branches on the id of the view that fired.
 */
public class MuYing_Baby_Fragment extends Fragment implements AdapterView.OnItemClickListener,
		ViewPager.OnPageChangeListener, View.OnClickListener {

	View view;

	ViewPager home_baby_pager;

	/**
	 * The five labels around the current pager page; onPageSelected fills them with the page
	 * number from minus 2 to plus 2.
	 */
	TextView home_baby_scroll_1, home_baby_scroll_2, home_baby_scroll_3, home_baby_scroll_4, home_baby_scroll_5;

	EditText home_search, home_nutrition_search;

	FrameLayout home_to_choose_status;

	ImageView home_to_tv, home_to_search;
	LinearLayout hidden_bg;

	ListView require_do_list, require_read_list, hot_posts_list;

	NoScrollListView nutrition_list;
	
	/**
	 * BabyPageAdapter receives this manager. It is set by the one-argument constructor or, when
	 * that constructor was not used, taken from getFragmentManager() in onCreateView.
	 */
	FragmentManager mFragmentManager;

	List<MainPostEntity> mMainPostEntities;

	Context mContext;

	HttpUtils mHttpUtils;

	/**
	 * Each request method replaces this field before it sends, so the field only holds the
	 * parameters of the latest request.
	 */
	RequestParams mRequestParams;

	/**
	 * Starts as a plain Gson. parseHotPosts replaces it with one that reads booleans through
	 * JsonBooleanDeserializer, and every later parse uses that replacement.
	 */
	Gson mGson;

	Intent mIntent;

	List<RequireDoEntity> mRequireDoEntities;

	List<RequireReadEntity> mRequireReadEntities;

	List<NutritionEntity> mNutritionEntities;

	RequireDoAdapter mRequireDoAdapter;

	RequireReadAdapter mRequireReadAdapter;

	HotPostAdapter mHotPostAdapter;

	NutritionAdapter mNutritionAdapter;

	/**
	 * One BabyFragment per pager page, 280 in all, built in initPager.
	 */
	List<BabyFragment> mFragments;

	BabyFragment babyFragment;

	BabyFragment mBabyFragment;

	BabyPageAdapter mBabyPageAdapter;

	SharedPreferences sp;

	/**
	 * The stored day as text, read from the "huaiyuntianshun" preference; "-1" is the default when
	 * the key is absent.
	 */
	String time;

	int oldPostion;

	/**
	 * The framework re-creates fragments through this no-argument constructor, which leaves
	 * mFragmentManager null until onCreateView fills it.
	 */
	public MuYing_Baby_Fragment() {
	}

	public MuYing_Baby_Fragment(FragmentManager mFragmentManager) {
		this.mFragmentManager = mFragmentManager;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_baby_view, container, false);
		if (mFragmentManager == null) {
			mFragmentManager = getFragmentManager();
		}
		// Order matters: init's callbacks and initPager use the views bound here, and initPager
		// reads the time field that init loads.
		initViews();
		init();
		initPager(time);
		setListener();
		return view;
	}

	public void initViews() {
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

		hidden_bg = (LinearLayout) view.findViewById(R.id.hidden_bg);
		// Tapping the view with id test opens the same user-info screen as click(View).
		View test = view.findViewById(R.id.test);
		test.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mIntent = new Intent(mContext, MuYing_Personage_userinfor_UsaeZT.class);
				startActivity(mIntent);

			}
		});
		require_do_list = (ListView) view.findViewById(R.id.require_do_list);
		require_read_list = (ListView) view.findViewById(R.id.require_read_list);
		home_baby_pager = (ViewPager) view.findViewById(R.id.home_baby_pager);
		hot_posts_list = (ListView) view.findViewById(R.id.hot_posts_list);
		nutrition_list = (NoScrollListView) view.findViewById(R.id.nutrition_list);
	}

	public void init() {
		mGson = new Gson();
		mContext = getActivity();
		// Kept in sp so onResume can read the day and the status again.
		sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		mHttpUtils = new HttpUtils();

		mRequireDoEntities = new ArrayList<RequireDoEntity>();
		mRequireReadEntities = new ArrayList<RequireReadEntity>();
		mMainPostEntities = new ArrayList<MainPostEntity>();

		// 获取热门帖子列表数据
		requestHotPosts();

		// 获取营养食材列表数据
		requestNutritionList();

		// With the default "-1" the day-specific requests are skipped; a stored "12" requests
		// must-do and must-read content for day 12.
		time = sp.getString("huaiyuntianshun", "-1");

		if (!time.equals("-1")) {
			// 获取当日必做内容列表数据
			requestRequireDo(time);

			// 获取必读内容列表数据
			requestRequireRead(time);

		}
	}

	public void setListener() {
		hot_posts_list.setOnItemClickListener(this);
		require_do_list.setOnItemClickListener(this);
		require_read_list.setOnItemClickListener(this);
		nutrition_list.setOnItemClickListener(this);

		home_to_search.setOnClickListener(this);
		home_to_tv.setOnClickListener(this);
		home_search.setOnClickListener(this);
		home_nutrition_search.setOnClickListener(this);
	}

	public void initPager(String time) {

		// After init, time is never null, because getString falls back to "-1". Integer.parseInt
		// throws NumberFormatException if the stored text is not a number.
		if (time != null) {
			mFragments = new ArrayList<BabyFragment>();
			int timeNumber = Integer.parseInt(time);

			// Builds a separate fragment per page, giving pages 0 to 279; the adapter also
			// receives the stored day number.
			for (int i = 0; i < 280; i++) {
				babyFragment = new BabyFragment();
				mFragments.add(babyFragment);
			}

			mBabyPageAdapter = new BabyPageAdapter(mFragmentManager, mFragments, timeNumber);

			home_baby_pager.setAdapter(mBabyPageAdapter);

			// The support ViewPager raises limits below 1 to 1, so one page on each side of the
			// current one is still kept.
			home_baby_pager.setOffscreenPageLimit(0);

			home_baby_pager.setOnPageChangeListener(this);
		}
	}

	/**
	 * Posts pos, the page or stored day as text, as the time body parameter. A failed request is
	 * ignored; a successful response goes to parseRequireDo.
	 */
	public void requestRequireDo(String pos) {
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("time", pos);

		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/jinribizuo/list.do", mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						parseRequireDo(data.result);

					}
				});
	}

	/**
	 * Follows the same pattern as requestRequireDo for must-read content; the response goes to
	 * parseRequireRead.
	 */
	public void requestRequireRead(String pos) {
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("time", pos);

		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/jinribidu/list.do", mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						parseRequireRead(data.result);

					}
				});
	}

	/**
	 * Requests the first batch of nutrition items (zilei_id 1, start 0) and passes the response to
	 * parseNutritionList.
	 */
	public void requestNutritionList() {
		mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("zilei_id", "1");
		mRequestParams.addBodyParameter("start", "0");

		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/app/yingyangzhongxin/findYingYangList.do", mRequestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {

						parseNutritionList(data.result);

					}
				});

	}

	// 热门帖子的请求
	public void requestHotPosts() {
		// Sends no body parameters; the response text goes to parseHotPosts.
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/tiezi/listone.do",
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String msg) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				parseHotPosts(data.result);

			}
		});

	}

	/**
	 * Decodes a JSON array of RequireDoEntity into mRequireDoEntities and sets require_do_list's
	 * adapter only when the list has entries.
	 */
	public void parseRequireDo(String json) {
		mRequireDoEntities = mGson.fromJson(json, new TypeToken<List<RequireDoEntity>>() {
		}.getType());

		if (mRequireDoEntities.size() != 0) {
			require_do_list.setAdapter(mRequireDoAdapter);
		}
	}

	/**
	 * Decodes the must-read array into mRequireReadEntities, which onItemClick indexes by the
	 * tapped position.
	 */
	public void parseRequireRead(String json) {
		mRequireReadEntities = mGson.fromJson(json, new TypeToken<List<RequireReadEntity>>() {
		}.getType());

		mRequireReadEntities.size();

	}

	/**
	 * Gson returns null for empty input, so the adapter is built only for a decoded list; an empty
	 * array still gets an adapter, with no rows.
	 */
	public void parseNutritionList(String json) {
		mNutritionEntities = mGson.fromJson(json, new TypeToken<List<NutritionEntity>>() {
		}.getType());

		if (mNutritionEntities != null) {
			mNutritionAdapter = new NutritionAdapter(mNutritionEntities, mContext);
			nutrition_list.setAdapter(mNutritionAdapter);
		}
	}

	public void parseHotPosts(String json) {

		// Registered for primitive boolean, so fields of that type in MainPostEntity are read
		// through JsonBooleanDeserializer.
		GsonBuilder mGsonBuilder = new GsonBuilder();
		mGsonBuilder.registerTypeAdapter(boolean.class, new JsonBooleanDeserializer());

		// Overwrites the shared mGson, so later calls to parseRequireDo, parseRequireRead and
		// parseNutritionList also use this configuration.
		mGson = mGsonBuilder.create();

		mMainPostEntities = mGson.fromJson(json, new TypeToken<List<MainPostEntity>>() {
		}.getType());

		// A null or empty result leaves hot_posts_list with whatever adapter it had before.
		if (mMainPostEntities != null && mMainPostEntities.size() != 0) {
			mHotPostAdapter = new HotPostAdapter(mMainPostEntities, mContext);
			hot_posts_list.setAdapter(mHotPostAdapter);
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		// Read again on each resume so that a day changed on another screen takes effect; the
		// pager then moves to that page.
		time = sp.getString("huaiyuntianshun", "-1");

		home_baby_pager.setCurrentItem(Integer.parseInt(time));

		String status = sp.getString("zhuangtai", "");
		// For "备孕中" the status chooser is shown and hidden_bg is hidden, and for "已怀孕" the
		// reverse. Any other value, including "已出生", changes neither view.
		if (status.equals("备孕中")) {
			hidden_bg.setVisibility(View.GONE);
			home_to_choose_status.setVisibility(View.VISIBLE);
		} else if (status.equals("已怀孕")) {
			hidden_bg.setVisibility(View.VISIBLE);
			home_to_choose_status.setVisibility(View.GONE);
		} else if (status.equals("已出生")) {

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Branches on the list's id. position indexes the list most recently decoded for that
		// list, so the extra carries the tapped entity. Taps on require_do_list do nothing.
		switch (parent.getId()) {
			case R.id.require_do_list:
				break;

			case R.id.nutrition_list:

				mIntent = new Intent(mContext, NutritionDetailActivity.class);
				// putExtra has no Object overload, so the entity classes passed here are
				// Serializable or Parcelable.
				mIntent.putExtra("nutritionEntity", mNutritionEntities.get(position));
				startActivity(mIntent);

				break;

			case R.id.hot_posts_list:
				mIntent = new Intent(mContext, MuYing_TieziDetails.class);
				mIntent.putExtra("postEntity", mMainPostEntities.get(position));
				startActivity(mIntent);

				break;

			case R.id.require_read_list:
				mIntent = new Intent(mContext, NewsDeatilActivity.class);
				mIntent.putExtra("type", 1);
				mIntent.putExtra("requireReadEntity", mRequireReadEntities.get(position));
				startActivity(mIntent);

				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		mFragments.get(position).isVisible();

		// Each swipe requests that page's content: position 10 sends time "10" to both endpoints.
		requestRequireDo(String.valueOf(position));
		requestRequireRead(String.valueOf(position));

		// The labels centre on the selected page: position 10 gives 8, 9, 10, 11 and 12, while
		// position 0 gives -2 and -1 in the first two.
		home_baby_scroll_1.setText("宝宝\n" + (position - 2) + "天");
		home_baby_scroll_2.setText("宝宝\n" + (position - 1) + "天");
		home_baby_scroll_3.setText("宝宝\n" + position + "天");
		home_baby_scroll_4.setText("宝宝\n" + (position + 1) + "天");
		home_baby_scroll_5.setText("宝宝\n" + (position + 2) + "天");
	}

	/**
	 * Opens the user-info screen, like the listener on the test view.
	 */
	public void click(View v) {
		mIntent = new Intent(mContext, MuYing_Personage_userinfor_UsaeZT.class);
		startActivity(mIntent);
	}

	@Override
	public void onClick(View v) {
		// Both search fields and the search icon open SearchActivity; home_to_tv opens
		// MuYing_GC_HomePageActity.
		switch (v.getId()) {
			case R.id.home_search:

				mIntent = new Intent(mContext, SearchActivity.class);
				startActivity(mIntent);
				break;

			case R.id.home_to_search:

				mIntent = new Intent(mContext, SearchActivity.class);
				startActivity(mIntent);
				break;

			case R.id.home_to_tv:
				mIntent = new Intent(mContext, MuYing_GC_HomePageActity.class);
				startActivity(mIntent);
				break;

			case R.id.home_nutrition_search:
				mIntent = new Intent(mContext, SearchActivity.class);
				startActivity(mIntent);
				break;
		}
	}

}
