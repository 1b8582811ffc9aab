/*
 * Personal-center screen that lets the user replace the avatar by taking a photo or picking a
 * gallery image, then cropping it to a square. run handles clicks and changeHead offers the two
 * sources. onActivityResult passes each source result to the platform crop action, then loads the
 * cropped thumb_ file from disk into head_img. The TakePhoto or Albu object created in changeHead
 * must still be held when results arrive, because onActivityResult reads file names from it.
 * Static helpers clear WebView cookies, and NotifyHandler turns notification counts into badges.
 */
package net.cybevex.example;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

import net.cybevex.example.constant.AppConstant;
import net.cybevex.example.entity.AttachmentEntity;
import net.cybevex.example.entity.NotifyEntity;
import net.cybevex.example.entity.UserEntity;
import net.cybevex.example.net.HandlerHelp;
import net.cybevex.example.util.ActivityUtil;
import net.cybevex.example.util.Albu;
import net.cybevex.example.util.BadgeView;
import net.cybevex.example.util.FileOperate;
import net.cybevex.example.util.ImageTools;
import net.cybevex.example.util.TakePhoto;

public class UserInfoActivity extends BaseNewActivity {
	/**
	 * Message code that the handler at the end of the class reacts to.
	 */
	protected static final int LGOIN_SINA_SUCCESS = 14;

	BadgeView notifyBadge;
	BadgeView commentBadge;
	BadgeView agreeBadge;
	UserEntity user;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private ProgressDialog pd;// 进度条

	@Override
	public void setupView() {
		// 标题设置
		getTextView(R.id.title).setText("个人中心");
		// 返回键不显示
		getButton(R.id.returnBtn).setVisibility(View.GONE);
	}

	@Override
	public void setContent() {
		// Supplies the userinfo layout for this screen.
		setContentView(R.layout.userinfo);
	}

	@Override
	public boolean getIntentValue() {
		return false;
	}

	@Override
	public void setModel() {

	}

	/**
	 * Click entry point for the layout. The headlayout case opens the avatar chooser only if some
	 * app accepts a crop intent. Without one, a toast appears only when the user has no avatar.
	 */
	@SuppressWarnings("deprecation")
	public void run(View v) {
		switch (v.getId()) {
		case R.id.returnIbt:
			onBackPressed();
			break;
		case R.id.headlayout:
			// This intent serves only to probe for a crop handler; it is never started.
			Intent in = getCropImageIntent(
					Uri.fromFile(new File(AppConstant.PATH + "avatar/" + fileName)), Uri.fromFile(new File(
							AppConstant.PATH + "avatar/" + fileName)));
			if (!ActivityUtil.isIntentAvailable(context, in)) {
				if (user == null || user.getAvatar() == null || user.getAvatar().equals("")) {
					ActivityUtil.showToast(context, "请绑定QQ或微博获取头像");
				}

			} else {
				changeHead(v);
			}
			break;
		}
	}

	/**
	 * Request codes for startActivityForResult. onActivityResult switches on them, so they must
	 * stay distinct.
	 */
	private final int PHOTO = 1;
	private final int ALBU = 2;
	private final int PHOTO_CUT = 3;
	private final int ALBU_CUT = 4;
	TakePhoto function;
	Albu albu;

