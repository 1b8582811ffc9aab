/*
 * Picks a gallery image and turns it into two image files on storage: a copy usually scaled to 800
 * pixels wide, and a smaller one whose name has the prefix "thumb_". setIntent must run first,
 * because it sets the target folder and a timestamp file name in shared fields that every getAlbus
 * and getAlbuEntity call reads when saving. Each loader resolves a file path, decodes it
 * downsampled through revitionImageSize, rescales it with ImageTools.zoomBitmap and saves it with
 * ImageTools.savePhotoToSDCard. The Bitmap overloads return the scaled image, while the
 * AttachmentEntity ones recycle both bitmaps and return the saved paths.
 */
package net.cybevex.example.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.cybevex.example.entity.AttachmentEntity;

public class Albu {
	private int REQUEST_CODE;// 请求码
	private String name;
	private String fileName;
	private String path;
	private File destination;
	private int size;
	Bitmap myBitmap;
	Bitmap bitmap;
	Bitmap newBitmap;
	AttachmentEntity attachment;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Albu(int REQUEST_CODE) {
		this.REQUEST_CODE = REQUEST_CODE;
	}

	/**
	 * 设置intent
	 */
	public Intent setIntent(String gatPath) {
		// Every getter reads path, name and fileName, so this must be called before any of them.
		this.path = gatPath;
		// A millisecond timestamp keeps names apart between calls, e.g. 1234567890123 gives
		// "1234567890123.jpg"; two calls in the same millisecond share a name.
		this.name = Long.toString(System.currentTimeMillis()) + ".jpg";
		// Joined without a separator, so gatPath has to end with one.
		this.fileName = path + name;
		// 获取系统中的相册
		Intent intent = new Intent(Intent.ACTION_PICK);
		// ACTION_PICK on the external images collection lets the user choose one image; the result
		// Intent is meant for getAlbus or getAlbuEntity.
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	/**
	 * onActivityResult里面设置Bitmap
	 */

	public Bitmap getAlbus(Context mContext, Intent data) {

		ContentResolver resolver = mContext.getContentResolver();
		// 照片的原始资源地址
		Uri originalUri = data.getData();
		// The picked content URI is turned into a file path through its DATA column, since the
		// later steps open the file directly.
		Cursor cursor = resolver.query(originalUri, null, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String selectedPath = cursor.getString(column_index);
		cursor.close();
		try {
			File file = new File(selectedPath);
			if(!file.exists()){
				return null;
			}
			Bitmap bitmap = revitionImageSize(selectedPath, 1000);
			// A source path containing "teamtone" is saved at its sampled size under the plain
			// name, with no rescale and no thumbnail.
			if(selectedPath.contains("teamtone")){
				ImageTools.savePhotoToSDCard(bitmap,path, name,100);  //保存为原图可以保持清晰度
				return bitmap;
			}
			if (bitmap != null) {
				// 按比例压缩图片
				float s = bitmap.getWidth() / 800.0F;
				Bitmap myBitmap = ImageTools.zoomBitmap(
						bitmap,
						bitmap.getWidth()
								/ s ,
						bitmap.getHeight()
								/ s , 0);
				// zoomBitmap may hand back the same object, and recycling it then would destroy
				// the bitmap that is saved and returned.
				if(bitmap != myBitmap){
					bitmap.recycle();
				}
				// 按比例压缩图片
				ImageTools.savePhotoToSDCard(myBitmap,path, name,90);
				// The small copy is three eighths of the scaled size in integer math, so 800x600
				// becomes 300x225.
				Bitmap newBitmap = ImageTools.zoomBitmap(
						myBitmap,
						myBitmap.getWidth()
								* 3 / 8 ,
						myBitmap.getHeight()
								* 3 / 8 , 0);
				ImageTools.savePhotoToSDCard(newBitmap,path,"thumb_"+name,50);
				if(myBitmap != newBitmap){
					newBitmap.recycle();
				}
				return myBitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Reloads the file at fileName, the path built by setIntent, rather than a picked URI, and
	 * scales it to width s.
	 */
	public Bitmap getAlbus(Context mContext,float s ) {
		try {
			Bitmap bitmap = revitionImageSize(fileName, 1000);
			if (bitmap != null) {
				// 按比例压缩图片，宽度缩放到 s
				float rate = bitmap.getWidth() / s;
				Bitmap myBitmap = ImageTools.zoomBitmap(
						bitmap,
						bitmap.getWidth()
								/ rate ,
						bitmap.getHeight()
								/ rate , 0);
				bitmap.recycle();
				// 按比例压缩图片
				ImageTools.savePhotoToSDCard(myBitmap,path, name,90);
				Bitmap newBitmap = ImageTools.zoomBitmap(
						myBitmap,
						myBitmap.getWidth()
								* 3 / 8 ,
						myBitmap.getHeight()
								* 3 / 8 , 0);
				ImageTools.savePhotoToSDCard(newBitmap,path,"thumb_"+name,50);
				newBitmap.recycle();
				return myBitmap;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * 将bitmap缩放到指定大小
	 *
	 * @throws IOException
	 */
	public Bitmap revitionImageSize(String path, int size) throws IOException {
		// Decodes in two passes, first bounds only and then pixels with a power-of-two sample
		// size, reopening the file for the second pass.
		InputStream temp = new FileInputStream(new File(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(temp, null, options);
		temp.close();

		// Finds the smallest shift that brings the width to size or below; only the width is
		// tested. Width 4000 and size 1000 stop at i = 2, so inSampleSize is 4 and the decode is
		// about 1000 wide.
		int i = 0;
		while (true) {
			if ((options.outWidth >> i <= size)
					) {
				break;
			}
			i += 1;
		}
		InputStream temp1 = new FileInputStream(new File(path));
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(temp1, null, options);
		temp1.close();
		return bitmap;
	}

	/**
	 * Takes a file path directly; the thumbnail comes from ThumbnailUtils.extractThumbnail, which
	 * scales and center-crops to 300x300.
	 */
	public AttachmentEntity getAlbus(Context context, String array) {
		AttachmentEntity attachment = new AttachmentEntity();
		String selectedPath = array;
		try {
			File file = new File(selectedPath);
			if(!file.exists()){
				return null;
			}
			Bitmap bitmap = revitionImageSize(selectedPath, 1000);

			if (bitmap != null) {
				// 按比例压缩图片
				float s = bitmap.getWidth() / 800.0F;
				Bitmap myBitmap = ImageTools.zoomBitmap(
						bitmap,
						bitmap.getWidth()
								/ s ,
						bitmap.getHeight()
								/ s , 0);
				if(bitmap != myBitmap){
					bitmap.recycle();
				}
				// 按比例压缩图片
				ImageTools.savePhotoToSDCard(myBitmap,path, name,90);
				//小图片
				Bitmap newBitmap = ThumbnailUtils.extractThumbnail(myBitmap, 300, 300);
				ImageTools.savePhotoToSDCard(newBitmap,path,"thumb_"+name,50);
				// Both bitmaps are recycled, so callers get only the saved paths in the entity.
				newBitmap.recycle();
				myBitmap.recycle();
				attachment.setName(name);
				attachment.setUrl(path + name);
				attachment.setUrlPre(path + "thumb_" + name);
				return attachment;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * onActivityResult里面设置Bitmap
	 */

	public AttachmentEntity getAlbuEntity(Context mContext,Intent data) {
		AttachmentEntity attachment = new AttachmentEntity();

		ContentResolver resolver = mContext.getContentResolver();
		// 照片的原始资源地址
		Uri originalUri = data.getData();
		// A result without a URI, or a query that yields no cursor, returns null without saving
		// anything.
		if (originalUri != null) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = resolver.query(originalUri, proj, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				String selectedPath = cursor.getString(column_index);
				cursor.close();
				try {
					File file = new File(selectedPath);
					if(!file.exists()){
						return null;
					}
					Bitmap bitmap = revitionImageSize(selectedPath, 1000);
					if (bitmap != null) {
						// 按比例压缩图片
						float s = bitmap.getWidth() / 800.0F;
						Bitmap myBitmap = ImageTools.zoomBitmap(
								bitmap,
								bitmap.getWidth()
										/ s ,
								bitmap.getHeight()
										/ s , 0);
						if(bitmap != myBitmap){
							bitmap.recycle();
						}
						// 按比例压缩图片
						ImageTools.savePhotoToSDCard(myBitmap,path, name,90);
						//小图片
						Bitmap newBitmap = ThumbnailUtils.extractThumbnail(myBitmap, 300, 300);
						ImageTools.savePhotoToSDCard(newBitmap,path,"thumb_"+name,50);
						//释放
						newBitmap.recycle();
						myBitmap.recycle();
						attachment.setName(name);
						attachment.setUrl(path + name);
						attachment.setUrlPre(path + "thumb_" + name);
						return attachment;
					}
				} catch (Exception e) {
					// Any exception while reading or saving shows this toast, and the method
					// returns null.
					ActivityUtil.showToast(mContext, "无权限访问选定的图片");
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
