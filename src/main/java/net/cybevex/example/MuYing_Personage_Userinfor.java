/*
 * Lets the user view and change their profile: a background banner, a round avatar, a nickname and
 * a status line, all read from the "userinfo" SharedPreferences each time the screen resumes. The
 * background is taken with TakePhoto or Albu, cropped to a wide shape by the system crop activity,
 * and its path is saved locally as "userbg". The avatar goes through ImageAcquire instead, and
 * LoadOk uploads the file with uploadImg, whose success callback passes the returned path to
 * upMessage to store it on the user record. The field chick carries which image is being edited
 * from the click handler through every onActivityResult step, so all later branches depend on it
 * being set first.
 */
package net.cybevex.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import net.cybevex.example.constant.AppConstant;
import net.cybevex.example.entity.AttachmentEntity;
import net.cybevex.example.imageacquire.ImageAcquire;
import net.cybevex.example.imageacquire.OnImageAcquire;
import net.cybevex.example.util.ActivityUtil;
import net.cybevex.example.util.Albu;
import net.cybevex.example.util.ExitApplication;
import net.cybevex.example.util.ExpandRequestParams;
import net.cybevex.example.util.FileOperate;
import net.cybevex.example.util.ImageTools;
import net.cybevex.example.util.TakePhoto;
import net.cybevex.example.view.CircularImage;

