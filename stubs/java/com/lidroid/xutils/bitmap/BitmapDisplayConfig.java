// Stand-in for xUtils' BitmapDisplayConfig (xUtils is served by no registry): handed to
// BitmapLoadCallBack.onLoadCompleted; the settings themselves live in BitmapUtils.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
