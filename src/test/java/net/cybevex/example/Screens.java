package net.cybevex.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** What the tests and the start need to drive the app's screens under Robolectric's paused looper. */
final class Screens {

	private Screens() {
	}

	/**
	 * Runs the main looper until {@code done} holds, at most 15 s: one task at a time, taking what background threads
	 * post, with the clock moving on (pull-to-refresh views re-post themselves until their scroll has run out).
	 */
	static void waitUntil(BooleanSupplier done) {
		ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		long deadline = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("the screen didn't get there in time");
			}
			if (looper.isIdle()) {
				looper.poll(5);
			}
			if (looper.isIdle()) {
				ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			} else {
				looper.runOneTask();
				ShadowSystemClock.advanceBy(Duration.ofMillis(1));
			}
		}
	}

	/** Lets the screen settle for the given time of its own clock. */
	static void settle(long millis) {
		final long[] steps = {millis / 20};
		waitUntil(() -> steps[0]-- <= 0);
	}

	/** The texts that the screen shows, in the order of its views. */
	static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Draws the screen (Robolectric's native graphics) into a PNG file. */
	static void screenshot(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The screen that {@code from} started, opened with its intent. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Logs in on the login screen as a user would and opens the home that it starts. */
	static FragActivity logIn(MuYing_LoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.my_zhanghao)).setText(phone);
		((EditText) login.findViewById(R.id.my_pass)).setText(password);
		login.findViewById(R.id.my_login_btn).performClick();
		waitUntil(login::isFinishing);
		return next(login, FragActivity.class);
	}

	/** Opens the login screen and logs in there. */
	static FragActivity logIn(String phone, String password) {
		return logIn(Robolectric.setupActivity(MuYing_LoginActivity.class), phone, password);
	}

	/** Opens the screen as its caller starts it, with the caller's extras. */
	static <T extends Activity> T open(Class<T> screen, Intent extras) {
		Intent intent = new Intent(extras == null ? new Intent() : extras);
		intent.setClassName("net.cybevex.example", screen.getName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the list's row that shows the text, clicks it and answers the screen it started. */
	static Intent click(Activity activity, int listId, String text) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		View[] row = new View[1];
		int[] position = new int[1];
		waitUntil(() -> {
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				row[0] = list.getAdapter().getView(i, null, list);
				position[0] = i;
				if (text(row[0]).contains(text)) {
					return true;
				}
			}
			return false;
		});
		// a row that handles its own click, else the list's item click
		if (!row[0].performClick()) {
			list.performItemClick(row[0], position[0], 0);
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The texts below the view, one a line. */
	static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text.append(text(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}

	/** Puts a file of stubs/server/files in the phone's media library. */
	static Uri media(Uri library, String name, String type) throws IOException {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
		values.put(MediaStore.MediaColumns.MIME_TYPE, type);
		Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(library, values);
		try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
			out.write(Files.readAllBytes(Paths.get("stubs/server/files", name)));
		}
		return uri;
	}

	/** Opens the home's 发现 tab, taps its tile once it is there and opens the screen that it starts. */
	static <T extends Activity> T discover(FragActivity home, int tile, Class<T> screen) {
		home.findViewById(R.id.home_more).performClick();
		waitUntil(() -> home.findViewById(tile) != null);
		home.findViewById(tile).performClick();
		return next(home, screen);
	}
}
