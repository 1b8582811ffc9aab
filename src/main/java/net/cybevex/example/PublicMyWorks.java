/*
 * Lets a user write a post of text plus pictures and publish it in two network steps. Picked
 * pictures live in models, which starts with one placeholder entry of type 2 that the grid shows
 * as the add tile; new pictures are inserted before it. Publishing first uploads the picture files
 * and keeps the comma-separated URLs the server returns in urls, then sends the text, user id,
 * category and those URLs as a second request. ImageAcquire hands each chosen picture to LoadOk,
 * which appends it, or replaces the entry at position when the sheet built in doSomeThing has set
 * ischange.
 */
package net.cybevex.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.syterio.softview.OnViewClickListener;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.cybevex.example.adapter.PublicWorkUplaodAdapter;
import net.cybevex.example.event.UpdataVideosEvent;
import net.cybevex.example.imageacquire.ImageAcquire;
import net.cybevex.example.imageacquire.OnImageAcquire;
import net.cybevex.example.model.PictureModel;
import net.cybevex.example.util.Constant;
import net.cybevex.example.util.ExpandRequestParams;

/**
 * 发表作品
 */
public class PublicMyWorks extends Activity implements View.OnClickListener,
		OnImageAcquire, OnViewClickListener {
	Dialog customConfirmLayoutDialog;
	EditText et_context;
	ImageAcquire imageAcquire = null;
	/**
	 * Category sent as fenlei when publishing; onCreate replaces it with the "type" intent extra,
	 * which has the same default.
	 */
	int feilei = Constant.GR_LIST;
	/**
	 * Server URLs of the uploaded pictures, filled from the upload response and read by upWorks.
	 */
	List<String> urls = new ArrayList<String>();

	String imaUrls = "";
	private GridView gv_works;
	/**
	 * Picture entries shown in the grid, with the add placeholder kept last, so the number of real
	 * pictures is size() minus one.
	 */
	private LinkedList<PictureModel> models;
	private PublicWorkUplaodAdapter uploadAdapter;
	/**
	 * position is the grid index passed to doSomeThing; LoadOk uses it to replace, the delete
	 * button to remove, and the photo browser as its start index. type records which kind of tile
	 * was tapped.
	 */
	private int position, type;
	/**
	 * When true, the next picture from ImageAcquire replaces the entry at position instead of
	 * being added; only the sheet buttons in doSomeThing set it.
	 */
	private boolean ischange = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publicmyworks);
		feilei = getIntent().getIntExtra("type", Constant.GR_LIST);

		initView();
	}

	private void initView() {
		findViewById(R.id.imagebutton_back).setOnClickListener(this);
		findViewById(R.id.tv_title_public).setOnClickListener(this);
		et_context = (EditText) findViewById(R.id.et_context);
		imageAcquire = new ImageAcquire(this, this);
		// Opens the source chooser at once; ischange is still false, so this first picture is
		// appended.
		showDialog();
		models = new LinkedList<PictureModel>();
		// The placeholder gets type 2 and no path, which is why updataImg skips it and why the
		// publish check needs more than one entry.
		PictureModel m = new PictureModel();
		m.setType(2);
		models.addLast(m);
		uploadAdapter = new PublicWorkUplaodAdapter(this, models,
				BaseApplication.baseApplication.getBitmapUtils(), this);
		gv_works = (GridView) findViewById(R.id.gv_works);
		gv_works.setAdapter(uploadAdapter);

	}

	/**
	 * Uploads all picture files in one multipart POST under the repeated field "fileName" with
	 * kind 7, and goes on to upWorks only on success; a failure shows a toast and nothing is
	 * published.
	 */
	private void updataImg() {
		HttpUtils httpUtils = new HttpUtils();
		String url = "http://203.0.113.10:8080/api/util/androidAppImgUpLoad.do";
		ExpandRequestParams params = new ExpandRequestParams();
		for (int i = 0; i < models.size(); i++) {
			PictureModel m = models.get(i);
			// Entries with a null or empty path, such as the placeholder, add no file.
			if (!TextUtils.isEmpty(m.getPath())) {
				params.addBodyParameter("fileName", new File(m.getPath()));
			}

		}
		params.addBodyParameter("kind", "7");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(PublicMyWorks.this, "图片上传失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The response body is read as a comma-separated URL list, e.g.
						// "a.jpg,b.jpg" gives urls ["a.jpg", "b.jpg"]; any exception while
						// splitting or starting the publish request is reported as an upload
						// failure.
						try {
							String[] urlStrings = responseInfo.result
									.split(",");
							// Clearing first keeps URLs from an earlier attempt out of this post.
							urls.clear();
							for (int i = 0; i < urlStrings.length; i++) {
								urls.add(urlStrings[i]);
							}
							upWorks();
						} catch (Exception e) {
							Toast.makeText(PublicMyWorks.this, "图片上传失败", Toast.LENGTH_SHORT)
									.show();
						}

					}
				});
	}

	/**
	 * Sends the post text with the stored user id (empty when none is saved), the category, a
	 * fixed region and the picture URLs as JSON.
	 */
	public void upWorks() {
		String userid = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString(
				"userid", "");
		String actionUrl = "http://203.0.113.10:8080/api/guangchang/save.do";
		// Each URL becomes a one-key map, so Gson produces an array of objects, e.g.
		// [{"path":"a.jpg"},{"path":"b.jpg"}].
		List<Map<String, String>> imgurl = new ArrayList<Map<String, String>>();
		for (int i = 0; i < urls.size(); i++) {
			Map<String, String> pathMap = new HashMap<String, String>();
			pathMap.put("path", urls.get(i));
			imgurl.add(pathMap);
		}
		String imgurljson = new Gson().toJson(imgurl);
		RequestParams params = new RequestParams();
		params.addBodyParameter("neirong", et_context.getText().toString());
		params.addBodyParameter("userid", userid + "");
		params.addBodyParameter("fenlei", feilei + "");
		params.addBodyParameter("diqu", "全国");
		params.addBodyParameter("imgurl", imgurljson);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, actionUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						Log.e("状态：", "onStart()");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Log.e("状态：", "onLpading()");

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						Toast.makeText(PublicMyWorks.this, "成功上传", Toast.LENGTH_SHORT).show();
						// Screens subscribed to UpdataVideosEvent can refresh their lists before
						// this screen closes.
						EventBus.getDefault().post(new UpdataVideosEvent());
						finish();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(PublicMyWorks.this, "连接错误，请检查网络", Toast.LENGTH_SHORT)
								.show();

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;
		case R.id.tv_title_public:
			// A size of one means only the placeholder is present, so non-empty text and at least
			// one picture are required before anything is sent.
			if (TextUtils.isEmpty(et_context.getText())
					|| models.size() <= 1) {
				Toast.makeText(this, "请输入内容并上传一个作品！", 1000).show();
				break;
			}
			updataImg();
			break;
		case R.id.iv_works:
			showDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Lets the user choose gallery or camera; the picture returns through onActivityResult and
	 * ImageAcquire to LoadOk.
	 */
	private void showDialog() {
		new AlertDialog.Builder(this)
				.setTitle("请选择图片来源")
				.setNegativeButton("媒体库", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						imageAcquire.getPicByMedia(PublicMyWorks.this);
					}
				})
				.setPositiveButton("照相机",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								imageAcquire.getPicByCamera(PublicMyWorks.this);
							}
						}).show();
	}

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

	@Override
	public void LoadOk(File file, Bitmap bitmap) {
		// Append branch: inserting at size() - 1 keeps the placeholder last, e.g. [placeholder]
		// becomes [pic, placeholder].
		if (!ischange) {
			PictureModel m = new PictureModel();
			m.setType(1);
			m.setPath(file.getAbsolutePath());
			models.add(models.size() - 1, m);
			uploadAdapter.updateListView(models);
		} else {
			// Replace branch: removing and then inserting at the same index swaps the picture in
			// place, using the index saved by doSomeThing.
			PictureModel m = new PictureModel();
			m.setType(1);
			m.setPath(file.getAbsolutePath());
			models.remove(position);
			models.add(position, m);
			uploadAdapter.updateListView(models);
		}
	}

	@Override
	public void LoadFail(String err) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, camera and gallery results never reach ImageAcquire and LoadOk
		// is not called.
		imageAcquire.ActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void OnViewClicked(View v, int type, Object obj) {

	}

	/**
	 * Called by the adapter when a tile is tapped, with obj holding its grid index, and shows a
	 * bottom sheet. Type 0 offers replace and delete for an existing picture, plus view while real
	 * pictures exist; any other type offers plain camera or gallery to add one.
	 */
	@Override
	public void doSomeThing(View v, final int type, Object obj) {
		this.type = type;
		this.position = (Integer) obj;
		View sheetView = this.getLayoutInflater().inflate(
				R.layout.dialog_update_head, null);
		Button btn_update_head_dialog_takephoto = (Button) sheetView
				.findViewById(R.id.btn_update_head_dialog_takephoto);
		Button btn_update_head_dialog_photo = (Button) sheetView
				.findViewById(R.id.btn_update_head_dialog_photo);
		Button btn_update_head_dialog_delete = (Button) sheetView
				.findViewById(R.id.btn_update_head_dialog_delete);
		Button btn_update_head_dialog_cancel = (Button) sheetView
				.findViewById(R.id.btn_update_head_dialog_cancel);
		Button btn_update_head_dialog_look = (Button) sheetView
				.findViewById(R.id.btn_update_head_dialog_look);
		btn_update_head_dialog_delete
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Removes the entry at the saved index and refreshes the grid.
						models.remove(position);
						uploadAdapter.updateListView(models);
						customConfirmLayoutDialog.cancel();
					}
				});
		if (type == 0) {
			btn_update_head_dialog_takephoto.setText("拍照替换");
			btn_update_head_dialog_photo.setText("从相册选择替换");
			btn_update_head_dialog_delete.setVisibility(View.VISIBLE);
		} else {
			btn_update_head_dialog_takephoto.setText("拍照");
			btn_update_head_dialog_photo.setText("从相册选择");
			btn_update_head_dialog_delete.setVisibility(View.GONE);
		}

		if (models.size() > 1 && type == 0) {
			btn_update_head_dialog_look.setVisibility(View.VISIBLE);
		}

		// The dialog has to exist before any button is pressed, because every handler cancels
		// customConfirmLayoutDialog.
		createCustomConfirmLayoutDialog(this, sheetView, true);
		btn_update_head_dialog_takephoto
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// ischange tells LoadOk whether to replace the entry at position or append
						// the coming picture.
						if (type == 0) {
							ischange = true;
						} else {
							ischange = false;
						}
						imageAcquire.getPicByCamera(PublicMyWorks.this);
						customConfirmLayoutDialog.cancel();
					}
				});
		btn_update_head_dialog_photo
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (type == 0) {
							ischange = true;
						} else {
							ischange = false;
						}
						imageAcquire.getPicByMedia(PublicMyWorks.this);
						customConfirmLayoutDialog.cancel();
					}
				});
		btn_update_head_dialog_cancel
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						customConfirmLayoutDialog.cancel();
					}
				});
		btn_update_head_dialog_look
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						gotoPhotoBrowseActivity();
						customConfirmLayoutDialog.cancel();
					}
				});
	}

	/**
	 * Builds the sheet dialog around the given view, stores it in customConfirmLayoutDialog for
	 * the button handlers, anchors it to the bottom of the screen and shows it.
	 */
	private Dialog createCustomConfirmLayoutDialog(Context context, View view,
			boolean canCel) {
		customConfirmLayoutDialog = new Dialog(context, R.style.MenuDialogStyle);
		customConfirmLayoutDialog.setContentView(view);
		customConfirmLayoutDialog.setCanceledOnTouchOutside(true);
		Window window = customConfirmLayoutDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int screenW = getScreenSize(context)[0];
		lp.width = screenW;
		window.setGravity(Gravity.BOTTOM);
		customConfirmLayoutDialog.show();
		return customConfirmLayoutDialog;
	}

	/**
	 * Returns the default display size in pixels as {width, height}.
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		int[] size = { dm.widthPixels, dm.heightPixels };
		System.out.println("宽：" + size[0] + "高：" + size[1]);
		return size;
	}

	/**
	 * Opens the photo browser on the real pictures, starting at the tapped index.
	 */
	private void gotoPhotoBrowseActivity() {
		Intent intent1 = new Intent(this, PhotoBrowseActivity.class);
		// The length is size() minus one so the trailing placeholder, which has no path, is left
		// out; three pictures plus the placeholder give three paths.
		String[] strings = new String[models.size() - 1];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = models.get(i).getPath();
		}
		intent1.putExtra("keyPhotoPaths", strings);
		intent1.putExtra("keyPhotoPosition", position);
		startActivity(intent1);
	}

}
