/*
 * Shows a list of search results passed in through the launching intent and opens a detail screen
 * for the tapped entry. onCreate binds the views first, then init reads the serialized
 * "searchResult" list and backs the list view with an adapter over it, then setListener wires the
 * back button and row clicks. The same list instance feeds both the adapter and onItemClick, so a
 * row position maps directly onto a list index.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.cybevex.example.adapter.SearchResultAdapter;
import net.cybevex.example.entity.SearchEntity;
import net.cybevex.example.util.ExitApplication;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	ImageButton returnIbt;
	TextView title;
	ListView search_result_list;
	Intent mIntent;
	List<SearchEntity> mSearchEntities;
	SearchResultAdapter mSearchResultAdapter;
	Context mContext;
	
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
		setContentView(R.layout.search_result_view);
		// The order matters: init sets the title and adapter on views that must already have been
		// found here.
		initViews();
		init();
		setListener();
		ExitApplication.getInstance().addActivity(this);
	}

	public void initViews(){
		title = (TextView) findViewById(R.id.title);
		returnIbt = (ImageButton) findViewById(R.id.returnIbt);
		search_result_list = (ListView) findViewById(R.id.search_result_list);
	}

	public void init(){
		mContext = this;
		mIntent = getIntent();
		title.setText("搜索结果");
		// The cast is unchecked; SearchTypeActivity puts a Gson-parsed list of SearchEntity here.
		mSearchEntities = (List<SearchEntity>) mIntent.getSerializableExtra("searchResult");
		if (mSearchEntities != null) {
			mSearchResultAdapter = new SearchResultAdapter(mSearchEntities,
					mContext);
			search_result_list.setAdapter(mSearchResultAdapter);
		} else {
			// With no list there is nothing to show, so the screen closes; onCreate still runs
			// setListener afterwards.
			finish();
		}
	}

	public void setListener(){
		returnIbt.setOnClickListener(this);
		search_result_list.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mIntent = new Intent(mContext, NewsDeatilActivity.class);
		// Type 2 is sent together with the entity under "searchEntity", the same pair
		// SearchTypeActivity uses for its rows.
		mIntent.putExtra("type", 2);
		mIntent.putExtra("searchEntity", mSearchEntities.get(position));
		startActivity(mIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnIbt:
			finish();
			break;
		default:
			break;
		}
	}

}
