// Stand-in for xUtils' BitmapLoadFrom (xUtils is served by no registry): where a loaded image came from.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	MEMORY_CACHE, DISK_CACHE, URI
}
