/*
 * Shows the user's saved items on two fragment pages in a ViewPager, with two tab buttons whose
 * text turns red for the current page and black otherwise. The colours change both on button
 * clicks and on swipes. Each fragment gets this activity as its callback, and item taps come back
 * through executeonItemCallback and executeTieZiItemCallback, which open detail screens. onCreate
 * must call initFragment before inif, because inif builds the pager adapter from fList.
 * initViewList must come after inif, because it uses the mPager that inif looks up.
 */
package net.cybevex.example;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.FramentAdapter;
import net.cybevex.example.entity.MainPostEntity;
import net.cybevex.example.fragment.MuYing_Personage_shoucangFrg;
import net.cybevex.example.fragment.MuYing_Personage_wenzhangFrg;
import net.cybevex.example.util.ExitApplication;

/**
 * 收藏
 *
 */
public class MuYing_personage_shoucangActivty extends FragmentActivity implements MuYing_Personage_wenzhangFrg.MuYingwenzhangCallBack, MuYing_Personage_shoucangFrg.MuYingTieZiCallBack {
    private Context context;
    private TextView title;
    private ImageButton left;
    private Button teizibtn, wenzhangbtn;
    private ViewPager mPager;//页卡内容
    private List<Fragment> fList; // Tab页面列表
    /**
     * One listener serves the back button and both tabs, chosen by view id. A tab click moves the
     * pager and sets the colours itself, so the tab still turns red when the pager is already on
     * that page.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.my_pg_shoucang_btn1:
                    mPager.setCurrentItem(0);
                    teizibtn.setTextColor(Color.RED);
                    wenzhangbtn.setTextColor(Color.BLACK);
                    break;
                case R.id.my_pg_shoucang_btn2:
                    teizibtn.setTextColor(Color.BLACK);
                    wenzhangbtn.setTextColor(Color.RED);
                    mPager.setCurrentItem(1);
                    break;
                case R.id.returnIbt:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_personage_shoucang);
        // fList must exist here; inif passes it straight to FramentAdapter.
        initFragment();//初始化fragment页面
        inif();
        initViewList();//初始化fragment容器
        ExitApplication.getInstance().addActivity(this);
    }



    public void inif() {
        context = this;
        title = (TextView) findViewById(R.id.title);
        left = (ImageButton) findViewById(R.id.returnIbt);
        teizibtn = (Button) findViewById(R.id.my_pg_shoucang_btn1);
        wenzhangbtn = (Button) findViewById(R.id.my_pg_shoucang_btn2);
        mPager = (ViewPager) findViewById(R.id.my_pg_shoucang_layout);//页卡容器
        title.setText("我 的 收 藏");
        // The adapter is given the support fragment manager and the fList filled in initFragment,
        // so page order is list order.
        mPager.setAdapter(new FramentAdapter(getSupportFragmentManager(), fList));
        left.setOnClickListener(listener);
        teizibtn.setOnClickListener(listener);
        wenzhangbtn.setOnClickListener(listener);
        // Runs the btn1 branch of the listener once: page 0 is shown and the first tab turns red.
        // The page listener is not attached yet, so only this branch sets the colours at startup.
        teizibtn.performClick();//模拟一次点击，默认选中第一页
    }

    /**
     * 初始化Fragment页面
     */
    private void initFragment() {
        fList = new ArrayList<Fragment>();
        // The list index is the page index. Index 0 (shoucangFrg) belongs to btn1 and index 1
        // (wenzhangFrg) to btn2. Both get this activity, which implements their callback
        // interfaces.
        fList.add(new MuYing_Personage_shoucangFrg(this));
        fList.add(new MuYing_Personage_wenzhangFrg(this));
    }

    /**
     * 初始化viewList
     */
    private void initViewList() {
        // The pager is already on page 0 after performClick in inif, so this only confirms the
        // start page before swipes are tracked.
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
                // There are two pages, so any index other than 0 means the second tab.
                if (arg0 == 0) {//按当前页面改变按钮文字颜色
                    teizibtn.setTextColor(Color.RED);
                    wenzhangbtn.setTextColor(Color.BLACK);
                } else {
                    teizibtn.setTextColor(Color.BLACK);
                    wenzhangbtn.setTextColor(Color.RED);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below are called as a pair, once per visible
        // period of this activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void executeonItemCallback(String id, String url, String content, String imgUrl) {
        // The url argument is not forwarded; the url extra always holds a fixed share endpoint.
        // The id, content and imgUrl values pass through unchanged.
        Intent intent = new Intent(this,ActivityMoreInfo.class);
        intent.putExtra("id",id);
        intent.putExtra("url", "http://203.0.113.10:8080/app/laughvideo/share.do?");
        intent.putExtra("content", content);
        intent.putExtra("imgUrl", imgUrl);
        // Started with request code 1001, which is the code a result from ActivityMoreInfo would
        // carry back.
        this.startActivityForResult(intent, 1001);
    }

    @Override
    public void executeTieZiItemCallback(MainPostEntity item) {
        Intent intent  = new Intent(context, MuYing_TieziDetails.class);
        // putExtra only takes the entity whole if MainPostEntity is Serializable or Parcelable, so
        // the detail screen receives the full post under key postEntity.
        intent.putExtra("postEntity", item);
        context.startActivity(intent);
    }
}
