/*
 * Lets the user set either a due date (type 1) or a baby's birth date (any other type) and send it
 * to the server. MuYing_Personage_user_timedataFrg1 is started as an embedded activity through
 * LocalActivityManager, and its decor view is the only page in the ViewPager. The mark button
 * reads the chosen date strings from static fields of that activity and posts them. On a "true"
 * reply, deleteGuanzhu writes the new state into the userinfo preferences, opens FragActivity and
 * finishes. type must be read before initFragment, since it is forwarded to the embedded activity.
 */
package net.cybevex.example;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.cybevex.example.fragment.MuYing_Personage_user_timedataFrg1;
import net.cybevex.example.util.ExitApplication;

/**
 * 设置预产期或宝宝出生日期
 *
 */
public class MuYing_personage_user_timedataActivty extends FragmentActivity {
    private Context context;
    private TextView title;
    private ImageView right;
    private ImageButton left;
    private Button teizibtn, wenzhangbtn;
    private ArrayList<View> pageViews;
    private ViewPager mPager;//页卡内容
    /**
     * Hosts the embedded date-picking activity. singleMode true lets the manager keep only one
     * embedded activity resumed at a time.
     */
    private LocalActivityManager manager = null;
    /**
     * type picks due date (1) or birth date. launchMode decides whether exit_only runs before
     * FragActivity opens on success.
     */
    int type, launchMode;
    Intent mIntent;
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.my_pg_user_timedata_btn1:
                    mPager.setCurrentItem(0);
                    teizibtn.setTextColor(Color.RED);
                    wenzhangbtn.setTextColor(Color.BLACK);
                    break;
                case R.id.my_pg_user_timedata_btn2:
                    teizibtn.setTextColor(Color.BLACK);
                    wenzhangbtn.setTextColor(Color.RED);
                    mPager.setCurrentItem(1);
                    break;
                case R.id.returnIbt:
                    finish();
                    break;
                case R.id.mark:
                    // Sends whatever the embedded screen last stored in its static fields: the
                    // date string first, the day count second.
                    deleteGuanzhu(MuYing_Personage_user_timedataFrg1.huaiyunshijian, MuYing_Personage_user_timedataFrg1.huaiyuantianshu);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_pg_user_timedata);
        manager = new LocalActivityManager(this, true);
        // The manager must receive the create dispatch, with any saved state, before initFragment
        // starts an activity through it.
        manager.dispatchCreate(savedInstanceState);
        // A missing extra defaults to 1, so the screen falls back to the due-date mode.
        type = getIntent().getIntExtra("type", 1);//1预产期，其他为宝宝出生日期
        launchMode = getIntent().getIntExtra("launchMode", 0);
        initFragment();//初始化fragment页面
        inif();
        initViewList();//初始化fragment容器
        ExitApplication.getInstance().addActivity(this);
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

    public void inif() {
        context = this;
        title = (TextView) findViewById(R.id.title);
        left = (ImageButton) findViewById(R.id.returnIbt);
        right = (ImageView) findViewById(R.id.mark);
        teizibtn = (Button) findViewById(R.id.my_pg_user_timedata_btn1);
        wenzhangbtn = (Button) findViewById(R.id.my_pg_user_timedata_btn2);
        mPager = (ViewPager) findViewById(R.id.my_pg_user_timedata_layout);//页卡容器
        if (type == 1) {
            title.setText("设置预产期");
        } else {
            title.setText("设置宝宝出生日期");
        }
        // The mark image is shown and wired to the listener, and it acts as the submit button for
        // this screen.
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.my_user_timedata_btn);
        // pageViews was filled by initFragment in onCreate, so the adapter has its one page before
        // the pager asks for it.
        mPager.setAdapter(new myPagerView());
        left.setOnClickListener(listener);
        teizibtn.setOnClickListener(listener);
        wenzhangbtn.setOnClickListener(listener);
        right.setOnClickListener(listener);
    }

    /**
     * 初始化Fragment页面
     */
    private void initFragment() {
        pageViews = new ArrayList<View>();
        // The type is forwarded so the embedded screen knows which of the two dates it is
        // collecting.
        Intent inte = new Intent(this, MuYing_Personage_user_timedataFrg1.class);
        inte.putExtra("type", type);
        pageViews.add(getView("MuYing_Personage_user_timedataFrg", inte));//预产期、生日
    }

    private View getView(String id, Intent intent) {
        // startActivity returns the embedded activity's Window, and its decor view becomes a plain
        // page view for the pager. The id string is the key the manager files that activity under.
        return manager.startActivity(id, intent).getDecorView();
    }

    /**
     * 初始化viewList
     */
    private void initViewList() {
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {//滑动状态改变
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {//当前页面被滑动时调用
            }

            @Override
            public void onPageSelected(int arg0) {//新的页面被选中时调用
                if (arg0 == 0) {
                    teizibtn.setTextColor(Color.RED);
                    wenzhangbtn.setTextColor(Color.BLACK);
                } else {
                    teizibtn.setTextColor(Color.BLACK);
                    wenzhangbtn.setTextColor(Color.RED);
                }
            }
        });
    }

    /**
     * 提交预产期或宝宝出生日期
     */
    public void deleteGuanzhu(final String huaiyunshijian, final String huaiyuantianshu) {
        // If no user id is stored, an empty string is sent as id.
        SharedPreferences share_information = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String id = share_information.getString("userid", "");
        RequestParams rep = new RequestParams();
        rep.addBodyParameter("id", id);
        // Example: type 1 sends zhuangtai "2" with the date under huaiyuntime; type 3 sends
        // zhuangtai "3" with it under chushengtime. The day count is not sent and is only saved
        // locally on success.
        if (type == 1) {//1预产期，其他为宝宝出生日期
            rep.addBodyParameter("zhuangtai", "2");
            rep.addBodyParameter("huaiyuntime", huaiyunshijian);
        } else {
            rep.addBodyParameter("zhuangtai", "3");
            rep.addBodyParameter("chushengtime", huaiyunshijian);
        }
        HttpUtils mHttpUtils = new HttpUtils();
        // The request is asynchronous, so the screen stays open until one of these callbacks runs.
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/app/user/update.do", rep, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Toast.makeText(context, "提交失败" + arg1, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("提交数据", "：" + arg0.result);
                // Only a body of exactly "true" counts as success; any other body shows the text
                // "false" and changes nothing locally.
                if (arg0.result.equals("true")) {
                    Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                    SharedPreferences share_information = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = share_information.edit();
                    // shijian takes the embedded screen's curTimeStr, not either argument.
                    editor.putString("shijian", MuYing_Personage_user_timedataFrg1.curTimeStr);
                    // Each branch writes the keys for its own state and removes the other state's
                    // date keys. For example, type 1 stores zhuangtai and pregnantState as 2 with
                    // huaiyuntime, and drops chushengtime and chushengtianshu.
                    if (type == 1) {
                        editor.putInt("zhuangtai", 2);
                        editor.putInt("pregnantState", 2);
                        editor.putString("huaiyuntime", huaiyunshijian);
                        editor.putString("huaiyuntianshun", huaiyuantianshu);
                        editor.remove("chushengtianshu");
                        editor.remove("chushengtime");
                    } else {
                        editor.putInt("zhuangtai", 3);
                        editor.putInt("pregnantState", 3);
                        editor.putString("chushengtime", huaiyunshijian);
                        editor.putString("chushengtianshu", huaiyuantianshu);
                        editor.remove("huaiyuntianshun");
                        editor.remove("huaiyuntime");
                    }
                    // This runs for both types, so huaiyuntianshun ends up holding the day count
                    // after commit even in the birth-date branch, which removed it just above.
                    editor.putString("huaiyuntianshun", huaiyuantianshu);
                    editor.commit();
                    // Both paths open FragActivity and then finish this screen. When launchMode is
                    // not 1, ExitApplication.exit_only is called first.
                    if (launchMode == 1) {
                        mIntent = new Intent(context, FragActivity.class);
                        startActivity(mIntent);
                    } else {
                        ExitApplication.getInstance().exit_only();
                        mIntent = new Intent(context, FragActivity.class);
                        startActivity(mIntent);
                    }
                    finish();
                } else {
                    Toast.makeText(context, "false", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Gives the app's versionCode as a string. If the package lookup fails, it returns a fixed
     * fallback string.
     */
    private String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionCode + "";
            return version;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "815";
        }

    }

    // 页卡适配器
    class myPagerView extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages.
            return POSITION_NONE;
        }

        /**
         * The view is removed from the pager but stays in pageViews, so instantiateItem can add
         * the same instance back later.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews.get(arg1));
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1));

            return pageViews.get(arg1);
        }
    }

}
