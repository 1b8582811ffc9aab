/*
 * Starts screens directly with Robolectric, giving each the intent extras its code reads, against
 * the backend that TestServer runs on the local port. Each test acts on the screen through clicks,
 * typed text or touch events. It then checks the texts that Screens.texts gathers, the latest
 * toast or pixels drawn into a bitmap. Test data comes from the server's data file or, for the
 * recipe, from a direct TestServer.post whose JSON reply Gson parses into entities.
 */
package net.cybevex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.cybevex.example.entity.NutritionEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Screens that no menu reaches, started as Android would with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

	@Before
	public void startServer() throws Exception {
		// TestServer.start returns at once when the backend.started property is already set, so
		// calling it before every test starts the backend only once per JVM.
		TestServer.start();
	}

	@Test
	public void myRepliesListTheUsersRepliesToPosts() {
		// The reply list belongs to the logged-in account: a reply by another user to the same
		// post must stay absent.
		Screens.logIn("13800000001", "123456");
		MuYing_presonage_huitieActity mine = Robolectric.setupActivity(MuYing_presonage_huitieActity.class);
		// The replies arrive from the server after setup, so one known reply is awaited before the
		// whole list is read.
		Screens.waitUntil(() -> Screens.texts(mine).contains("推荐轻便款"));
		List<String> texts = Screens.texts(mine);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("小雨妈妈---", "乐乐妈", "谢谢~")));
		assertFalse(texts.contains("恭喜恭喜！")); // another user's reply to the same post
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aStrokeAfterMovingTheSizeBarIsWider() {
		PannelActivity pad = Robolectric.setupActivity(PannelActivity.class);
		View panel = ((ViewGroup) pad.findViewById(R.id.panelView)).getChildAt(0);
		// The pad has no size before layout, and Bitmap.createBitmap rejects a width or height of
		// 0.
		Screens.waitUntil(() -> panel.getWidth() > 0);
		// The two strokes use y 60 and 160, so the rows they are measured over (20 to 99, then 120
		// to 199) don't overlap, and the first line can't count toward the second.
		int thin = strokeWidth(panel, 60);
		pad.findViewById(R.id.paint).performClick();
		SeekBar size = (SeekBar) pad.findViewById(R.id.paintSize);
		assertEquals(View.VISIBLE, size.getVisibility());
		// Maximum progress asks for the widest stroke the bar allows.
		size.setProgress(size.getMax());
		int wide = strokeWidth(panel, 160);
		assertTrue(thin + " px, then " + wide + " px", wide > thin);
	}

	/** Draws a stroke across the pad at the height y and measures how thick the pad then shows it. */
	private static int strokeWidth(View panel, int y) {
		// Down at x 40, move to 160, up at 280, all at one height: a level line that crosses
		// column 160, where the thickness is read.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, y, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 160, y, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 280, y, 0));
		Bitmap shown = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
		panel.draw(new Canvas(shown));
		int width = 0;
		// Counts the rows of column 160 from y-40 to y+39 with any alpha, so the result is at most
		// 80, and the pad must be at least 200 px high for the second stroke.
		for (int row = y - 40; row < y + 40; row++) {
			width += Color.alpha(shown.getPixel(160, row)) == 0 ? 0 : 1;
		}
		return width;
	}

	@Test
	public void aRecipeShowsItsIngredientsAndSteps() throws IOException {
		// the recipes as the baby page's nutrition list reads them and hands one on
		List<NutritionEntity> recipes = new Gson().fromJson(
				TestServer.post("/app/yingyangzhongxin/findYingYangList.do", "zilei_id=1&start=0"),
				new TypeToken<List<NutritionEntity>>() {
				}.getType());
		// recipes.get(0) fails if the server answers an empty list.
		NutritionDetailActivity recipe = Robolectric.buildActivity(NutritionDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NutritionDetailActivity.class)
						.putExtra("nutritionEntity", recipes.get(0))).setup().get();
		Screens.waitUntil(() -> Screens.texts(recipe).contains("加入番茄翻炒"));
		List<String> texts = Screens.texts(recipe);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("番茄炒蛋", "番茄", "鸡蛋", "盐", "葱", "鸡蛋打散炒熟")));
	}

	@Test
	public void aNewsItemsCommentsAreListedAndANewOneIsSent() {
		BaseCommentActivity comments = Robolectric.buildActivity(BaseCommentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BaseCommentActivity.class).putExtra("NEWS_ID_KEY", 1700L))
				.setup().get();
		Screens.waitUntil(() -> Screens.texts(comments).contains("同意楼上"));
		assertTrue(Screens.texts(comments).contains("写得很实用"));
		// Read before sending, so the new comment can be checked as adding exactly one.
		int total = latestCount(comments);

		comments.findViewById(R.id.news_detail_send_comment).performClick();
		// The shadow records the started intent instead of opening the screen, so the write screen
		// is built from that intent by hand.
		ShadowActivity.IntentForResult write = shadowOf(comments).getNextStartedActivityForResult();
		CreateCommentActivity create = Robolectric.buildActivity(CreateCommentActivity.class, write.intent).setup().get();
		create.findViewById(R.id.returnBtn).performClick();
		assertEquals("不能发表没有文字的评论", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.comment_content)).setText("宝宝也爱看这篇");
		create.findViewById(R.id.returnBtn).performClick();
		Screens.waitUntil(create::isFinishing);

		// Hands the write screen's result code and intent back to the list, as the closed screen's
		// result would be.
		shadowOf(comments).receiveResult(write.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
		Screens.waitUntil(() -> Screens.texts(comments).contains("宝宝也爱看这篇"));
		assertEquals(total + 1, latestCount(comments));
	}

	/** The count that the comment list's "最新评论（n）" title shows. */
	private static int latestCount(BaseCommentActivity comments) {
		for (String text : Screens.texts(comments)) {
			if (text.startsWith("最新评论（")) {
				// Strips every non-digit: "最新评论（12）" gives "12", then 12.
				return Integer.parseInt(text.replaceAll("\\D", ""));
			}
		}
		throw new AssertionError("no 最新评论 title in " + Screens.texts(comments));
	}
}
