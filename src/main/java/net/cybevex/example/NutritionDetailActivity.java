/*
 * Shows one NutritionEntity handed over in the launching Intent. onCreate binds the views, init
 * copies the entity's text into them and gives its lists to three non-scrolling list views, and
 * setListener wires the back button. initViews must run before init, because init writes into the
 * views it looks up. The Intent must carry the entity under "nutritionEntity", or init fails at
 * its first getter call.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import net.cybevex.example.adapter.NutritionDetailAdapter;
import net.cybevex.example.adapter.NutritionDetailStepsAdapter;
import net.cybevex.example.entity.NutritionEntity;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.view.NoScrollListView;

public class NutritionDetailActivity extends Activity implements View.OnClickListener {
	Context mContext;
	Intent mIntent;
	BitmapUtils mBitmapUtils;
	ImageButton left;
	TextView title;

	TextView nutrition_detail_title;
	TextView nutrition_detail_content;
	NoScrollListView nutrition_detail_main_ingredient;
	NoScrollListView nutrition_detail_other_ingredient;
	NoScrollListView nutrition_detail_steps;

	NutritionEntity mNutritionEntity;
	NutritionDetailAdapter mNutritionDetailAdapter;
	NutritionDetailStepsAdapter mNutritionDetailStepsAdapter;


	/**
	 * Reports the screen's resume to the Umeng analytics agent; onPause below reports the matching
	 * pause, so the two are kept as a pair.
	 */
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}

	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nutrition_detail_view);
		initViews();
		init();
		setListener();
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * Looks up each widget in nutrition_detail_view; an id missing from that layout leaves its
	 * field null, and the later setText or setAdapter call then throws.
	 */
	public void initViews() {
		title = (TextView) findViewById(R.id.title);
		left = (ImageButton) findViewById(R.id.returnIbt);
		nutrition_detail_title = (TextView) findViewById(R.id.nutrition_detail_title);
		nutrition_detail_content = (TextView) findViewById(R.id.nutrition_detail_content);
		nutrition_detail_main_ingredient = (NoScrollListView) findViewById(R.id.nutrition_detail_main_ingredient);
		nutrition_detail_other_ingredient = (NoScrollListView) findViewById(R.id.nutrition_detail_other_ingredient);
		nutrition_detail_steps = (NoScrollListView) findViewById(R.id.nutrition_detail_steps);
	}

	/**
	 * getBiaoti fills both the header title and the detail title. mNutritionDetailAdapter is
	 * reused for both ingredient lists, so after init it holds only the getFuliaos adapter; the
	 * getZhuliaos one is reachable only through its list view.
	 */
	public void init() {
		mContext = this;
		mIntent = getIntent();
		mBitmapUtils = new BitmapUtils(mContext);
		mNutritionEntity = (NutritionEntity) mIntent
				.getSerializableExtra("nutritionEntity");
		title.setText(mNutritionEntity.getBiaoti());
		nutrition_detail_title.setText(mNutritionEntity.getBiaoti());
		nutrition_detail_content.setText(mNutritionEntity.getNeirong());
		mNutritionDetailAdapter = new NutritionDetailAdapter(
				mNutritionEntity.getZhuliaos(), mContext);
		nutrition_detail_main_ingredient.setAdapter(mNutritionDetailAdapter);
		mNutritionDetailAdapter = new NutritionDetailAdapter(
				mNutritionEntity.getFuliaos(), mContext);
		nutrition_detail_other_ingredient.setAdapter(mNutritionDetailAdapter);
		// The steps adapter receives both getBuzhous and getBuzhoutupians, together with the
		// context used for its rows.
		mNutritionDetailStepsAdapter = new NutritionDetailStepsAdapter(
				mNutritionEntity.getBuzhous(),
				mNutritionEntity.getBuzhoutupians(), mContext);
		nutrition_detail_steps.setAdapter(mNutritionDetailStepsAdapter);
	}

	public void setListener() {
		left.setOnClickListener(this);
	}

	/**
	 * Only returnIbt is given this listener, so it is the only id acted on here; it closes the
	 * screen and returns to the previous one.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.returnIbt:
			finish();
			break;

		default:
			break;
		}
	}

}
