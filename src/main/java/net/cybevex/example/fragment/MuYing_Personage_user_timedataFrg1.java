/*
 * Lets the user pick a date on a three-wheel WheelMain picker and shows either weeks of a 280-day
 * span or an age, depending on the "type" intent extra. initParams sets type, curDate and sdf
 * before initViewAndValue uses them. Each init branch computes a start and end date with Calendar,
 * passes them to WheelMain's class-level setters and calls initDateTimePicker. It then attaches
 * one listener to the year, month and day wheels and shows the start date through setData. Every
 * wheel change reads the picker's "year-month-day" text back and sends it through the same
 * setData, which also fills the static curTimeStr, huaiyunshijian and huaiyuantianshu fields.
 */
package net.cybevex.example.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.cybevex.example.R;
import net.cybevex.example.view.wheelview.WheelMain;
import net.cybevex.example.view.wheelview.WheelView;

/**
 * 时间选择界面
 */
public class MuYing_Personage_user_timedataFrg1 extends Activity {
    private TextView my_pg_user_timedata_showtext; // 显示的时间
    private TextView my_pg_user_timedata_timetext; // 显示的时间
    private TextView my_pg_user_timedata_title;
    private SimpleDateFormat sdf;
    private Date curDate, newDate;
    private WheelMain wheelMain;
    private int type; // 选择类型, 1 预产 2 宝宝出生
    /**
     * 280 days in ms. The long cast keeps the product, 24,192,000,000, from overflowing int.
     */
    long max = (long) 280 * 24 * 3600000;
    private long day = 24 * 3600000;
    /**
     * Written by every setData call, including the one made during onCreate, so they hold the
     * start date's values before any wheel moves.
     */
    public static String curTimeStr;
    public static String huaiyunshijian;
    public static String huaiyuantianshu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_pg_user_timedata_frg1);
        // initViewAndValue needs type, curDate and sdf from initParams, so this order must hold.
        initParams();
        initViewAndValue();
    }

    private void initParams() {
        type = getIntent().getIntExtra("type", 1);
        curDate = new Date();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    private void initViewAndValue() {
        my_pg_user_timedata_title = (TextView) findViewById(R.id.my_pg_user_timedata_title);
        my_pg_user_timedata_timetext = (TextView) findViewById(R.id.my_pg_user_timedata_timetext);
        my_pg_user_timedata_showtext = (TextView) findViewById(R.id.my_pg_user_timedata_showtext);
        // 时间选择器
        wheelMain = new WheelMain(this, findViewById(R.id.ll_wheel_layout));

        // A missing extra defaults to 1, and any value other than 1 takes the birth-date branch.
        if (type == 1) {// 预产期
            my_pg_user_timedata_title.setText("请输入预产期");

            // 初始化预产期逻辑
            initYiHYTimeLogic();
        } else {// 出生日期
            my_pg_user_timedata_title.setText("请输入宝宝出生日期");
            // 初始化出生日期逻辑
            initYiCSTimeLogic();
        }
    }

    /**
     * 初始化已怀孕日期逻辑
     */
    private void initYiHYTimeLogic() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Start is tomorrow, and adding 279 more days below makes the end 280 days from today. For
        // example, today 2024-01-01 gives a range of 2024-01-02 to 2024-10-07.
        cal.add(Calendar.DATE, 1); // 明天
        int startYear = cal.get(Calendar.YEAR);
        int startMonth = cal.get(Calendar.MONTH) + 1;
        int startDate = cal.get(Calendar.DAY_OF_MONTH);

        cal.add(Calendar.DATE, 279); // 当前时间+280天

        int endYear = cal.get(Calendar.YEAR);
        int endMonth = cal.get(Calendar.MONTH) + 1;
        int endDate = cal.get(Calendar.DAY_OF_MONTH);

        // Both branches pass type 1; only the ranges differ.
        WheelMain.setType(1);
        WheelMain.setSTART_YEAR(startYear);
        WheelMain.setEND_YEAR(endYear);
        WheelMain.setSTART_MONTH(startMonth);
        WheelMain.setEND_MONTH(endMonth);
        WheelMain.setSTART_DATE(startDate);
        WheelMain.setEND_DATE(endDate);

        wheelMain.initDateTimePicker();// 初始化

        wheelMain.setYearChangedListener(changedListener);
        wheelMain.setMonthChangedListener(changedListener);
        wheelMain.setDateChangedListener(changedListener);

        // The month goes back to 0-based because setData adds 1. The first text shown is the start
        // of the range, not today.
        setData(startYear, startMonth - 1, startDate);
    }

    /**
     * 初始化已生产日期逻辑
     */
    private void initYiCSTimeLogic() {
        Date date = new Date();

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Birth range: from the day after this date nine years back, up to today.
        Calendar start = (Calendar) cal.clone();
        start.add(Calendar.YEAR, -9);
        // Today 2024-03-01 gives a start of 2015-03-02 and an end of 2024-03-01.
        start.add(Calendar.DATE, 1);
        int startYear = start.get(Calendar.YEAR);
        int startMonth = start.get(Calendar.MONTH) + 1;
        int startDate = start.get(Calendar.DAY_OF_MONTH);

        int endYear = cal.get(Calendar.YEAR);
        int endMonth = cal.get(Calendar.MONTH) + 1;
        int endDate = cal.get(Calendar.DAY_OF_MONTH);

        WheelMain.setType(1);
        WheelMain.setSTART_YEAR(startYear);
        WheelMain.setEND_YEAR(endYear);
        WheelMain.setSTART_MONTH(startMonth);
        WheelMain.setEND_MONTH(endMonth);
        WheelMain.setSTART_DATE(startDate);
        WheelMain.setEND_DATE(endDate);

        wheelMain.initDateTimePicker();// 初始化

        wheelMain.setYearChangedListener(changedListener);
        wheelMain.setMonthChangedListener(changedListener);
        wheelMain.setDateChangedListener(changedListener);

        // Starts on the earliest date, so the first age shown is about nine years, e.g. "9岁2天" for
        // the dates above.
        setData(startYear, startMonth - 1, startDate);
    }

    /**
     * 日期改变监听器
     */
    private WheelMain.OnChangedListener changedListener = new WheelMain.OnChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The split expects three numeric parts in year, 1-based month, day order. A
            // non-numeric part makes Integer.parseInt throw NumberFormatException, which nothing
            // here catches.
            String time = wheelMain.getTime();

            String[] spTimes = time.split("-");

            setData(Integer.parseInt(spTimes[0]),
                    Integer.parseInt(spTimes[1]) - 1,
                    Integer.parseInt(spTimes[2]));
        }
    };

    /**
     * monthOfYear is 0-based. The date string built from it is unpadded, e.g. "2024-3-5", which
     * sdf still parses.
     */
    public void setData(int year, int monthOfYear, int dayOfMonth) {

        String curTimeStr1 = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

        huaiyunshijian = curTimeStr1;
        my_pg_user_timedata_timetext.setText(huaiyunshijian);
        try {
            newDate = sdf.parse(curTimeStr1);
            long dateChanged = Math
                    .abs(newDate.getTime() - curDate.getTime());

            // 判断当前的状态(预产还是已生)
            if (type == 2) {
                if (dateChanged / (day * 365) > 0) {// 大于一年
                    long dayCount = dateChanged % (day * 365) / day;
                    long yearCount = (dateChanged / (day * 365));
                    // A zero remainder drops the days part, so a distance of 730 days and a few
                    // hours gives "2岁".
                    curTimeStr = yearCount + "岁" + (dayCount == 0 ? "" : dayCount + "天");
                    my_pg_user_timedata_showtext.setText(curTimeStr);
                } else if (dateChanged / (day * 30) > 0) {// 小于一年
                    long dayCount = dateChanged % (day * 30) / day;
                    long monthCount = (dateChanged / (day * 30));
                    // Uses 30-day months, so 60 days gives "2月" and 45 gives "1月15天".
                    curTimeStr = monthCount + "月" + (dayCount == 0 ? "" : dayCount + "天");
                    my_pg_user_timedata_showtext.setText(curTimeStr);
                } else {// 小于一月
                    // The local day shadows the field. A distance under one day still shows "1天".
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

            // Stores 280 minus the whole days to the chosen date, which is "210" in the 70-day
            // example.
            if (type == 1) {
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
            // A parse failure only prints the trace, and the date text set above remains.
            e.printStackTrace();
        }
    }

}
