package net.cybevex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
 * The list screens that lead to the articles, videos, foods, recipes and tips: each opened
 * with its caller's extras, filled from the replacement server, and a row opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	@Test
	public void knowledgeArticleOpensFromTheList() {
		Intent info = click(open(ActivityMore.class, null), R.id.allv_commom, "叶酸该吃多久");
		assertEquals(ActivityMoreInfo.class.getName(), info.getComponent().getClassName());
		assertEquals("102", info.getStringExtra("id"));
		assertEquals("叶酸该吃多久", info.getStringExtra("content"));
	}

	@Test
	public void pictureArticleOpensFromTheList() {
		Intent info = click(open(ActivityPics.class, null), R.id.allv_commom, "图解拍嗝方法");
		assertEquals(ActivityPicsInfo.class.getName(), info.getComponent().getClassName());
		assertEquals("602", info.getStringExtra("id"));
		assertEquals("图解拍嗝方法", info.getStringExtra("title"));
		assertTrue(info.getStringExtra("imgurl").endsWith("/files/pic3.png"));
	}

	@Test
	public void laughVideoOpensFromTheList() {
		Intent info = click(open(ActivityStickFigures.class, null), R.id.allv_commom, "宝宝吃柠檬");
		assertEquals(ActivityFiguresInfo.class.getName(), info.getComponent().getClassName());
		assertEquals("702", info.getStringExtra("id"));
		assertEquals("宝宝吃柠檬", info.getStringExtra("title"));
		assertTrue(info.getStringExtra("imgurl").endsWith("/files/video.png"));
	}

	@Test
	public void foodVerdictsAndRecipesOpenFromTheirLists() {
		Intent food = click(open(ActivityCanEat.class, null), R.id.allv_commom, "螃蟹");
		assertEquals("1", food.getStringExtra("id"));
		// the food's verdicts: not advised in pregnancy, fine when nursing
		Activity verdicts = open(ActivityCanEatInfo.class, food);
		Screens.waitUntil(() -> text(verdicts.getWindow().getDecorView()).contains("性寒，孕妇慎吃。"));
		assertEquals(View.VISIBLE, verdicts.findViewById(R.id.textview_tag2_).getVisibility());
		assertEquals(View.VISIBLE, verdicts.findViewById(R.id.textview_tag1).getVisibility());

		Intent recipe = click(open(ActivityNutrition.class, null), R.id.allv_commom, "鲫鱼豆腐汤");
		assertEquals("2", recipe.getStringExtra("id"));
		Activity dish = open(ActivityNutritionInfo.class, recipe);
		Screens.waitUntil(() -> text(dish.getWindow().getDecorView()).contains("产后下奶好帮手。"));
	}

	@Test
	public void tipsCategoryOpensItsTips() {
		Intent list = click(open(NanTipsSortActivity.class, null), R.id.lv_sort, "饮食营养");
		assertEquals(NanTipsListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("2", list.getStringExtra("id"));
		// the men's tips of that category only
		Activity tips = open(NanTipsListActivity.class, list);
		Screens.waitUntil(() -> text(tips.findViewById(R.id.allv_commom)).contains("男性备孕多吃蔬果"));
		String shown = text(tips.findViewById(R.id.allv_commom));
		assertTrue(shown, shown.contains("男性备孕戒烟戒酒") && !shown.contains("男性备孕少熬夜"));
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
