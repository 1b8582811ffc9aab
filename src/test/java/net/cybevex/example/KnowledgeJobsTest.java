package net.cybevex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The knowledge jobs: care articles, tips, recommendations, month lists, knowledge base, videos, pictures, foods. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeJobsTest {

	@Before
	public void startServer() throws IOException {
		TestServer.start();
	}

	@Test
	public void careArticlesAreCollectedAndUncollectedInOneTapEach() {
		String pregnant = register("13900130001", "&zhuangtai=2&huaiyuntime=" + LocalDate.now().plusDays(100));
		FragActivity home = Screens.logIn("13900130001", "abc123");
		Activity list = tap(home, R.id.rl_mother, FutureMotherListActivity.class);
		BabycareDeatilActivity article = open(list, "准妈妈怎样控制体重", BabycareDeatilActivity.class);
		collect(article, R.id.imagebutton_collect, R.drawable.my_sc_cancle_img, R.drawable.icon_collect_d);
		assertEquals("true", collected(pregnant, 202));
		// opened again, the collected article is uncollected in one tap
		article = open(list, "准妈妈怎样控制体重", BabycareDeatilActivity.class);
		collect(article, R.id.imagebutton_collect, R.drawable.icon_collect_d, R.drawable.icon_collect_u);
		assertEquals("false", collected(pregnant, 202));
		article.findViewById(R.id.imagebutton_share).performClick();
		assertTrue(shared().endsWith("/app/babycare/share.do?id=202"));

		String born = register("13900130002", "&zhuangtai=3&chushengtime=" + LocalDate.now().minusDays(40));
		list = tap(Screens.logIn("13900130002", "abc123"), R.id.rl_father, FatherListActivity.class);
		article = open(list, "宝爸陪玩小游戏", BabycareDeatilActivity.class);
		collect(article, R.id.imagebutton_collect, R.drawable.my_sc_cancle_img, R.drawable.icon_collect_d);
		assertEquals("true", collected(born, 208));
	}

	/** Registers a user with the given fields and answers its id. */
	private static String register(String phone, String fields) {
		post("/app/user/saveuser.do", "username=" + phone + "&password=abc123" + fields);
		String user = post("/app/user/list.do", "username=" + phone + "&password=abc123");
		return user.replaceAll("(?s).*\"userid\":\"?(\\d+).*", "$1");
	}

	private static String collected(String userid, int article) {
		return post("/YanLu/wenzhangshoucang/panduan.do", "userid=" + userid + "&wenzhangid=" + article);
	}

	private static String post(String path, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
					+ Integer.getInteger("server.port", 18080) + path).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Taps a view of the home once its page is there and opens the screen that it starts. */
	private static <T extends Activity> T tap(FragActivity home, int id, Class<T> screen) {
		Screens.waitUntil(() -> home.findViewById(id) != null);
		home.findViewById(id).performClick();
		return Screens.next(home, screen);
	}

	/** Waits for the list's row that shows the text, taps it and opens the screen that it starts. */
	private static <T extends Activity> T open(Activity list, String text, Class<T> screen) {
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.allv_commom);
		Screens.waitUntil(() -> Screens.texts(list).contains(text));
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (shows(rows.getChildAt(i), text)) {
				rows.performItemClick(rows.getChildAt(i), rows.getFirstVisiblePosition() + i, 0);
				break;
			}
		}
		return Screens.next(list, screen);
	}

	private static boolean shows(View view, String text) {
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return view instanceof TextView && text.equals(((TextView) view).getText().toString());
	}

	/** Waits for the collect icon to show the first state, taps it and waits for the second. */
	private static void collect(Activity article, int button, int before, int after) {
		ImageView icon = (ImageView) article.findViewById(button);
		Screens.waitUntil(() -> shown(icon) == before);
		icon.performClick();
		Screens.waitUntil(() -> shown(icon) == after);
	}

	private static int shown(ImageView icon) {
		return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/** The text that the last share handed to the share chooser. */
	private static String shared() {
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}
}
