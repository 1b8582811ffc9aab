/*
 * Lets the user choose a baby's birth date on year, month and day wheels and submit it.
 * getDataPick inflates the picker, and showTime places it inside the layout's linear container.
 * Every wheel shares scrollListener, which rebuilds the day wheel for the chosen year and month
 * and writes a "year-month-day" string into times. The mark image posts that text with the status
 * 已出生 to the user-update endpoint, and both values are cached on a "true" reply.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.cybevex.example.time.NumericWheelAdapter;
import net.cybevex.example.time.OnWheelScrollListener;
import net.cybevex.example.time.WheelView;
import net.cybevex.example.util.ExitApplication;

/**
 * 设置宝宝出生日期页面
 */
public class MuYing_Presonage_user_badyActivity extends Activity {
	private ImageButton left;
	private ImageView right;
	private TextView title;

	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private WheelView mins;
	private TextView times;
	private LinearLayout linear;
	private Context context;

	/**
	 * Lowest year on the year wheel, the current year minus 5; a wheel index plus this value gives
	 * the actual year.
	 */
	private int years_old;// 年份滚轮的起始年份

	/**
	 * Set in onCreate before inif, because inif reaches getDataPick through showTime, and
	 * getDataPick inflates with it.
	 */
	private LayoutInflater inflater = null;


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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_pg_user_timedata_bady);
		// Must come before inif, or getDataPick would use a null inflater.
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inif();
		ExitApplication.getInstance().addActivity(this);
	}



	public void inif(){
		context= this;

		title= (TextView) findViewById(R.id.title);
		left= (ImageButton) findViewById(R.id.returnIbt);	
		right= (ImageView) findViewById(R.id.mark);
		title.setText("设 置 宝 宝 出 生 日 期");
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MuYing_Presonage_user_badyActivity.this.finish();
			}
		});
		// Submits whatever text times holds at tap time; that text only changes when a wheel stops
		// scrolling.
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteGuanzhu(times.getText().toString());
			}
		});
		right.setVisibility(View.VISIBLE);
		right.setImageResource(R.drawable.my_user_timedata_btn);

		times= (TextView) findViewById(R.id.my_pg_user_timedata_timetext_d);
		linear= (LinearLayout) findViewById(R.id.my_pg_user_timedata_linear_d);
		// Called only after times and linear are bound, since showTime adds to linear and the
		// picker's listener writes to times.
		showTime();

	}

	public void showTime() {
		// The container spans the full width and wraps its height; the picker is added with weight
		// 1 so it fills the row.
		linear.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		linear.setOrientation(LinearLayout.HORIZONTAL);// 这里能够实现控件的水平摆放

		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		linear.addView(getDataPick(), mLayoutParams);
	}

	// 该方法是将long类型毫秒值改为日期类型
	public static String getStringDate(Long date) {
		// Formats epoch milliseconds as year-month-day, and the trailing space in the pattern is
		// part of the output.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");
		String dateString = formatter.format(date);
		return dateString;

	}

	/**
	 * Posts the cached username, the fixed status 已出生 and the chosen date as huaiyuntime; on a
	 * "true" reply both are cached as Strings, so zhuangtai is a String after this path.
	 */
	public void deleteGuanzhu(String time){
		SharedPreferences mPreferences=context.getSharedPreferences("userinfo", MODE_PRIVATE);
		String username=mPreferences.getString("username", "");
		RequestParams rep =new RequestParams();
		rep.addBodyParameter("username", username+"");
		rep.addBodyParameter("zhuangtai", "已出生");
		rep.addBodyParameter("huaiyuntime", time);
		HttpUtils mHttpUtils =new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/user/update.do", rep, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("提交数据","： 失败");
				Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("提交数据","："+responseInfo.result);
				if (responseInfo.result.equals("true")) {
					Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
					SharedPreferences share = context.getSharedPreferences(
							"userinfo", MODE_PRIVATE);// 文件名为“userinfo” 操作模式为私有
					SharedPreferences.Editor editor = share.edit();
					editor.putString("zhuangtai", "已出生");
					editor.putString("huaiyuntime", time);
					editor.commit();//提交修改	

				}
			}

		});
	}



	private View getDataPick() {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1; // 通过Calendar算出的月数要+1
		int curDate = c.get(Calendar.DATE);

		View view = inflater.inflate(R.layout.datapick, null);
		// Anchors the year wheel: with current year Y, the wheel runs from Y-5 to Y, six values.
		years_old=curYear-5;

		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				curYear-5, curYear);
		year.setAdapter(numericWheelAdapter1);
		year.setLabel("年");
		year.setCyclic(true);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
				12);
		month.setAdapter(numericWheelAdapter2);
		month.setLabel("月");
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		// day must already be bound, because initDay sets its adapter; the first range uses the
		// current year and month.
		initDay(curYear, curMonth);
		day.setLabel("日");
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);

		// Selections are indices: the year index curYear-years_old is always 5, the last item;
		// March (curMonth 3) becomes index 2, and the 15th becomes index 14.
		year.setCurrentItem(curYear-years_old);
		month.setCurrentItem(curMonth-1);
		day.setCurrentItem(curDate-1);
		return view;
	}



	/**
	 * 返回某年某月的天数
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		// Treats every year divisible by 4 as a leap year: February gives 29 when year%4 is 0 and
		// 28 otherwise, month 4 gives 30 and month 1 gives 31.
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
	 * 按年月重设日滚轮
	 */
	private void initDay(int arg1, int arg2) {
		// Day labels are zero-padded from 01 up to the month's length, e.g. 01 to 28 for February
		// in a year not divisible by 4.
		day.setAdapter(new NumericWheelAdapter(1, getDay(arg1, arg2), "%02d"));
	}

	/**
	 * 滚轮停止滚动时更新日期
	 * 
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Runs whenever any wheel stops; indices map back to values, e.g. year index 3 with
			// years_old Y-5 gives Y-2, and month index 1 gives 2.
			int n_year = year.getCurrentItem() + years_old;// 年
			int n_month = month.getCurrentItem() + 1;// 月
			initDay(n_year, n_month);
			// The day index is read after initDay has swapped the adapter, and no part is
			// zero-padded: Y-2, month index 1 and day index 8 give "(Y-2)-2-9".
			String date = year.getCurrentItem() + years_old + "-"
					+ (month.getCurrentItem() + 1) + "-"
					+ (day.getCurrentItem() + 1);
			times.setText(date);

		}
	};
}
