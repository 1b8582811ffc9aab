/*
 * Robolectric tests that use the login screen to reach registration and the password reset, both
 * working against the local test server, and that check the local-video picker passes the chosen
 * clip to the upload screen. Each flow clicks views and opens the started screen with
 * Screens.next. Screens.waitUntil runs the main looper until a toast or a finishing screen shows
 * the server's answer. The reset screen is filled with the register screen's field ids, so one
 * submit helper serves both.
 */
package net.cybevex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register, reset the password, the local video. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	@Before
	public void startServer() throws IOException {
		// The server starts before each test, since the login, register and reset screens post to
		// it.
		TestServer.start();
	}

	@Test
	public void aNewPhoneRegistersAndLogsIn() {
		MuYing_LoginActivity login = Robolectric.setupActivity(MuYing_LoginActivity.class);
		login.findViewById(R.id.text_register).performClick();
		MuYing_RegisterActivity register = Screens.next(login, MuYing_RegisterActivity.class);
		// the form's own checks send nothing
		submit(register, "1390000", "abc123", "abc123");
		// A seven-digit number fails the form's own check, which sets the error at once, so no
		// looper wait is needed.
		assertEquals("手机号格式不正确", ((EditText) register.findViewById(R.id.my_register_zhanghao)).getError());
		submit(register, "13900000011", "abc123", "abc124");
		assertEquals("两次输入的密码不一致", ((EditText) register.findViewById(R.id.my_register_repass)).getError());
		// This number is one the server already holds, so its refusal only arrives as a toast
		// after the looper has run the reply.
		submit(register, "13800000001", "abc123", "abc123");
		Screens.waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		submit(register, "13900000011", "abc123", "abc123");
		// Only a successful registration finishes the screen, so the toast read afterwards is the
		// success one.
		Screens.waitUntil(register::isFinishing);
		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
		// Logging in with the new number proves the server stored it; the same login activity
		// stayed open under the register screen.
		Screens.logIn(login, "13900000011", "abc123");
	}

	@Test
	public void aForgottenPasswordIsReplaced() throws IOException {
		// The user is created straight on the server, which answers "true".
		assertEquals("true", TestServer.post("/app/user/saveuser.do", "username=13900000022&password=old123"));

		MuYing_LoginActivity login = Robolectric.setupActivity(MuYing_LoginActivity.class);
		login.findViewById(R.id.text_forget).performClick();
		MuYing_ForgetPasswordActivity forget = Screens.next(login, MuYing_ForgetPasswordActivity.class);
		submit(forget, "13900000099", "new123", "new123");
		Screens.waitUntil(() -> "用户名不存在".equals(ShadowToast.getTextOfLatestToast()));
		submit(forget, "13900000022", "new123", "new123");
		Screens.waitUntil(forget::isFinishing);
		// Logging in with the new password proves the server replaced the old one.
		Screens.logIn(login, "13900000022", "new123");
	}

	@Test
	public void aLocalVideoGoesToTheUpload() {
		// a video that the phone's media store holds
		ContentValues video = new ContentValues();
		video.put(MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
		video.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		// Only a row is inserted, with no file bytes, which is enough for the picker's grid to
		// list it.
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
		MuYing_MS_GC_Bendi_VideoActivity picker = Robolectric.setupActivity(MuYing_MS_GC_Bendi_VideoActivity.class);
		GridView grid = (GridView) picker.findViewById(R.id.my_ms_gc_bendi_video_grid);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		// Only the started intent is checked; the upload screen itself is not opened.
		Intent upload = shadowOf(picker).getNextStartedActivity();
		assertEquals(MuYing_MS_UPVideoActivity.class.getName(), upload.getComponent().getClassName());
		// The pattern allows any directory and a suffix after the name.
		assertTrue(upload.getStringExtra("videopath").matches(".*/clip.*\\.mp4"));
	}

	private static void submit(Activity form, String phone, String password, String again) {
		((EditText) form.findViewById(R.id.my_register_zhanghao)).setText(phone);
		((EditText) form.findViewById(R.id.my_register_pass)).setText(password);
		((EditText) form.findViewById(R.id.my_register_repass)).setText(again);
		form.findViewById(R.id.my_register_btn).performClick();
	}
}
