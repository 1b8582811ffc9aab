/*
 * Opens the OnekeyShare dialog with the caller's title, text, link and image, and prepares a local
 * JPEG of a bundled drawable for sharing. initImagePath writes that image once, to external
 * storage when it is mounted and otherwise to the app's files directory, and returns the path to
 * use as imgurl.
 */
package net.cybevex.example.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;
import java.io.FileOutputStream;

import net.cybevex.example.R;

public class ShareUtil {

	public static void showShare(Context context, String title, String textStr, String urllink, String imgurl) {
		OnekeyShare oks = new OnekeyShare();
		oks.setAddress("12345678901");
		oks.setTitle(title);
		// The one link is reused as the title link, the page URL and the site URL, and imgurl is
		// passed both as a local path and as an image URL.
		oks.setTitleUrl(urllink);
		oks.setText(textStr);
		oks.setImagePath(imgurl);
		oks.setImageUrl(imgurl);
		oks.setUrl(urllink);
		oks.setComment("comment");
		oks.setSite("site");
		oks.setSiteUrl(urllink);
		oks.setSilent(false);
		oks.show(context);
	}

	public static String initImagePath(Context context) {
		String FILE_NAME="/share_muying.jpg";
		try {
			String TEST_IMAGE;
			// "mounted" is the literal value of Environment.MEDIA_MOUNTED.
			if ("mounted".equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_NAME;
			} else {
				TEST_IMAGE = context.getFilesDir().getAbsolutePath() + FILE_NAME;
			}
			System.out.println("调试输出："+context.getFilesDir().getAbsolutePath() + FILE_NAME);
			System.out.println("调试输出 FILE_NAME："+context.getFilesDir().getAbsolutePath() + FILE_NAME);
			File file = new File(TEST_IMAGE);
			// The file is written only when missing, so later calls reuse an existing file without
			// refreshing its contents; the JPEG is saved at quality 100.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_muying);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
			return TEST_IMAGE;
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}
}
