// Stand-in for xUtils' PauseOnScrollListener (xUtils is served by no registry): pauses BitmapUtils'
// loading while a list scrolls, through Universal Image Loader's listener of the same name.
package com.lidroid.xutils.bitmap;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PauseOnScrollListener extends com.nostra13.universalimageloader.core.listener.PauseOnScrollListener {

	public PauseOnScrollListener(BitmapUtils bitmapUtils, boolean pauseOnScroll, boolean pauseOnFling) {
		super(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
	}
}