public class MuYing_Personage_Userinfor extends Activity implements
        OnImageAcquire {
    /**
     * Set to this activity in inif; onResume and the network callbacks use it, so inif must run
     * before any of them.
     */
    public Context context;

    private TextView title;
    private ImageButton left;
    private RelativeLayout layout1, layout2, layout3, layout4;
    private ImageView img1;
    private CircularImage img2;
    private TextView text1, text2;
    private EditText texttitle, textcontent;
    /**
     * Which image the current pick is for: 1 means the background (first row), 2 means the avatar
     * (second row); it stays set until another row is tapped.
     */
    private int chick;
    /**
     * Created fresh for each camera request in changeHead; onActivityResult reads its file name
     * and name to build the crop source and the "thumb_" target.
     */
    TakePhoto function;
    /**
     * Created fresh for each album request; its file name receives a copy of the chosen picture
     * before cropping.
     */
    Albu albu;
    /**
     * Request codes for startActivityForResult: camera, album, and the crop that follows each.
     * They must not clash with 101 and 102, which are routed to imageAcquire.
     */
    private final int PHOTO = 1;
    private final int ALBU = 2;
    private final int PHOTO_CUT = 3;
    private final int ALBU_CUT = 4;
    /**
     * Built in inif with this activity as both host and OnImageAcquire listener, so its results
     * come back through LoadOk and LoadFail.
     */
    ImageAcquire imageAcquire = null;

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences mPreferences = context.getSharedPreferences(
                "userinfo", Activity.MODE_PRIVATE);
        String nicheng = mPreferences.getString("nicheng", "");
        String touxiang = mPreferences.getString("touxiang", "");
        int zhuangtai = mPreferences.getInt("zhuangtai", 0);
        String userbgimg = mPreferences.getString("userbg", "");
        // This value is read but not assigned to anything.
        mPreferences.getString("huaiyuntime", "");
        String string1 = mPreferences.getString("shijian", "");
        int pregnantState = mPreferences.getInt("pregnantState", 1);

        if (touxiang != null) {
            BaseApplication.baseApplication.getBitmapUtils().display(img2, touxiang);
        }
        // userbg holds the path of the last cropped background saved by onActivityResult; it is
        // decoded from disk directly rather than loaded through BitmapUtils.
        img1.setImageBitmap( BitmapFactory.decodeFile(userbgimg));
        text1.setText(nicheng);
        String state = "";
        // Maps the stored status code 1, 2 or 3 to its label; any other value, including the
        // default 0, leaves the label empty.
        switch (zhuangtai) {
            case 1:
                state = "备孕中";
                break;
            case 2:
                state = "已怀孕";
                break;
            case 3:
                state = "已出生";
                break;

            default:
                break;
        }
        // The stored time is shown only when pregnantState is not 1. For example, zhuangtai 2 and
        // pregnantState 0 give the second label, a space, then the value of "shijian";
        // pregnantState 1 gives the label followed by a single space.
        String shijian=  pregnantState==1 ?"":string1;
        text2.setText(state + " " + shijian);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_personage_userinfor);
        // inif must come before onResume, which dereferences context and the views it assigns.
        inif();
        ExitApplication.getInstance().addActivity(this);
    }

    /**
     * Name used only to build the probe crop intents in the click handler; the file does not have
     * to exist for the availability check.
     */
    String fileName = "cs";

    /**
     * Binds the header, the four clickable rows and the two images, then routes every click
     * through the single shared listener.
     */
    public void inif() {
        context = this;
        title = (TextView) findViewById(R.id.title);
        left = (ImageButton) findViewById(R.id.returnIbt);

        layout1 = (RelativeLayout) findViewById(R.id.my_pg_uif_lybtn1);
        layout2 = (RelativeLayout) findViewById(R.id.my_pg_uif_lybtn2);
        layout3 = (RelativeLayout) findViewById(R.id.my_pg_uif_lybtn3);
        layout4 = (RelativeLayout) findViewById(R.id.my_pg_uif_lybtn4);

        img1 = (ImageView) findViewById(R.id.my_pg_uif_img1);
        img2 = (CircularImage) findViewById(R.id.my_pg_uif_img2);
        text1 = (TextView) findViewById(R.id.my_pg_uif_text3);
        text2 = (TextView) findViewById(R.id.my_pg_uif_text4);

        title.setText("个 人 信 息");

        left.setOnClickListener(listener);
        layout1.setOnClickListener(listener);
        layout2.setOnClickListener(listener);
        layout3.setOnClickListener(listener);
        layout4.setOnClickListener(listener);
        imageAcquire = new ImageAcquire(this, this);
    }

    /**
     * Sends the logged-in username and the new avatar address to the server as form fields. The
     * call is asynchronous; the success toast appears only when the response body is exactly
     * "true".
     */
    public void upMessage(String touxiang) {
        String username = context
                .getSharedPreferences("userinfo", Activity.MODE_PRIVATE)
                .getString("username", "");
        RequestParams rep = new RequestParams();
        rep.addBodyParameter("username", username);
        rep.addBodyParameter("touxiang", touxiang);
        HttpUtils mHttpUtils = new HttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8080/YanLu/user/update.do", rep,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("提交数据", "： 失败");
                        Toast.makeText(context, "修改失败",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Log.e("提交数据", "：" + info.result);
                        // Any other body, such as "false" or an error message, is only logged and
                        // shows nothing to the user.
                        if (info.result.equals("true")) {
                            Toast.makeText(context, "修改成功",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Uploads the image as a multipart file field, then chains to upMessage with the server's base
     * address plus the relative path the server returns. Nothing is stored on failure; only a
     * toast is shown.
     */
    private void uploadImg(String picPath) {
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://203.0.113.10:8080/YanLu/util/androidAppImgUpLoad.do";
        ExpandRequestParams params = new ExpandRequestParams();
        // kind 4 marks the upload as an avatar, as the comment below says.
        params.addBodyParameter("fileName", new File(picPath));
        // kind=4 头像
        params.addBodyParameter("kind", "4");

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String arg1) {
                        Toast.makeText(MuYing_Personage_Userinfor.this, "图片上传失败",
                                Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        // The response body is taken as a path relative to the server's base
                        // address; it is appended without any check of its content.
                        String imgStr = info.result;
                        upMessage("http://203.0.113.10:8080/YanLu/" + imgStr);
                    }
                });
    }

    /**
     * One listener serves the back button and all four rows; each branch is chosen by the view's
     * id.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.my_pg_uif_lybtn1:
                    // Sets chick before the dialog so that the results later handled in
                    // onActivityResult know the crop is for the background.
                    chick = 1;
                    // 背景
                    Intent albuIntent = getCropImageIntentX(
                            Uri.fromFile(new File(
                                    AppConstant.PATH + "avatar/" + fileName)),
                            Uri.fromFile(new File(AppConstant.PATH + "avatar/"
                                    + fileName)));
                    // The intent is built only to check that a crop activity exists; if none does,
                    // the tap does nothing and no message is shown.
                    if (ActivityUtil.isIntentAvailable(context, albuIntent)) {
                        changeHead(v);
                    }
                    break;

                case R.id.my_pg_uif_lybtn2:
                    // 头像
                    chick = 2;
                    // Same probe as the background row but with the square crop; the avatar itself
                    // is later picked through imageAcquire, not through these URIs.
                    Intent albuIntents = getCropImageIntent(
                            Uri.fromFile(new File(
                                    AppConstant.PATH + "avatar/" + fileName)),
                            Uri.fromFile(new File(AppConstant.PATH + "avatar/"
                                    + fileName)));
                    if (ActivityUtil.isIntentAvailable(context, albuIntents)) {
                        changeHead(v);
                    }
                    break;

                case R.id.my_pg_uif_lybtn3:
                    // The third and fourth rows open the nickname and status screens; their
                    // changes are shown when this screen resumes.
                    Intent intent3 = new Intent(context,
                            MuYing_Personage_userinfor_UserName.class);
                    context.startActivity(intent3);
                    break;

                case R.id.my_pg_uif_lybtn4:
                    Intent intent4 = new Intent(context,
                            MuYing_Personage_userinfor_UsaeZT.class);
                    context.startActivity(intent4);
                    break;

                case R.id.returnIbt:
                    finish();
                    break;
            }
        }
    };

    /**
     * Shows a three-item chooser and branches on the tapped row's id. Item 2 is the cancel entry
     * and falls through both branches, so the dialog just closes.
     */
    public void changeHead(final View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("图片");
        String[] items = new String[] { "拍摄照片", "使用本地相册", "取消" };
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The avatar row uses ImageAcquire for camera and gallery; every other row, in
                // practice the background row, uses TakePhoto or Albu with results handled in this
                // activity.
                switch (v.getId()) {

                    case R.id.my_pg_uif_lybtn2:
                        if (which == 0) {
                            imageAcquire
                                    .getPicByCamera(MuYing_Personage_Userinfor.this);
                        } else if (which == 1) {
                            imageAcquire
                                    .getPicByMedia(MuYing_Personage_Userinfor.this);
                        }
                        break;
                    default:
                        if (which == 0) {
                            // 拍照
                            function = new TakePhoto(PHOTO);
                            Intent takePhoto = function.setIntent(AppConstant.PATH
                                    + "avatar/");
                            startActivityForResult(takePhoto, PHOTO);
                        } else if (which == 1) {
                            // 相册
                            albu = new Albu(ALBU);
                            Intent it = albu.setIntent(AppConstant.PATH
                                    + "avatar/");
                            startActivityForResult(it, ALBU);
                        }
                        break;
                }

            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 101 and 102 are forwarded to imageAcquire; the switch below then finds no match
        // for them, since its cases are 1 to 4.
        if (requestCode == 102 || requestCode == 101) {
            imageAcquire.ActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case PHOTO:
                // A cancelled camera leaves no file, so the existence check skips the crop instead
                // of cropping a missing image.
                if (function != null && new File(function.getFileName()).exists()) {
                    if (chick == 1) {
                        // The crop reads the full photo and writes the result to "thumb_" plus the
                        // photo's name in the same directory; PHOTO_CUT later reads that same
                        // path.
                        Intent intent = getCropImageIntentX(Uri
                                .fromFile(new File(function.getFileName())), Uri
                                .fromFile(new File(AppConstant.PATH
                                        + "avatar/thumb_" + function.getName())));
                        if (ActivityUtil.isIntentAvailable(this, intent)) {
                            startActivityForResult(intent, PHOTO_CUT);
                        } else {
                            ActivityUtil.showToast(this, "相册不可用");
                        }
                    }

                    if (chick == 2) {

                        Intent intent = getCropImageIntent(
                                Uri.fromFile(new File(function.getFileName())),
                                Uri.fromFile(new File(AppConstant.PATH
                                        + "avatar/thumb_" + function.getName())));
                        if (ActivityUtil.isIntentAvailable(this, intent)) {
                            startActivityForResult(intent, PHOTO_CUT);
                        } else {
                            ActivityUtil.showToast(this, "相册不可用");
                        }

                    }
                }
                break;
            case ALBU:
                // albu is null if the album was never launched in this activity instance, so its
                // result is ignored.
                if (data != null && albu != null) {

                    ContentResolver resolver = context.getContentResolver();
                    // 照片的原始资源地址
                    Uri originalUri = data.getData();
                    if (originalUri != null) {
                        // 使用ContentProvider通过URI获取原始图片

                        String[] imgs = { MediaStore.Images.Media.DATA };// 将图片URI转换成存储路径

                        // Resolves the content URI to a file path through the MediaStore DATA
                        // column; a null cursor or a null path means the file can't be read, and
                        // the user is told so.
                        Cursor cursor = resolver.query(originalUri, imgs, null,
                                null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            // 获取图片路径的列索引
                            int index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            // 获取图片路径
                            if (cursor.getString(index) != null) {
                                // The picture is copied into Albu's own file so that the crop
                                // works on a file this app controls; the crop output again goes to
                                // the "thumb_" name.
                                FileOperate.copyfile(cursor.getString(index),
                                        albu.getFileName(), false);
                                if (chick == 1) {
                                    Intent albuIntent = getCropImageIntentX(
                                            Uri.fromFile(new File(albu
                                                    .getFileName())),
                                            Uri.fromFile(new File(
                                                    AppConstant.PATH
                                                            + "avatar/thumb_"
                                                            + albu.getName())));
                                    startActivityForResult(albuIntent,
                                            ALBU_CUT);
                                }

                                if (chick == 2) {
                                    Intent albuIntent = getCropImageIntent(
                                            Uri.fromFile(new File(albu
                                                    .getFileName())),
                                            Uri.fromFile(new File(
                                                    AppConstant.PATH
                                                            + "avatar/thumb_"
                                                            + albu.getName())));
                                    startActivityForResult(albuIntent,
                                            ALBU_CUT);
                                }
                            } else {
                                ActivityUtil.showToast(context, "无权限访问选定的图片");
                            }
                            cursor.close();

                        } else {
                            ActivityUtil.showToast(context, "无权限访问选定的图片");
                        }

                    }
                }
                break;
            case PHOTO_CUT:
                // The crop's returned intent must be present. For chick 2 the cropped file is
                // shown as the avatar and uploaded; for chick 1 it is shown as the banner and its
                // path is saved for onResume.
                if (data != null && function != null) {

                    if (chick == 2) {
                        img2.setImageBitmap(function.getThumbPhoto(
                                AppConstant.PATH + "avatar/", "thumb_"
                                        + function.getName()));
                        uploadImg(AppConstant.PATH + "avatar/" + "thumb_"
                                + function.getName());
                    }
                    if (chick == 1) {
                        img1.setImageBitmap(function.getThumbPhoto(
                                AppConstant.PATH + "avatar/", "thumb_"
                                        + function.getName()));
                        SharedPreferences share = context
                                .getSharedPreferences("userinfo",
                                        Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = share.edit();
                        editor.putString("userbg", AppConstant.PATH +
                                "avatar/" + "thumb_" + function.getName());
                        // commit writes synchronously, so the next onResume sees the new path.
                        editor.commit();
                    }
                    AttachmentEntity entity = function.getAttachment();
                    if (entity != null && entity.getUrl() != null
                            && !entity.getUrl().equals("")) {
                    }

                }
                break;
            case ALBU_CUT:

                // 将保存在本地的图片取出显示在界面上
                if (data != null && resultCode != 0) {
                    if (chick == 2) {
                        img2.setImageBitmap(ImageTools
                                .getPhotoFromSDCard(AppConstant.PATH
                                        + "avatar/thumb_" + albu.getName()));
                        // Uploads the same "thumb_" file that was just displayed, so the server
                        // copy matches what the user sees.
                        uploadImg(AppConstant.PATH + "avatar/thumb_"
                                + albu.getName());
                    }
                    if (chick == 1) {
                        img1.setImageBitmap(ImageTools
                                .getPhotoFromSDCard(AppConstant.PATH
                                        + "avatar/thumb_" + albu.getName()));
                        SharedPreferences share = context
                                .getSharedPreferences("userinfo",
                                        Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = share.edit();
                        editor.putString("userbg", AppConstant.PATH +
                                "avatar/thumb_" + albu.getName());
                        editor.commit();
                    }

                }
                break;
        }
    }

    /**
     * Square crop at 1:1, scaled to 300 by 300 pixels. With return-data false, the cropper writes
     * the image to the output URI instead of returning a bitmap in the result, which is why the
     * callers read the "thumb_" file afterwards.
     */
    private Intent getCropImageIntent(Uri fromPhotoUri, Uri toPhotoUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(fromPhotoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("output", toPhotoUri);

        return intent;
    }

    /**
     * Wide crop for the background: a 3:1 aspect with a 700 by 300 output, written to the output
     * URI in the same way as the square variant.
     */
    private Intent getCropImageIntentX(Uri fromPhotoUri, Uri toPhotoUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(fromPhotoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 700);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("output", toPhotoUri);

        return intent;
    }

    /**
     * Static, so it can be called without an instance of this screen; it only delegates to
     * logoutSina.
     */
    public static void logoutSns(Context context) {
        logoutSina(context);
    }

    public static void logoutSina(Context context) {

        // createInstance must come before getInstance, and startSync runs before all WebView
        // cookies are removed, so any login kept in cookies is dropped.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    public void LoadOk(File filepath, Bitmap bitmap) {
        uploadImg(filepath.getAbsolutePath());
        SharedPreferences share = context.getSharedPreferences("userinfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("touxiang", filepath.getAbsolutePath());
        editor.commit();
        // Reads back the value just committed, which equals filepath's absolute path.
        BaseApplication.baseApplication.getBitmapUtils().display(img2, share.getString("touxiang", ""));

    }

    @Override
    public void LoadFail(String message) {

    }
}