	/**
	 * Item 0 uses the camera and item 1 the gallery; item 2 ("cancel") matches neither branch and
	 * only closes the dialog.
	 */
	public void changeHead(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("设置头像");
		builder.setItems(new String[] { "拍摄照片", "使用本地相册", "取消" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					// Kept in a field because onActivityResult reads this helper's file names when
					// the camera returns.
					function = new TakePhoto(PHOTO);
					Intent it = function.setIntent(AppConstant.PATH +"avatar/");
					startActivityForResult(it, PHOTO);
				} else if (which == 1) {
					albu = new Albu(ALBU);
					Intent it = albu.setIntent(AppConstant.PATH +"avatar/");
					startActivityForResult(it, ALBU);
				}
			}
		});
		builder.create().show();
	}

	 String fileName = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on requestCode. The PHOTO case decides by whether the photo file exists, and
		// only ALBU_CUT also checks resultCode.
		switch (requestCode) {
		case PHOTO:
			// The camera was told to write to function.getFileName(). If that file exists it is
			// cropped into avatar/thumb_ plus the helper's name.
			File file = new File(function.getFileName());
			if (file.exists()) {
				Intent in = getCropImageIntent(Uri.fromFile(new File(function.getFileName())),
						Uri.fromFile(new File(AppConstant.PATH +"avatar/thumb_" + function.getName())));
				if (ActivityUtil.isIntentAvailable(UserInfoActivity.this, in)) {
					startActivityForResult(in, PHOTO_CUT);// 进入图片裁剪
				} else {
					ActivityUtil.showToast(UserInfoActivity.this, "相册不可用");
				}
			}
			break;
		// Resolves the picked content URI to a file path through the MediaStore DATA column,
		// copies that file to albu's path, then crops the copy.
		case ALBU:
			if (data != null) {
				ContentResolver resolver = context.getContentResolver();
				// 照片的原始资源地址
				Uri originalUri = data.getData();
				if (originalUri != null) {

					String[] imgs = { MediaStore.Images.Media.DATA };
					// 获取游标
					Cursor cursor = resolver.query(originalUri, imgs, null, null, null);
					if (cursor != null) {
						// 根据索引值获取图片路径
						cursor.moveToFirst();
						// getColumnIndexOrThrow throws IllegalArgumentException if the provider
						// lacks the DATA column.
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String path = cursor.getString(columnIndex);
						cursor.close();
						// A provider that returns no file path for the image leads to the
						// permission toast instead of a crop.
						if (path != null) {
							FileOperate.copyfile(path, albu.getFileName(), false);

							Intent in = getCropImageIntent(Uri.fromFile(new File(albu.getFileName())),
									Uri.fromFile(new File(AppConstant.PATH
											+"avatar/thumb_" + albu.getName())));
							startActivityForResult(in, ALBU_CUT);// 进入图片裁剪
						} else {
							ActivityUtil.showToast(context, "无权限访问选定的图片");
						}
					} else {
						ActivityUtil.showToast(context, "无权限访问选定的图片");
					}
				}
			}
			break;
		case PHOTO_CUT:
			// The crop intent sets return-data to false, so the result is read back from the
			// thumb_ file rather than from data.
			if (data != null) {
				Bitmap resbitmap = function.getThumbPhoto(AppConstant.PATH +"avatar/", "thumb_"
						+ function.getName());
				getImageView(R.id.head_img).setImageBitmap(resbitmap);
				AttachmentEntity at = function.getAttachment();
				if (at != null && at.getUrl() != null) {
					at.getUrl().equals("");
				}
			}
			break;
		case ALBU_CUT:
			// resultCode 0 is RESULT_CANCELED, so a cancelled gallery crop leaves the current
			// avatar image unchanged.
			if (data != null && resultCode != 0) {

				Bitmap resbitmap = ImageTools.getPhotoFromSDCard(AppConstant.PATH +"avatar/"
						+ "thumb_" + albu.getName());
				getImageView(R.id.head_img).setImageBitmap(resbitmap);
			}
			break;
		}

	}

	/**
	 * Builds the platform crop action with a 1:1 frame and 300x300 output. Because return-data is
	 * false, the cropper writes the image to toPhotoUri via EXTRA_OUTPUT, and callers load that
	 * file afterwards.
	 */
	private Intent getCropImageIntent(Uri fromPhotoUri, Uri toPhotoUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(fromPhotoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300); // 输出图片大小
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, toPhotoUri);
		return intent;
	}

	/**
	 * @Title: logoutSns
	 * @Description: 注销sns账号
	 * @param: @param context
	 * @return: void
	 */
	public static void logoutSns(Context context) {
		// Only delegates to logoutSina.
		logoutSina(context);
	}

	/**
	 * @Title: logoutSina
	 * @Description: 登出新浪登录状态
	 * @param: @param context
	 * @return: void
	 */
	public static void logoutSina(Context context) {
		// 删除所有web cookies
		CookieSyncManager.createInstance(context);
		// createInstance must run before getInstance. removeAllCookie then clears every WebView
		// cookie for the app, not only one account's.
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeAllCookie();

	}

	/**
	 * updateUI shows a badge for each non-empty, non-"0" count and hides it otherwise, resetting
	 * that count to "0". For example, quote "3" and up "" show the comment badge with 3, hide the
	 * agree badge, set up to "0" and give msgNum 3.
	 */
	class NotifyHandler extends HandlerHelp {
		NotifyEntity notify;

		public NotifyHandler(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			if (notify != null) {
				if (notify.getQuote() != null && !notify.getQuote().equals("") && !notify.getQuote().equals("0")) {
					commentBadge.setText(notify.getQuote());
					commentBadge.setBadgePosition(5);
					commentBadge.show();

				} else {
					commentBadge.hide();
					notify.setQuote("0");
				}
				if (notify.getUp() != null && !notify.getUp().equals("") && !notify.getUp().equals("0")) {
					agreeBadge.setText(notify.getUp());
					agreeBadge.setBadgePosition(5);
					agreeBadge.show();
				} else {
					agreeBadge.hide();
					notify.setUp("0");
				}
				if (notify.getMention() != null && !notify.getMention().equals("") && !notify.getMention().equals("0")) {
					notifyBadge.setText(notify.getMention());
					notifyBadge.setBadgePosition(5);
					notifyBadge.show();
				} else {
					notifyBadge.hide();
					notify.setMention("0");
				}
				// Only the quote and up counts feed msgNum; mention is left out. A non-numeric
				// count such as "abc" still throws NumberFormatException here.
				AppConstant.msgNum = Integer.parseInt(notify.getQuote()) + Integer.parseInt(notify.getUp());

			}

		}

		@Override
		public void doTask(Message msg) throws Exception {

		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}
	}

	public static final String Only_Login = "Only_Login";

	/**
	 * Each message first dismisses pd when it is set; LGOIN_SINA_SUCCESS then shows it again.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (pd != null) {
				pd.dismiss();
			}
			switch (msg.what) {
			case LGOIN_SINA_SUCCESS:
				pd.show();
				break;

			}
		};

	};
}
