/*
 * Static helpers for photos: decoding a file into a bitmap, writing a bitmap as a JPEG file into a
 * folder, and scaling and rotating a bitmap with one matrix.
 */
package net.cybevex.example.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片读取、保存与缩放
 */
public class ImageTools {

	/**
	 * 读取本地图片，文件不存在或无法解码时返回null
	 */
	public static Bitmap getPhotoFromSDCard(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 以JPEG格式按quality(0-100)保存到dir目录下的name文件
	 */
	public static void savePhotoToSDCard(Bitmap bitmap, String dir, String name, int quality) {
		File folder = new File(dir);
		// mkdirs creates any missing parent folders and does nothing if the folder already exists.
		// A file of the same name is overwritten.
		folder.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(folder, name))) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 缩放到width x height并旋转degree度；大小不变且不旋转时返回原图
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, float width, float height, int degree) {
		Matrix matrix = new Matrix();
		// Each scale factor is the target size over the current size. For example, 400 wide for an
		// 800-wide bitmap gives 0.5.
		matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
		// The rotation is posted after the scale, so it turns the already-resized picture about
		// the origin.
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
