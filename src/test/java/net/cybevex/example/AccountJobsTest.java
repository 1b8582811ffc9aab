/*
 * Runs each account flow through real activities under Robolectric, with TestServer.start called
 * before every test. Steps pass from one screen to the next through Screens.next or Screens.logIn,
 * and Screens.waitUntil polls for results that arrive asynchronously, such as toasts, finished
 * activities or swapped fragments. Where the screen alone can't prove a change, a test posts to
 * the server's user list and searches the returned text for the stored field. Shadows play the
 * phone's parts: the package manager for a crop activity and the installed version code, the
 * content resolver for a picture, and the latest dialogs and toasts for what the user would see.
 */
package net.cybevex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import net.cybevex.example.fragment.MuYing_personage_Fragment;
import net.cybevex.example.fragment.PregnantFragment;
import net.cybevex.example.fragment.PreparePregnantFragment;
import net.cybevex.example.view.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, third-party sign-in, change the stage, edit the profile, share the app, check for updates, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Every test reaches the server, including the register helper, so TestServer.start runs
	 * before each one.
	 */
	@Before
	public void startServer() throws IOException {
		TestServer.start();
	}

	@Test
	public void usersLogInWithPhoneAndPassword() {
		// a later launch without a login goes through the schedule screen to the login
		ScheduleActivity schedule = Robolectric.setupActivity(ScheduleActivity.class);
		// Waits for the schedule screen to finish by itself, then takes the activity it started as
		// the login screen.
		Screens.waitUntil(schedule::isFinishing);
		MuYing_LoginActivity login = Screens.next(schedule, MuYing_LoginActivity.class);
		((EditText) login.findViewById(R.id.my_zhanghao)).setText("13800000001");
		((EditText) login.findViewById(R.id.my_pass)).setText("654321");
		login.findViewById(R.id.my_login_btn).performClick();
		// A wrong password is answered with a toast, and the login screen must stay open.
		Screens.waitUntil(() -> "用户名密码错误！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		// The two accounts land on different home fragments, so the fragment shown follows the
		// stage the server holds for each account.
		FragActivity pregnant = Screens.logIn(login, "13800000001", "123456");
		Screens.waitUntil(() -> home(pregnant) instanceof PregnantFragment);
		FragActivity preparing = Screens.logIn("13800000003", "654321");
		Screens.waitUntil(() -> home(preparing) instanceof PreparePregnantFragment);
	}

	@Test
	public void aThirdPartyAccountSignsIn() {
		MuYing_LoginActivity login = Robolectric.setupActivity(MuYing_LoginActivity.class);
		login.findViewById(R.id.wx_login).performClick(); // no WeChat account on this phone
		Screens.waitUntil(() -> "Platform onError".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		// The system property supplies the third-party account for the next sign-in; its second
		// comma-separated field is the nickname the personal tab must show afterwards.
		System.setProperty("sharesdk.Wechat", "wx1100,小雨妈妈,");
		try {
			login.findViewById(R.id.wx_login).performClick();
			Screens.waitUntil(login::isFinishing);
		} finally {
			// Cleared in finally, so the property is gone even when the wait fails and later tests
			// run without it.
			System.clearProperty("sharesdk.Wechat");
		}
		FragActivity home = Screens.next(login, FragActivity.class);
		// A new third-party account opens on the preparing home.
		Screens.waitUntil(() -> home(home) instanceof PreparePregnantFragment);
		assertTrue(Screens.texts(me(home).getActivity()).contains("小雨妈妈"));
	}

	@Test
	public void theStageChangesToPregnantWithADueDate() {
		// The account is registered through the server, not the register screen, and starts on the
		// preparing home.
		register("13900110001");
		FragActivity home = Screens.logIn("13900110001", "abc123");
		Screens.waitUntil(() -> home(home) instanceof PreparePregnantFragment);
		home.findViewById(R.id.tv_preparepregmant_switch).performClick();
		MuYing_Personage_userinfor_UsaeZT stage = Screens.next(home, MuYing_Personage_userinfor_UsaeZT.class);
		stage.findViewById(R.id.my_user_zhuangtai2).performClick(); // 怀孕
		MuYing_personage_user_timedataActivty due = Screens.next(stage, MuYing_personage_user_timedataActivty.class);
		// the wheel's page is the decor of the screen's inner picker screen
		ViewGroup page = (ViewGroup) ((ViewGroup) due.findViewById(R.id.my_pg_user_timedata_layout)).getChildAt(0);
		WheelView day = (WheelView) page.findViewById(R.id.day);
		// The date text is read only after the wheel moves, so it holds the day the screen is
		// about to save.
		day.setCurrentItem(day.getCurrentItem() + 1);
		// The text splits on '-' into year, month and day; month and day are reparsed below so
		// that single digits compare with the server's two-digit form, e.g. 3 becomes 03.
		String[] date = ((TextView) page.findViewById(R.id.my_pg_user_timedata_timetext)).getText().toString().split("-");
		due.findViewById(R.id.mark).performClick();
		Screens.waitUntil(due::isFinishing);

		// The stage field must now be 2 and the due date field must match the picked day.
		String user = TestServer.post("/app/user/list.do", "username=13900110001&password=abc123");
		assertTrue(user, user.contains("\"zhuangtai\":\"2\""));
		assertTrue(user, user.contains(String.format("\"huaiyuntime\":\"%s-%02d-%02d\"", date[0],
				Integer.parseInt(date[1]), Integer.parseInt(date[2]))));
		// The home is rebuilt from the intent the due-date screen started and taken to resumed by
		// hand, and must open straight on the pregnant fragment.
		FragActivity restarted = Robolectric.buildActivity(FragActivity.class, shadowOf(due).getNextStartedActivity())
				.create().start().postCreate(null).resume().get();
		assertTrue(home(restarted) instanceof PregnantFragment);
		// left at once: as on a phone, the tab changes before the day data has come
		restarted.findViewById(R.id.home_user).performClick();
		// Running the pending transactions at once swaps in the personal fragment before any
		// network answer arrives.
		restarted.getSupportFragmentManager().executePendingTransactions();
		TextView status = (TextView) home(restarted).getView().findViewById(R.id.my_personage_user_zhuangtai);
		assertTrue(status.getText().toString().startsWith("已怀孕,"));
		Screens.settle(2000); // the day data comes to the home that was left
	}

	@Test
	public void theProfileGetsANewNicknameAndAvatar() throws Exception {
		register("13900110002");
		// Logging in by hand rather than through Screens.logIn keeps an ActivityController for the
		// home, which the end of the test needs.
		MuYing_LoginActivity login = Robolectric.setupActivity(MuYing_LoginActivity.class);
		((EditText) login.findViewById(R.id.my_zhanghao)).setText("13900110002");
		((EditText) login.findViewById(R.id.my_pass)).setText("abc123");
		login.findViewById(R.id.my_login_btn).performClick();
		Screens.waitUntil(login::isFinishing);
		ActivityController<FragActivity> tabs = Robolectric.buildActivity(FragActivity.class,
				shadowOf(login).getNextStartedActivity()).setup();
		FragActivity home = tabs.get();
		// The avatar on the personal tab opens the profile editor.
		me(home).getView().findViewById(R.id.my_presonage_img_info).performClick();
		MuYing_Personage_Userinfor profile = Screens.next(home, MuYing_Personage_Userinfor.class);

		profile.findViewById(R.id.my_pg_uif_lybtn3).performClick();
		MuYing_Personage_userinfor_UserName name = Screens.next(profile, MuYing_Personage_userinfor_UserName.class);
		((EditText) name.findViewById(R.id.my_pg_uif_edit)).setText("小满妈妈");
		name.findViewById(R.id.mark).performClick();
		// The toast alone proves little, so the nickname is also checked in the server's stored
		// user.
		Screens.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(TestServer.post("/app/user/list.do", "username=13900110002&password=abc123").contains("\"nicheng\":\"小满妈妈\""));

		// the phone has a gallery that crops, and a picture in its media library
		IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
		crop.addCategory(Intent.CATEGORY_DEFAULT);
		crop.addDataType("image/*");
		crop.addDataScheme("file");
		// Registering an activity with a CROP filter for file image data lets the app find a
		// cropper when it resolves such an intent.
		shadowOf(profile.getPackageManager()).addActivityIfNotPresent(new ComponentName("gallery", "gallery.Crop"));
		shadowOf(profile.getPackageManager()).addIntentFilterForActivity(new ComponentName("gallery", "gallery.Crop"), crop);
		Uri picture = Uri.parse("content://media/external/images/media/1100");
		// The content resolver serves the bytes of a 64-pixel-wide test image for this URI, the
		// width that picked checks later.
		shadowOf(profile.getContentResolver()).registerInputStream(picture,
				new ByteArrayInputStream(Files.readAllBytes(new File("stubs/server/files/avatar2.png").toPath())));
		profile.findViewById(R.id.my_pg_uif_lybtn2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 使用本地相册
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Handing back the URI as the pick result starts the app's own handling of the picture.
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		ImageView avatar = (ImageView) profile.findViewById(R.id.my_pg_uif_img2);
		// Both the shown drawable and the server's stored image path must change, so the wait
		// covers the upload finishing, not just the preview.
		Screens.waitUntil(() -> picked(avatar.getDrawable())
				&& TestServer.post("/app/user/list.do", "username=13900110002&password=abc123").contains("upload/image/"));

		profile.finish();
		// Pausing and resuming the home makes the personal tab show the profile again, where the
		// new nickname must appear.
		tabs.pause().resume();
		assertTrue(Screens.texts(home).contains("小满妈妈"));
	}

	@Test
	public void theAppIsSharedWithItsDownloadLink() throws IOException {
		FragActivity home = Screens.logIn("13800000002", "123456");
		String apkurl = "http://203.0.113.10:8080/YanLu/files/example.apk";
		// The home stores the download link in its preferences after asking the server, so sharing
		// waits until the link is there.
		Screens.waitUntil(() -> apkurl.equals(home.getSharedPreferences("userinfo", Context.MODE_PRIVATE)
				.getString("apkurl", "")));
		me(home).getView().findViewById(R.id.my_personage_layout5).performClick();
		// Sharing goes through a chooser, and the real send intent rides in its EXTRA_INTENT.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("美妈锦囊", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(apkurl));
		// The link itself must be downloadable from the test server.
		assertEquals(200, ((HttpURLConnection) new URL(apkurl).openConnection()).getResponseCode());
	}

	@Test
	public void settingsCheckForUpdatesAndRefuseAForeignPackage() throws IOException {
		// On the installed version the update check only reports being up to date.
		MuYing_Personage_SettingActivity settings = settings("13800000003", "654321");
		row(settings, "检查更新").performClick();
		Screens.waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// an older install; the download goes where a phone has its card
		shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 0;
		File apk = new File("/sdcard/example.apk");
		apk.getParentFile().mkdirs();
		// The file is deleted first so the download starts from nothing.
		apk.delete();
		// With the installed version code set to 0 above, this check must offer an update dialog.
		row(settings, "检查更新").performClick();
		Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新提示", shadowOf(update).getTitle());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 立即更新
		Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The served package fails the app's check, so the download ends with the verification
		// failure toast.
		Screens.waitUntil(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
		// A maximum equal to the served file's size, with progress reaching it, shows the whole
		// file came down before the check.
		assertEquals(new File("stubs/server/files/example.apk").length(), progress.getMax());
		assertEquals(progress.getMax(), progress.getProgress());
		// The failed package is removed from the card.
		assertFalse(apk.exists());

		// a download cut short before is fetched again, not handed to the installer as it is
		Files.write(apk.toPath(), new byte[] {1, 2, 3});
		// Resetting the toasts means the same failure text can only come from this second attempt.
		ShadowToast.reset();
		row(settings, "检查更新").performClick();
		// The new offer is the first dialog that is neither the earlier update prompt nor its
		// progress dialog.
		Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != update
				&& ShadowAlertDialog.getLatestAlertDialog() != progress);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog() != progress);
		ProgressDialog again = (ProgressDialog) ShadowDialog.getLatestDialog();
		Screens.waitUntil(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(new File("stubs/server/files/example.apk").length(), again.getMax());
	}

	@Test
	public void settingsLogOut() {
		MuYing_Personage_SettingActivity settings = settings("13800000001", "123456");
		row(settings, "退出登录").performClick();
		// Logging out clears the stored login flag before the login screen opens.
		assertFalse(settings.getSharedPreferences("myusermode", Context.MODE_PRIVATE).getBoolean("loginmode", false));
		Screens.next(settings, MuYing_LoginActivity.class);
	}

	/** The fragment that the home's tabs show. */
	private static Fragment home(FragActivity tabs) {
		// The tabs swap fragments in the myfragmentRoot container, so the one there is the tab on
		// show.
		return tabs.getSupportFragmentManager().findFragmentById(R.id.myfragmentRoot);
	}

	/** Opens the 我 tab. */
	private static Fragment me(FragActivity tabs) {
		tabs.findViewById(R.id.home_user).performClick();
		// The wait needs the fragment resumed, not just attached, so its view is there for
		// callers.
		Screens.waitUntil(() -> home(tabs) instanceof MuYing_personage_Fragment && home(tabs).isResumed());
		return home(tabs);
	}

	/** Logs in and opens the settings from the 我 tab's gear. */
	private static MuYing_Personage_SettingActivity settings(String phone, String password) {
		FragActivity tabs = Screens.logIn(phone, password);
		me(tabs).getView().findViewById(R.id.mark).performClick();
		return Screens.next(tabs, MuYing_Personage_SettingActivity.class);
	}

	/** The row that shows the label. */
	private static View row(Activity screen, String label) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText matches any view whose text contains the label, ignoring case; only
		// the first match is used, and its parent is the clickable row.
		return (View) found.get(0).getParent();
	}

	/** Whether the drawable is the picked 64×64 picture rather than a default image. */
	private static boolean picked(Drawable drawable) {
		// The test image is 64 pixels wide, so a bitmap of that width tells it apart from the
		// default avatar.
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 64;
	}

	private static void register(String phone) {
		// The server answers the plain text true on success; every account made here gets the
		// password abc123, which the tests log in with.
		assertEquals("true", TestServer.post("/app/user/saveuser.do", "username=" + phone + "&password=abc123"));
	}

}
