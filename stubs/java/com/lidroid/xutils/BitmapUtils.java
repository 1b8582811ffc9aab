// Stand-in for xUtils' BitmapUtils (xUtils is served by no registry): hands fetching, decoding and
// caching on to Universal Image Loader. An ImageView shows the image; any other view gets it as its
// background. The default loading and load-failed images apply.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * Keeps this instance's display settings in a DisplayImageOptions builder and hands each display
 * call to the one process-wide ImageLoader.
 */
public class BitmapUtils {

	private final Context context;
	private final DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true);
	private ImageSize maxSize;

	public BitmapUtils(Context context) {
		this(context, null);
	}

	public BitmapUtils(Context context, String diskCachePath) {
		this.context = context;
		ImageLoader loader = ImageLoader.getInstance();
		// Only the first instance sets up the shared loader, so in this stub a disk cache path
		// given to any later instance is ignored, unlike xUtils, which keeps a separate cache
		// set-up for each disk cache path.
		if (!loader.isInited()) {
			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context.getApplicationContext());
			if (diskCachePath != null) {
				config.diskCache(new UnlimitedDiskCache(new File(diskCachePath)));
			}
			loader.init(config.build());
		}
	}

	public void configDefaultLoadingImage(int resId) {
		options.showImageOnLoading(resId);
	}

	public void configDefaultLoadFailedImage(int resId) {
		options.showImageOnFail(resId).showImageForEmptyUri(resId);
	}

	public void configDefaultBitmapMaxSize(int maxWidth, int maxHeight) {
		maxSize = new ImageSize(maxWidth, maxHeight);
	}

	public void configMemoryCacheEnabled(boolean enabled) {
		options.cacheInMemory(enabled);
	}

	public void configDiskCacheEnabled(boolean enabled) {
		options.cacheOnDisk(enabled);
	}

	public <T extends View> void display(T container, String uri) {
		ImageAware aware = container instanceof ImageView ? new ImageViewAware((ImageView) container)
				: new BackgroundAware(container);
		ImageLoader.getInstance().displayImage(address(uri), aware, options.build(), maxSize, null, null);
	}

	/** Like xUtils, takes an absolute path for the file there. */
	private static String address(String uri) {
		return uri != null && uri.startsWith("/") ? "file://" + uri : uri;
	}

	/** The callback gets the loaded bitmap to show, or the load-failed image. */
	public void display(final ImageView container, final String uri, final BitmapLoadCallBack<ImageView> callBack) {
		final DisplayImageOptions shown = options.build();
		DisplayImageOptions handedOn = new DisplayImageOptions.Builder().cloneFrom(shown).displayer(new BitmapDisplayer() {
			@Override
			public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
				BitmapLoadFrom from = loadedFrom == LoadedFrom.MEMORY_CACHE ? BitmapLoadFrom.MEMORY_CACHE
						: loadedFrom == LoadedFrom.DISC_CACHE ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI;
				callBack.onLoadCompleted(container, uri, bitmap, new BitmapDisplayConfig(), from);
			}
		}).build();
		ImageLoader.getInstance().displayImage(address(uri), new ImageViewAware(container), handedOn, maxSize,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						callBack.onLoadFailed(container, uri, shown.getImageOnFail(context.getResources()));
					}
				}, null);
	}

	public File getBitmapFileFromDiskCache(String uri) {
		return ImageLoader.getInstance().getDiskCache().get(uri);
	}

	/** Shows the image as a view's background. */
	private static class BackgroundAware extends ViewAware {

		BackgroundAware(View view) {
			super(view);
		}

		@Override
		protected void setImageDrawableInto(Drawable drawable, View view) {
			view.setBackground(drawable);
		}

		@Override
		protected void setImageBitmapInto(Bitmap bitmap, View view) {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
