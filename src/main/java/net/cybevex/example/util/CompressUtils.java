/*
 * Shrinks a photo file for upload. A bounds-only decode reads the picture's size, a power-of-two
 * sample size brings its longest side to at most MAX_SIDE, and the decoded bitmap is re-encoded as
 * JPEG at QUALITY into memory. The returned stream and IMAGE_SIZE describe the same bytes.
 */
package net.cybevex.example.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 上传前压缩图片
 */
public class CompressUtils {
	// 压缩后图片的最长边上限
	private static final int MAX_SIDE = 1280;
	private static final int QUALITY = 80;
	// 最近一次setScaleLevel得到的数据长度
	public static long IMAGE_SIZE;

	/**
	 * 按2的幂缩小图片直到最长边不超过MAX_SIDE，再压成JPEG；无法解码时返回空数据
	 */
	public static InputStream setScaleLevel(String srcPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int level = 1;
		// The division is integer. For example, a 4000 x 3000 photo gives 4000 > 1280, then 2000 >
		// 1280, then 1000, so the level is 4.
		while (Math.max(options.outWidth, options.outHeight) / level > MAX_SIDE) {
			level *= 2;
		}
		options.inSampleSize = level;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
			// The pixels are freed once the JPEG bytes are in out, because the bitmap is not used
			// again.
			bitmap.recycle();
		}
		IMAGE_SIZE = out.size();
		return new ByteArrayInputStream(out.toByteArray());
	}
}
