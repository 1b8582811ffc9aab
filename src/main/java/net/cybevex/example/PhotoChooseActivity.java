/*
 * Lets the user pick JPEG and PNG images from external storage, up to a limit, and returns the
 * chosen file paths to the caller. onCreate lays out the views. init then queries MediaStore for
 * image file paths in DATE_TAKEN order and sizes BitmapUtils and the grid adapter from the
 * application's itemValue. setListener wires the grid and the submit button. The adapter and this
 * activity share checkSets, which starts as the caller's "paths" list; taps toggle paths in it and
 * refresh the adapter, and submit returns it.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.adapter.PhotoChooseAdapter;
import net.cybevex.example.util.ExitApplication;

/**
 * 图片选择
 * 
 */
public class PhotoChooseActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	int maxCount;
	ArrayList<String> checkSets;
	List<String> urls;
	Context mContext;
	ContentResolver mContentResolver;
	Cursor mCursor;

	Intent mIntent;
	PhotoChooseAdapter mPhotoChooseAdapter;
	BitmapUtils mBitmapUtils;
	// View
	GridView photo_choose_list;
	TextView photo_choose_submit;
	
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
		setContentView(R.layout.photo_choose_view);
		initViews();
		init();
		setListener();
		ExitApplication.getInstance().addActivity(this);
	}

	public void initViews() {
		photo_choose_list = (GridView) findViewById(R.id.photo_choose_list);
		photo_choose_submit = (TextView) findViewById(R.id.photo_choose_submit);
	}

	public void init() {
		mContext = this;
		mContentResolver = getContentResolver();
		// The limit defaults to 1. The "paths" extra must hold a list, because checkSets is used
		// later without a null check.
		maxCount = getIntent().getIntExtra("maxCount", 1);
		checkSets = getIntent().getStringArrayListExtra("paths");
		// 筛选，只获得jpg,png
		mCursor = mContentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
				MediaStore.Images.Media.MIME_TYPE + "= ? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_TAKEN);
		urls = new ArrayList<String>();
		// Each row's DATA column gives a file path, and urls keeps query order, so grid position i
		// maps to urls.get(i) in onItemClick.
		while (mCursor.moveToNext()) {
			urls.add(mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Media.DATA)));
		}
		mCursor.close();
		// 这个参数的获得是为了保证显示的图像尺寸基本一样

		int itemValue = ((BaseApplication) getApplication()).itemValue;

		mBitmapUtils = new BitmapUtils(mContext);
		mBitmapUtils.configDefaultBitmapMaxSize(itemValue, itemValue);
		mPhotoChooseAdapter = new PhotoChooseAdapter(urls, mContext, itemValue,
				mBitmapUtils, checkSets);

		// Image loading pauses while the grid flings, but not during a normal scroll.
		photo_choose_list.setOnScrollListener(new PauseOnScrollListener(
				mBitmapUtils, false, true));
		photo_choose_list.setAdapter(mPhotoChooseAdapter);
	}

	public void setListener() {
		photo_choose_submit.setOnClickListener(this);
		photo_choose_list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_choose_submit:
			// With no selection the result is RESULT_CANCELED with no data; otherwise the list is
			// returned under the "checkSets" extra.
			if (checkSets.size() == 0) {// 取消
				setResult(RESULT_CANCELED);
			} else {
				mIntent = new Intent();
				urls.clear();
				mIntent.putExtra("checkSets", checkSets);
				setResult(RESULT_OK, mIntent);
			}
			this.finish();
			break;

		default:
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 判断check是否选中
		// 将数据放在checkSets
		if (checkSets.contains(urls.get(position))) {
			// Tapping an already chosen path always removes it, even when the set is full.
			checkSets.remove(urls.get(position));
		} else {
			// 如果达到最大数量，就提示不继续添加
			if (checkSets.size() == maxCount) {
				// Reached when the set is already full: with maxCount 3 and three paths chosen, a
				// fourth new path is refused, and neither the label nor the grid is refreshed.
				Toast.makeText(mContext, "已超出最大限制~", Toast.LENGTH_SHORT).show();
				return;
			}
			checkSets.add(urls.get(position));
		}
		changeTips(checkSets.size());
		mPhotoChooseAdapter.notifyDataSetChanged();// 更新adapter
	}

	/**
	 * This runs only after a tap, so a preselected list does not show in the label until the first
	 * tap.
	 */
	public void changeTips(int count) {
		if (count == 0) {
			photo_choose_submit.setText("取消");
		} else {
			photo_choose_submit.setText("确定" + "(" + checkSets.size() + ")");
		}
	}
}
