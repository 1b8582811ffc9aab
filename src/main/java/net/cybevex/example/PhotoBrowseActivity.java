/*
 * Shows a set of image paths as swipeable, zoomable pages. onCreate reads the path array and the
 * start index from the launching Intent. It builds one PhotoView per path up front and has
 * BitmapUtils load each path into its view. It then hands the finished list to the inner adapter
 * and jumps to the start page. The adapter never creates views; it only attaches and detaches the
 * prebuilt ones, so every page stays in memory for the life of the activity.
 */
package net.cybevex.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.view.HackyViewPager;

import uk.co.senab.photoview.PhotoView;

public class PhotoBrowseActivity extends Activity {

	private static final String TAG = PhotoBrowseActivity.class
			.getSimpleName();
	
	private ViewPager mViewPager;
	private List<PhotoView> photoViews;
	private int position;
	
	/**
	 * Intent extra keys a caller must use: a String array of image paths, and an int start index
	 * that defaults to 0 when absent.
	 */
	public static final String KEY_PHOTO_PATHS = "keyPhotoPaths";
	public static final String KEY_PHOTO_POSITION = "keyPhotoPosition";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_browse);

		mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
		setContentView(mViewPager);

		Intent intent = getIntent();
		String[] paths = intent.getStringArrayExtra(KEY_PHOTO_PATHS);
		position = intent.getIntExtra(KEY_PHOTO_POSITION, 0);
		// The paths extra is required, because its length is read without a null check.
		final int cout = paths.length;
		photoViews = new ArrayList<PhotoView>();
		
		BitmapUtils mBitmapUtils = new BitmapUtils(this);

		for(int i = 0; i < cout; i++) {
			PhotoView photoView = new PhotoView(this);
			mBitmapUtils.display(photoView, paths[i]);
			photoViews.add(photoView);
		}
		
		mViewPager.setAdapter(new SamplePagerAdapter(photoViews));
		mViewPager.setCurrentItem(position);
	}

	class SamplePagerAdapter extends PagerAdapter {

		private List<PhotoView> photoViews = null;
		
		public SamplePagerAdapter(List<PhotoView> photoViews) {
			this.photoViews = photoViews;
		}
		@Override
		public int getCount() {
			return photoViews.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Returns the same prebuilt view each time a page comes back, since destroyItem only
			// detaches it from the pager and the list still holds it.
			PhotoView photoView = photoViews.get(position);
			container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity match works because instantiateItem returns the page view itself as its
			// key.
			return view == object;
		}

	}
}
