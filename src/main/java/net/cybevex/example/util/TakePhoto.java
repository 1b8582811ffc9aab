package net.cybevex.example.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import net.cybevex.example.entity.AttachmentEntity;

/**
 * 拍照：相机把照片写到setIntent给出的目录，裁剪后的小图名为"thumb_"+name
 */
public class TakePhoto {
	private int REQUEST_CODE;// 请求码
	private String name;
	private String fileName;
	private String path;

	public TakePhoto(int REQUEST_CODE) {
		this.REQUEST_CODE = REQUEST_CODE;
	}

	public String getName() {
		return name;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * 设置intent，gatPath须以分隔符结尾
	 */
	public Intent setIntent(String gatPath) {
		this.path = gatPath;
		this.name = Long.toString(System.currentTimeMillis()) + ".jpg";
		this.fileName = path + name;
		new File(path).mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileName)));
		return intent;
	}

	public Bitmap getThumbPhoto(String dir, String thumbName) {
		return BitmapFactory.decodeFile(dir + thumbName);
	}

	/**
	 * 照片不存在时返回null
	 */
	public AttachmentEntity getAttachment() {
		if (fileName == null || !new File(fileName).exists()) {
			return null;
		}
		AttachmentEntity attachment = new AttachmentEntity();
		attachment.setName(name);
		attachment.setUrl(fileName);
		attachment.setUrlPre(path + "thumb_" + name);
		return attachment;
	}
}
