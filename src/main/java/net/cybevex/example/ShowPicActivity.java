/*
 * Full-screen pager of images whose URLs arrive as the "fileName" string array, starting at index
 * "num", with a page counter and a save action. getIntentValue, an override of the base class,
 * builds the pager and adapter; when the array is missing it finishes the screen and returns
 * false. The adapter inflates one zoomable page per URL and passes loading to the application-wide
 * BitmapUtils. The page listener keeps localPosition in step with the visible page, and save
 * copies that image's disk-cache file to external storage under a timestamped name.
 */
package net.cybevex.example;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;

import net.cybevex.example.util.ActivityUtil;
import net.cybevex.example.util.FileOperate;
import net.cybevex.example.util.ScaleView.ScaleView;
import net.cybevex.example.view.MyViewPager;

/**
 * 显示大图
 */
public class ShowPicActivity extends BaseNewActivity {
	
	String path;
	Intent getIntent;
	ImagePagerAdapter adapter;
	MyViewPager pager;
	String [] pics;
	String name;
	/**
	 * Index of the page on screen. It is set from "num", updated in onPageSelected, and used by
	 * save to pick the URL.
	 */
	int localPosition;
	
	ScaleView imageView;
	String savePath;
	boolean isDown = false;
	String mid;

	@Override
	public void setupView() {
		// The layout's delete button is hidden on this screen.
		getImageButton(R.id.delBtn).setVisibility(View.GONE);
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

	@Override
	public void setContent() {
		setContentView(R.layout.picview);

	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		if (getIntent().getStringArrayExtra("fileName") != null) {
			pics = getIntent().getStringArrayExtra("fileName");
			adapter = new ImagePagerAdapter(pics);

			pager = (MyViewPager)this.findViewById(R.id.pager);
			pager.setAdapter(adapter);
			// num defaults to 0. It both selects the first page and seeds localPosition, so num 2
			// of five pictures makes the counter read 3/5.
			pager.setCurrentItem(getIntent().getIntExtra("num", 0));
			pager.setOnPageChangeListener(new MyOnPageChangeListener());
			localPosition = getIntent().getIntExtra("num", 0);

			getTextView(R.id.pageNum).setText((localPosition + 1) + "/" + pics.length);

		} else {
			// Without the array there is nothing to page through, so the screen shows a toast and
			// closes.
			ActivityUtil.showToast(context, "参数错误，请重试");
			finish();
			return false;
		}

		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void run(View target) throws FileNotFoundException {
		// Dispatches on the clicked view's id.
		switch (target.getId()) {
		case R.id.returnBtn:
			onBackPressed();
			break;
		case R.id.saveBtn:
			// The millisecond timestamp gives each save a distinct file name.
			String saveFilePath = Environment.getExternalStorageDirectory() + "/com.dongqiudi.news/images/" + System.currentTimeMillis() + ".jpg";

			BitmapUtils bitmapUtils = BaseApplication.baseApplication.getBitmapUtils();
			// Only an image already in the disk cache can be saved; if the lookup returns null the
			// click does nothing.
			File cacheFile = bitmapUtils.getBitmapFileFromDiskCache(pics[localPosition]);
			if (cacheFile == null) {
				break;
			}
			String cacheFilePath = cacheFile.getPath();
			FileOperate.copyfile(cacheFilePath, saveFilePath, true);

			ActivityUtil.showToast(context, "保存至" + saveFilePath);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	class ImagePagerAdapter extends PagerAdapter {

		private String[] images;
		private LayoutInflater inflater;

		ImagePagerAdapter(String[] images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			// One page per URL; an empty array gives zero pages.
			return images.length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Inflated without attaching to the parent, so the view can be added to the pager
			// explicitly.
			View imageLayout = inflater.inflate(R.layout.pic, view, false);
			final ScaleView imageView = (ScaleView) imageLayout.findViewById(R.id.picShow);
			final ProgressBar bar = (ProgressBar) imageLayout.findViewById(R.id.pb);
			// Allows zooming up to ten times.
			imageView.setMaxScale(10);
			BaseApplication.baseApplication.getBitmapUtils().display(imageView, images[position]);
			
			((ViewPager) view).addView(imageLayout, 0);
			// The page view itself is returned as the page key, which isViewFromObject then
			// compares against.
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because instantiateItem returns the page view itself as its key.
			return view.equals(object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState does nothing.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged( int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps save and the counter in step with the pager. The counter is 1-based, so
			// position 0 of 4 shows 1/4.
			localPosition = position;
			getTextView(R.id.pageNum).setText((position +1) +"/" + pics.length);
		}

	}
	
	 class LoadingListener extends SimpleImageLoadingListener {
		 ProgressBar pb;
		 public LoadingListener(ProgressBar pb) {
			 this.pb = pb;
		}
		 @Override
		public void onLoadingStarted(String imageUri, View view) {
			// The save button is hidden while an image loads; onLoadingComplete shows it again.
			getImageButton(R.id.saveBtn).setVisibility(View.GONE);
		}
		 @Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			 String message = null;
	            // Maps the failure type to a short message; any other type leaves message null.
	            switch (failReason.getType()) {
	                case IO_ERROR:
	                    message = "Input/Output error";
	                    break;
	                case DECODING_ERROR:
	                    message = "Image can't be decoded";
	                    break;
	                case NETWORK_DENIED:
	                    message = "Downloads are denied";
	                    break;
	                case OUT_OF_MEMORY:
	                    message = "Out Of Memory error";
	                    break;
	                case UNKNOWN:
	                    message = "Unknown error";
	                    break;
	                default:
	                    break;
	            }
	            Toast.makeText(ShowPicActivity.this, message, Toast.LENGTH_SHORT).show();
	            // The progress bar is hidden on failure as well as on completion.
	            pb.setVisibility(View.GONE);
		 }
		 
		 @Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			 // Saving is offered again once the image has loaded.
			 getImageButton(R.id.saveBtn).setVisibility(View.VISIBLE);
			 pb.setVisibility(View.GONE);
		}
		 
	}
}
