/*
 * Lets the user pick a date in a DatePicker and shows how that date relates to now, in one of two
 * modes chosen by the "type" intent extra. init must run before initViews, because the range
 * limits, the first setData call and the picker listener all use type, curDate, mCalendar and sdf.
 * For type A the picker spans tomorrow to 280 days ahead and the text shows weeks and days. For
 * any other type it spans about nine years back to today and shows an age in years, months or
 * days. Each date change goes through setData, which also writes the static huaiyunshijian,
 * curTimeStr and huaiyuantianshu fields.
 */
package net.cybevex.example.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.cybevex.example.R;

/**
 * 时间选择界面
 */
public class MuYing_Personage_user_timedataFrg extends Activity {
    SimpleDateFormat sdf;
    /**
     * Only A is compared, so B, C or any other value all take the non-A path.
     */
    static final int A = 1, B = 2, C = 3;
    int type;
    TextView my_pg_user_timedata_showtext; // 显示的时间
    TextView my_pg_user_timedata_timetext; // 显示的时间
    TextView showMessage;
    DatePicker mDatePicker;
    Calendar mCalendar;
    Date curDate, newDate;
    int status;
    /**
     * 280 days in milliseconds. The long cast avoids int overflow, while one day (86,400,000 ms)
     * fits an int.
     */
    long max = (long) 280 * 24 * 3600000;
    long day = 24 * 3600000;
    long minDate, maxDate;
    Toast mToast;
    public static String curTimeStr;
    public static String huaiyunshijian;
    public static String huaiyuantianshu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_pg_user_timedata_frg);
        init();
        initViews();
    }

    public void init() {
        type = getIntent().getIntExtra("type", A);
        curDate = new Date();
        mCalendar = Calendar.getInstance();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void initViews() {
        my_pg_user_timedata_timetext = (TextView) findViewById(R.id.my_pg_user_timedata_timetext);
        my_pg_user_timedata_showtext = (TextView) findViewById(R.id.my_pg_user_timedata_showtext);
        TextView my_pg_user_timedata_title = (TextView) findViewById(R.id.my_pg_user_timedata_title);
        mDatePicker = (DatePicker) findViewById(R.id.datePicker);
        if (type == A) {
            mDatePicker.setMaxDate(curDate.getTime() + max);
            mDatePicker.setMinDate(curDate.getTime() + day);
            my_pg_user_timedata_title.setText("请输入预产期");
        } else {
            mDatePicker.setMaxDate(curDate.getTime());
            // Casting the one-day product to long before multiplying keeps 9 × 365 days (about 2.8
            // × 10^11 ms) from overflowing.
            mDatePicker.setMinDate(curDate.getTime()
                    - (long) (24 * 3600000) * 365 * 9);
            my_pg_user_timedata_title.setText("请输入宝宝出生日期");
        }
        // Shows today's date; setData below rewrites it in the same unpadded form.
        my_pg_user_timedata_timetext.setText(mCalendar.get(Calendar.YEAR) + "-"
                + (mCalendar.get(Calendar.MONTH) + 1) + "-"
                + mCalendar.get(Calendar.DAY_OF_MONTH));

        initPicker(my_pg_user_timedata_timetext, my_pg_user_timedata_showtext);

        // Calendar.MONTH is 0-based, which setData expects since it adds 1.
        setData(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DATE));

    }

    public void initPicker(final TextView my_pg_user_timedata_timetext,
                           final TextView my_pg_user_timedata_showtext) {
        mDatePicker.init(mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH),

                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        setData(year, monthOfYear, dayOfMonth);
                    }
                });
    }

    public void setData(int year, int monthOfYear, int dayOfMonth) {

        String curTimeStr1 = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

        huaiyunshijian = curTimeStr1;
        my_pg_user_timedata_timetext.setText(huaiyunshijian);
        try {
            newDate = sdf.parse(curTimeStr1);
            // curDate keeps the time of day while newDate is at midnight, so the distance is
            // rarely a whole number of days. Picking today at 15:00 gives 15 hours, which counts
            // as 0 days.
            long dateChanged = Math
                    .abs(newDate.getTime() - curDate.getTime());

            // 判断当前的状态(预产还是已生)
            if (type != A) {
                // Age in 365-day years plus leftover days, with 0 leftover shown as 1. A 400-day
                // distance gives "1岁35天".
                if (dateChanged / (day * 365) > 0) {// 大于一年
                    long dayCount = dateChanged % (day * 365) / day;
                    long yearCount = (dateChanged / (day * 365));
                    curTimeStr = yearCount + "岁" + (dayCount == 0 ? 1 : dayCount) + "天";
                    my_pg_user_timedata_showtext.setText(curTimeStr);
                } else if (dateChanged / (day * 30) > 0) {// 小于一年
                    long dayCount = dateChanged % (day * 30) / day;
                    long monthCount = (dateChanged / (day * 30));
                    curTimeStr = monthCount + "月" + (dayCount == 0 ? 1 : dayCount) + "天";
                    my_pg_user_timedata_showtext.setText(curTimeStr);
                } else {// 小于一月
                    // The local day shadows the field, so this.day is used. A distance under one
                    // day still shows "1天".
                    long day = dateChanged / this.day == 0 ? 1 : dateChanged
                            / this.day;
                    curTimeStr = day + "天";
                    my_pg_user_timedata_showtext.setText(curTimeStr);
                }
            } else {// 怀孕了没
                // 返回预产期时间
                dateChanged = max - dateChanged;
                long count = dateChanged % (day * 7);
                curTimeStr = dateChanged / (day * 7)
                        + "周"
                        + (count / day == 0 ? 1 : count / day)
                        + "天 ";
                my_pg_user_timedata_showtext.setText("已怀孕 : " + curTimeStr);
            }

            if (type == A) {
                // 280 minus the whole days to the chosen date, so the 70-day example stores "210".
                huaiyuantianshu = String
                        .valueOf(280 - Math.abs(
                                newDate.getTime() - curDate.getTime()) / day);
            } else {
                huaiyuantianshu = String.valueOf(Math.abs(newDate.getTime()
                        - curDate.getTime())
                        / day);
                huaiyuantianshu = huaiyuantianshu.equals("0") ? "1" : "0";
            }

        } catch (ParseException e) {
            // On a parse failure only the stack trace is printed, and the date text set above
            // stays.
            e.printStackTrace();
        }
    }
}
