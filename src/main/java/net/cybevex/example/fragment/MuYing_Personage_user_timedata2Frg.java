/*
 * Shows a year/month/day wheel picker. Whenever a wheel stops scrolling, it turns the chosen date
 * into the date 280 days later and into a week count from now. onCreate gets the inflater first;
 * inif then finds the text views, and showTime adds the picker built by getDataPick to the
 * horizontal container. The one scroll listener reads all three wheels and rebuilds the day wheel
 * for the chosen year and month. It then writes the results to the two text views and to the
 * static huaiyunshijian and huaiyuntianshu fields.
 */
package net.cybevex.example.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.cybevex.example.R;
import net.cybevex.example.time.NumericWheelAdapter;
import net.cybevex.example.time.OnWheelScrollListener;
import net.cybevex.example.time.WheelView;

public class MuYing_Personage_user_timedata2Frg extends Activity {
	private LayoutInflater inflater = null;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView mins;
	private WheelView hour;
	/**
	 * First year on the year wheel. A year wheel index plus this value gives the selected year.
	 */
	private int years_old;
	private TextView times;
	private TextView shows;
	private LinearLayout linear;
	private Context context;
	private ListView listview;
	private View view;
	/**
	 * Both static fields are null until the first scroll finishes. After that they hold the last
	 * chosen date string and its whole-day distance from now.
	 */
	public static String huaiyunshijian;
	public static String huaiyuntianshu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_pg_user_timedata_frg2);
		// Must run before inif, because getDataPick inflates the picker layout with this inflater.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inif();
	}

	public void inif() {
		context = this;
		times = (TextView) findViewById(R.id.my_pg_user_timedata_timetext2);
		shows = (TextView) findViewById(R.id.my_pg_user_timedata_showtext2);
		linear = (LinearLayout) findViewById(R.id.my_pg_user_timedata_linear2);
		showTime();
	}

	public void showTime() {

		linear.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		linear.setOrientation(LinearLayout.HORIZONTAL); // 水平线性
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		// Weight 1 lets the picker take the row's width, which is MATCH_PARENT.
		linear.addView(getDataPick(), mLayoutParams);
	}

	/**
	 * Returns the current moment moved 280 days back; getDataPick takes its year as the first year
	 * of the wheel.
	 */
	public static Date uncalcHalfTime() {
		Date now = new Date();

		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:sss");
		// The long cast makes the whole product long, since 280 days is 24,192,000,000 ms, far
		// past the int range.
		long l = now.getTime() - (long) 280 * 24 * 3600000;
		now.setTime(l);
		return now;
	}

	/**
	 * Whole weeks between the given date and now, as a number followed by 周. A date 20 days away
	 * in either direction gives "2周". If ent does not parse, the "1970-01-01" default is returned.
	 */
	public static String calcHalfTime(String ent) {
		Date now = new Date();
		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(
				"yyyy-MM-dd");
		String str = "1970-01-01";
		try {
			Date et = formatter.parse(ent);
			long l = Math.abs(et.getTime() - now.getTime());
			str = (l / (24 * 3600000 * 7)) + "周";
		} catch (ParseException e) {
		}

		return str;
	}

	/**
	 * Works like calcHalfTime but counts whole days and returns the bare number, e.g. "20" for a
	 * date 20 days away. Unparseable input returns "1970-01-01".
	 */
	public static String calcHalfTimeday(String ent) {
		Date now = new Date();
		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(
				"yyyy-MM-dd");
		String str = "1970-01-01";
		try {
			Date et = formatter.parse(ent);
			long l = Math.abs(et.getTime() - now.getTime());
			str = (l / (24 * 3600000)) + "";
		} catch (ParseException e) {
		}

		return str;
	}

	/**
	 * Returns the parsed date plus 280 days as a zero-padded "yyyy-MM-dd" string, e.g. "2024-1-1"
	 * gives "2024-10-07". Unparseable input returns "1970-01-01".
	 */
	public static String showTimess(String ent) {
		Date now = new Date();
		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(
				"yyyy-MM-dd");
		String str = "1970-01-01";
		try {
			Date et = formatter.parse(ent);
			long pt = Math.abs(et.getTime() + (long) 280 * 24 * 3600000);
			now.setTime(pt);
			str = formatter.format(now);
		} catch (ParseException e) {
		}
		return str;
	}

	public void getData() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"userinfo", Context.MODE_PRIVATE);
		String userid = sharedPreferences.getString("userid", "");
		RequestParams rep = new RequestParams();
		rep.addBodyParameter("userid", userid);
		Log.e("|", ":" + userid);
		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8080/YanLu/tiezi/mycollectlist.do", rep,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
						Log.e("提交数据", "： 失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("提交数据", "：" + responseInfo.result);
						String data = responseInfo.result;
					}
				});
	}

	/**
	 * The year wheel runs from years_old to the current year, the month wheel from 1 to 12, and
	 * the day wheel from 1 to the length of the current month; all three start on today. If today
	 * is 2024-06-15, 280 days back falls in 2023, so the year wheel holds 2023 and 2024 and starts
	 * at index 1.
	 */
	private View getDataPick() {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
		int curDate = c.get(Calendar.DATE);

		View view = inflater.inflate(R.layout.datapick, null);
		Date d = uncalcHalfTime();
		// Date.getYear counts from 1900, hence the added 1900.
		years_old = d.getYear() + 1900;

		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				years_old, curYear);
		year.setAdapter(numericWheelAdapter1);
		year.setLabel("年");
		year.setCyclic(true);// 是否可循环滑动
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);// 本月
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
				12);
		month.setAdapter(numericWheelAdapter2);
		month.setLabel("月");
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);// 今日
		initDay(curYear, curMonth);
		day.setLabel("日");
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);

		// Each index is an offset from its adapter's lowest value: years_old for the year, 1 for
		// month and day.
		year.setCurrentItem(curYear - years_old);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);
		return view;
	}

	/**
	 * Days in the given 1-based month. February gets 29 whenever year % 4 is 0, so 2024 gives 29
	 * and 2023 gives 28.
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	/**
	 * 初始化day
	 */
	private void initDay(int year, int month) {
		// Values are shown with two digits, e.g. "05".
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1,
				getDay(year, month), "%02d");
		day.setAdapter(numericWheelAdapter);
	}

	/**
	 * Built with the instance, so it already exists when getDataPick registers it on all three
	 * wheels.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + years_old;// 年
			int n_month = month.getCurrentItem() + 1;// 月

			// Rebuilds the day wheel first so its range matches the newly chosen year and month.
			initDay(n_year, n_month);
			// Builds an unpadded string such as "2024-3-5"; the "yyyy-MM-dd" parsers in the
			// helpers accept a single-digit month and day.
			String str = (year.getCurrentItem() + years_old) + "-"
					+ (month.getCurrentItem() + 1) + "-"
					+ (day.getCurrentItem() + 1);
			// times shows the chosen date plus 280 days, and shows gets the week count wrapped as
			// "( 孕N周 )".
			times.setText(showTimess(str));
			String shoustr = calcHalfTime(str);
			huaiyuntianshu=calcHalfTimeday(str);
			huaiyunshijian=str;
			shows.setText("( 孕" + shoustr + " )");
		}
	};

}
