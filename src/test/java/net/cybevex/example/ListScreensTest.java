package net.cybevex.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list screens that lead to the weekly goods: each opened with its caller's extras, filled from
 * the replacement server, and a row opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	@Test
	public void weeklyGoodsKindOpensItsArticles() {
		Intent start = new Intent().putExtra("time", 30).putExtra("usertype", 2);
		Intent goods = click(open(NeedThingsSoftActivity.class, start), R.id.lv_sort, "母婴用品");
		assertEquals("2", goods.getStringExtra("id"));
		assertEquals(30, goods.getIntExtra("daynumber", 0));
		Intent article = click(open(NeedThingsListActivity.class, goods), R.id.gv_needthings, "怎样给宝宝选奶瓶");
		assertEquals(ActivityMoreInfo.class.getName(), article.getComponent().getClassName());
		assertEquals("104", article.getStringExtra("id"));
	}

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
		Screens.waitUntil(() -> {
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
}
