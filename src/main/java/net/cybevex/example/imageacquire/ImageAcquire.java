/*
 * Gets one image from the camera or the gallery into a new file under the app's external pictures
 * directory, then decodes it scaled down. A getPicBy call creates the target file and starts the
 * request. The hosting Activity or Fragment must pass its onActivityResult to ActivityResult on
 * this same object, because imageFile from that call is the only link between the two steps.
 * Camera photos are written straight to that file, while gallery picks are copied into it first.
 */
package net.cybevex.example.imageacquire;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.cybevex.example.util.FileOperate;

/**
 * 拍照或从媒体库选图：图片存到应用的图片目录，onActivityResult转交ActivityResult后，
 * 解码成功回调LoadOk(图片文件, 图片)，失败回调LoadFail(图片路径)
 */
public class ImageAcquire {
	/**
	 * Request codes that ActivityResult uses to recognise its own results, so the host's other
	 * request codes must differ from these.
	 */
	private static final int REQUEST_CAMERA = 101;
	private static final int REQUEST_MEDIA = 102;
	// 解码时最长边的上限
	private static final int MAX_SIDE = 1000;

	private Activity activity;
	private OnImageAcquire onImageAcquire;
	/**
	 * Set by every getPicBy call, overwritten by the next one, and read by ActivityResult.
	 */
	private File imageFile;

	public ImageAcquire(Activity activity, OnImageAcquire onImageAcquire) {
		this.activity = activity;
		this.onImageAcquire = onImageAcquire;
	}

	/**
	 * The Activity and Fragment overloads differ only in which object starts the request, and
	 * therefore which onActivityResult receives the result and must forward it here.
	 */
	public void getPicByCamera(Activity from) {
		from.startActivityForResult(cameraIntent(), REQUEST_CAMERA);
	}

	public void getPicByCamera(Fragment from) {
		from.startActivityForResult(cameraIntent(), REQUEST_CAMERA);
	}

	public void getPicByMedia(Activity from) {
		from.startActivityForResult(mediaIntent(), REQUEST_MEDIA);
	}

	public void getPicByMedia(Fragment from) {
		from.startActivityForResult(mediaIntent(), REQUEST_MEDIA);
	}

	private Intent cameraIntent() {
		imageFile = newImageFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera app write the full photo to imageFile instead of returning
		// only a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
		return intent;
	}

	private Intent mediaIntent() {
		// The file only gets a name here and stays empty until ActivityResult copies the picked
		// image into it.
		imageFile = newImageFile();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	private File newImageFile() {
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		// Named by the current time in milliseconds, so each call gets a new file unless two calls
		// fall in the same millisecond.
		return new File(dir, System.currentTimeMillis() + ".jpg");
	}

	/**
	 * 其他请求码和取消的结果不处理
	 */
	public void ActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_MEDIA)
				|| resultCode != Activity.RESULT_OK) {
			return;
		}
		// The camera has already written to imageFile, so only gallery results need copying.
		if (requestCode == REQUEST_MEDIA) {
			// 把选中的图片复制到imageFile
			try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
					OutputStream out = new FileOutputStream(imageFile)) {
				FileOperate.copy(in, out);
			} catch (IOException e) {
				// A failed copy is only printed and decoding still runs; an empty or partial file
				// then decodes to null and LoadFail is called.
				e.printStackTrace();
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the width and height, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFile.getPath(), options);
		options.inSampleSize = 1;
		// Doubles the sample size until the longer side divided by it is at most MAX_SIDE. A 4000
		// by 3000 image goes 1, 2, 4 and stops at 4, decoding to about 1000 by 750.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		// Second pass decodes pixels with the chosen sample size; a null result means the file
		// could not be decoded.
		Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(), options);
		if (bitmap == null) {
			onImageAcquire.LoadFail(imageFile.getPath());
		} else {
			onImageAcquire.LoadOk(imageFile, bitmap);
		}
	}
}
