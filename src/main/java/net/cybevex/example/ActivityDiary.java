/*
 * Two-page diary screen. A ViewPager holds the square and my-diary fragments, and two buttons
 * switch between them. Both swipes and taps go through onPageSelected to selectBtn, so the red
 * button always follows the page shown.
 */
package net.cybevex.example;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.FramentAdapter;
import net.cybevex.example.fragment.FragmentDiaryGround;
import net.cybevex.example.fragment.FragmentDiaryMy;
import net.cybevex.example.util.ExitApplication;

/**
 * 妈妈日记: 日记广场和我的日记两页
 */
public class ActivityDiary extends FragmentActivity implements View.OnClickListener {
	private Button groundbtn, mybtn;
	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary);
		((TextView) findViewById(R.id.title)).setText("妈 妈 日 记");
		findViewById(R.id.returnIbt).setOnClickListener(this);
		groundbtn = (Button) findViewById(R.id.diary_btn_ground);
		mybtn = (Button) findViewById(R.id.diary_btn_my);
		groundbtn.setOnClickListener(this);
		mybtn.setOnClickListener(this);
		// The order of fList sets the page indexes: 0 is the square and 1 is mine. selectBtn and
		// onClick rely on this order.
		List<Fragment> fList = new ArrayList<Fragment>();
		fList.add(new FragmentDiaryGround());
		fList.add(new FragmentDiaryMy());
		mPager = (ViewPager) findViewById(R.id.diary_pager);
		mPager.setAdapter(new FramentAdapter(getSupportFragmentManager(), fList));
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Recolors the buttons after a swipe and after a button tap, because
				// setCurrentItem also fires this callback.
				selectBtn(position);
			}
		});
		// The first page is not reported through onPageSelected, so the starting colors are set by
		// hand here.
		selectBtn(0);
		ExitApplication.getInstance().addActivity(this);
	}

	/** 当前页的按钮文字变红 */
	private void selectBtn(int index) {
		// Example: index 1 turns groundbtn black and mybtn red.
		groundbtn.setTextColor(index == 0 ? Color.RED : Color.BLACK);
		mybtn.setTextColor(index == 1 ? Color.RED : Color.BLACK);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.diary_btn_ground:
			// Only moves the pager; the colors change in the page listener.
			mPager.setCurrentItem(0);
			break;
		case R.id.diary_btn_my:
			mPager.setCurrentItem(1);
			break;
		case R.id.returnIbt:
			finish();
			break;
		default:
			break;
		}
	}
}
