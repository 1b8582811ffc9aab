/*
 * Robolectric tests for the square. Each test registers its own phone number on the test server,
 * logs in, and opens the square from the home's 发现 tab, except the guest test, which arrives
 * through the splash screen. Pages are read from the fragments of the ViewPager's
 * FragmentPagerAdapter. The works on a page are the neirong texts of its My_MS_GC_Entity adapter
 * items. Server state is set up and checked with form POSTs through post. This lets each test
 * compare the screens with what the server stored. Screens.waitUntil runs the paused main looper
 * between steps, pick answers media-library requests, and pullDown stands in for a finger's drag.
 */
package net.cybevex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cybevex.example.entity.My_MS_GC_Entity;
import net.cybevex.example.model.PictureModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** The square of mothers' works (母婴圈): browse its tabs, publish a video or photos, open a work. */
@RunWith(RobolectricTestRunner.class)
public class SquareJobsTest {

	@Before
	public void startServer() throws IOException {
		TestServer.start();
	}

	@Test
	public void theFourTabsListTheirWorksAndAPullDownShowsANewOne() {
		// Page 1 loads when the square opens, so its works are awaited without a tab click.
		MuYing_GC_HomePageActity square = square(newMother("13900160001"));
		// 精品文章, 广场 and 热门 as the server files them
		Screens.waitUntil(() -> works(page(square, 1)).containsAll(Arrays.asList("孕期手工小袜子", "宝宝辅食第一天")));
		// The tab buttons btn0 to btn3 select pages 0 to 3, the same order that open() relies on.
		square.findViewById(R.id.my_ms_gc_btn2).performClick();
		Screens.waitUntil(() -> works(page(square, 2)).containsAll(Arrays.asList("今天的产检很顺利", "给宝宝织的小帽子")));
		square.findViewById(R.id.my_ms_gc_btn3).performClick();
		Screens.waitUntil(() -> works(page(square, 3)).containsAll(Arrays.asList("满月照分享", "我的孕肚记录")));
		// The hot page doesn't list page 1's work.
		assertFalse(works(page(square, 3)).contains("孕期手工小袜子"));

		// my works: none yet, then the one that another phone of mine has saved
		save(myId(), "1", "刚拍的宝宝照片");
		square.findViewById(R.id.my_ms_gc_btn0).performClick();
		// settle(500) gives the looper 25 steps, so any pending load can finish before the
		// emptiness check.
		Screens.settle(500);
		// Page 0 still shows its earlier, empty load; the work saved on the server appears only
		// after a refresh.
		assertTrue(works(page(square, 0)).isEmpty());
		pullDown(page(square, 0));
		// After the pull, the list holds exactly the one saved work.
		Screens.waitUntil(() -> works(page(square, 0)).equals(Arrays.asList("刚拍的宝宝照片")));
	}

	@Test
	public void aRecordedVideoAndPhotosArePublished() throws IOException {
		MuYing_GC_HomePageActity square = square(newMother("13900160002"));
		// the camera's recording, as the media library then holds it
		square.findViewById(R.id.my_ms_right).performClick();
		// Item 0 of the chooser starts the camera's video capture.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍摄视频
		Intent capture = shadowOf(square).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
		// The camera's result is a media-store uri of clip.mp4, copied from stubs/server/files by
		// Screens.media.
		shadowOf(square).receiveResult(capture, Activity.RESULT_OK,
				new Intent().setData(Screens.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "video/mp4")));
		MuYing_MS_UPVideoActivity video = Screens.next(square, MuYing_MS_UPVideoActivity.class);
		((EditText) video.findViewById(R.id.my_ms_upvideo_edit)).setText("宝宝会翻身了");
		video.findViewById(R.id.mark).performClick();
		Screens.waitUntil(video::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The search answer must hold the text followed later by a video path under
		// /upload/video/.
		assertTrue(myWorks().matches(".*宝宝会翻身了.*/upload/video/.*"));
		// The square's own page 0 picks up the new work.
		Screens.waitUntil(() -> works(page(square, 0)).contains("宝宝会翻身了"));

		square.findViewById(R.id.my_ms_right).performClick();
		// Item 2 opens the photo publishing screen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 上传图片
		PublicMyWorks photos = Screens.next(square, PublicMyWorks.class);
		// words without a photo are refused
		EditText words = (EditText) photos.findViewById(R.id.et_context);
		words.setText("第一次抬头");
		photos.findViewById(R.id.tv_title_public).performClick();
		assertEquals("请输入内容并上传一个作品！", ShadowToast.getTextOfLatestToast());
		words.setText("");
		// The latest alert dialog here is the photo screen's source chooser; its negative button
		// asks the media library for a picture.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 媒体库
		pick(photos, "pic1.png");
		// Settling lets the grid lay out its children, so getChildAt can find them.
		Screens.settle(100);
		GridView grid = (GridView) photos.findViewById(R.id.gv_works);
		grid.getChildAt(1).findViewById(R.id.iv_sendExpress_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_head_dialog_photo).performClick();
		pick(photos, "pic2.png");
		// The adapter now holds two pictures and one more item.
		assertEquals(3, grid.getAdapter().getCount());
		String first = ((PictureModel) grid.getAdapter().getItem(0)).getPath();
		// the second photo's sheet deletes the second photo
		Screens.settle(100);
		// Child 1 is now the second picture, and its sheet deletes only that picture; item 0 keeps
		// its path.
		grid.getChildAt(1).findViewById(R.id.iv_sendExpress_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_head_dialog_delete).performClick();
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(first, ((PictureModel) grid.getAdapter().getItem(0)).getPath());

		// The words were cleared earlier, so the post is refused even with pictures, and the
		// screen stays open.
		photos.findViewById(R.id.tv_title_public).performClick();
		assertEquals("请输入内容并上传一个作品！", ShadowToast.getTextOfLatestToast());
		assertFalse(photos.isFinishing());
		((EditText) photos.findViewById(R.id.et_context)).setText("第一次抬头");
		photos.findViewById(R.id.tv_title_public).performClick();
		// With words and a picture, the screen posts and finishes.
		Screens.waitUntil(photos::isFinishing);
		assertEquals("成功上传", ShadowToast.getTextOfLatestToast());
		assertTrue(myWorks().contains("第一次抬头"));
	}

	@Test
	public void aWorkIsLikedFollowedCommentedSharedAndMineDeleted() {
		FragActivity home = newMother("13900160003");
		// The user id is read from the preferences that the login stored.
		String me = myId();
		// The work is saved before the square opens, so page 0's first load lists it.
		save(me, "1", "要删除的作品");
		MuYing_GC_HomePageActity square = square(home);

		// another mother's work
		Screens.waitUntil(() -> works(page(square, 1)).contains("宝宝辅食第一天"));
		MuYing_ms_GC_Details work = open(square, 1, "宝宝辅食第一天");
		TextView likes = (TextView) work.findViewById(R.id.ms_gc_de_zshu);
		// settle(1000) gives the looper 50 steps for the like and follow queries to come back.
		Screens.settle(1000); // the screen asks whether I like and follow it
		// A label such as "12人喜欢" parses to 12; each tap moves it by one and back.
		int liked = Integer.parseInt(likes.getText().toString().replace("人喜欢", ""));
		work.findViewById(R.id.ms_gc_de_btnimg4).performClick();
		Screens.waitUntil(() -> likes.getText().toString().equals((liked + 1) + "人喜欢"));
		// The server's like check for this user and work 34, the id that the share link also
		// carries.
		assertEquals("true", post("/app/dianzan/panduan.do", "userid", me, "guangchangid", "34"));
		work.findViewById(R.id.ms_gc_de_btnimg4).performClick();
		Screens.waitUntil(() -> likes.getText().toString().equals(liked + "人喜欢"));
		assertEquals("false", post("/app/dianzan/panduan.do", "userid", me, "guangchangid", "34"));
		ImageView follow = (ImageView) work.findViewById(R.id.ms_gc_de_btnimg2);
		follow.performClick();
		// The follow icon is drawn from my_ms_fc_dt_22 while followed and from my_ms_fc_dt_2
		// otherwise.
		Screens.waitUntil(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.my_ms_fc_dt_22);
		assertEquals("true", post("/app/gcguanzhu/panduan.do", "userid", me, "guserid", "34"));
		follow.performClick();
		Screens.waitUntil(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.my_ms_fc_dt_2);
		assertEquals("false", post("/app/gcguanzhu/panduan.do", "userid", me, "guserid", "34"));

		EditText say = (EditText) work.findViewById(R.id.my_ms_gc_dt_upcontent);
		say.setText("看起来好好吃");
		work.findViewById(R.id.my_ms_gc_dt_upbtn).performClick();
		Screens.waitUntil(() -> comment(work, "看起来好好吃") != null);
		// Tapping a comment puts the input into reply mode, shown by a hint starting with "回复：".
		comment(work, "看起来好好吃").performClick();
		assertTrue(say.getHint().toString().startsWith("回复："));
		say.setText("谢谢夸奖");
		work.findViewById(R.id.my_ms_gc_dt_upbtn).performClick();
		// A reply shows as a line ending in ":" plus its text.
		Screens.waitUntil(() -> Screens.texts(work).stream().anyMatch(t -> t.endsWith(":谢谢夸奖")));

		work.findViewById(R.id.ms_gc_de_btnimg3).performClick();
		// Sharing starts a chooser from the application; its EXTRA_INTENT is the send intent that
		// carries the link.
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("/app/guangchang/share.do?id=34"));

		TextView allWorks = (TextView) work.findViewById(R.id.allwork);
		// Another mother's work offers 全部作品, while my own offers 删除 on the same view.
		assertEquals("全部作品", allWorks.getText().toString());
		allWorks.performClick();
		OtherWorkActivity hers = Screens.next(work, OtherWorkActivity.class);
		// The pull-to-refresh view wraps the list that holds the adapter.
		AdapterView<?> herList = ((PullToRefreshListView) hers.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		Screens.waitUntil(() -> works(herList).containsAll(Arrays.asList("宝宝辅食第一天", "满月照分享")));
		// Her works page lists only her works, not another user's.
		assertFalse(works(herList).contains("孕期手工小袜子"));

		// my own work
		Screens.waitUntil(() -> works(page(square, 0)).contains("要删除的作品"));
		MuYing_ms_GC_Details mine = open(square, 0, "要删除的作品");
		TextView delete = (TextView) mine.findViewById(R.id.allwork);
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		// The positive button confirms the delete; the screen then finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitUntil(mine::isFinishing);
		assertFalse(myWorks().contains("要删除的作品"));
	}

	@Test
	public void aGuestOpensAWork() {
		// A guest gets to the home by way of the splash pager's fourth page and the user-state
		// screen, without logging in.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		((ViewPager) splash.findViewById(R.id.splashPager)).setCurrentItem(3);
		splash.findViewById(R.id.splash_into).performClick();
		MuYing_Personage_userinfor_UsaeZT stage = Screens.next(splash, MuYing_Personage_userinfor_UsaeZT.class);
		stage.findViewById(R.id.my_user_zhuangtai1).performClick();
		// The state screen starts the home only after its looper work has run.
		Screens.waitUntil(() -> shadowOf(stage).peekNextStartedActivity() != null);
		MuYing_GC_HomePageActity square = square(Screens.next(stage, FragActivity.class));
		// A guest's page 0 lists this work.
		Screens.waitUntil(() -> works(page(square, 0)).contains("周末带宝宝去公园"));
		MuYing_ms_GC_Details work = open(square, 0, "周末带宝宝去公园");
		Screens.waitUntil(() -> Screens.texts(work).contains("周末带宝宝去公园"));
		assertEquals("全部作品", ((TextView) work.findViewById(R.id.allwork)).getText().toString());
	}

	/** Registers a phone as another phone would, and logs in with it. */
	private static FragActivity newMother(String phone) {
		// The registration answer isn't checked, so only the login that follows shows that it
		// worked.
		post("/app/user/saveuser.do", "username", phone, "password", "abc123");
		return Screens.logIn(phone, "abc123");
	}

	private static String myId() {
		// Before any login the id is the empty default.
		return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
				.getString("userid", "");
	}

	/** Saves a work of the user, as the app's photo post sends it. */
	private static void save(String userid, String fenlei, String neirong) {
		// fenlei "1" is the category that myWorks searches; imgurl is a JSON array with one
		// picture path.
		assertEquals("true", post("/api/guangchang/save.do", "userid", userid, "fenlei", fenlei, "neirong", neirong,
				"diqu", "全国", "imgurl", "[{\"path\":\"/files/pic1.png\"}]"));
	}

	/** The works that the server lists as mine, with their texts and videos. */
	private static String myWorks() {
		// start 0 asks for the first page of results.
		return post("/api/guangchang/search.do", "fenlei", "1", "userid", myId(), "start", "0");
	}

	/** What the server answers a form POST. */
	private static String post(String path, String... fields) {
		try {
			StringBuilder body = new StringBuilder();
			// Fields alternate between name and value, so an odd count throws; for example, ("a",
			// "1 2") gives "a=1+2".
			for (int i = 0; i < fields.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
						.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
			return TestServer.post(path, body.toString());
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available, so this only turns the checked exception into a test
			// failure.
			throw new AssertionError(e);
		}
	}

	/** Opens 发现 on the home and its first tile, the square. */
	private static MuYing_GC_HomePageActity square(FragActivity home) {
		return Screens.discover(home, R.id.imagebutton1, MuYing_GC_HomePageActity.class);
	}

	/** The grid or list of a page of the square. */
	private static AdapterView<?> page(MuYing_GC_HomePageActity square, int page) {
		// getItem gives the page's fragment, whose view stays null until it is created; works()
		// treats null as no works.
		View view = ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) square
				.findViewById(R.id.my_gc_viewPager)).getAdapter()).getItem(page).getView();
		if (view == null) {
			return null;
		}
		// Some pages hold a pull-to-refresh grid and others a list; either is unwrapped to its
		// inner AdapterView.
		View list = view.findViewById(R.id.pull_refresh_grid) != null ? view.findViewById(R.id.pull_refresh_grid)
				: view.findViewById(R.id.pull_refresh_list);
		return (AdapterView<?>) ((PullToRefreshAdapterViewBase<?>) list).getRefreshableView();
	}

	/** The texts of the works that a list shows. */
	private static List<String> works(AdapterView<?> list) {
		List<String> texts = new ArrayList<String>();
		// A null list gives an empty result, and adapter items that aren't works are skipped.
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof My_MS_GC_Entity) {
				texts.add(((My_MS_GC_Entity) list.getAdapter().getItem(i)).getNeirong());
			}
		}
		return texts;
	}

	/** Taps the work with the text on a page of the square and opens its details. */
	private static MuYing_ms_GC_Details open(MuYing_GC_HomePageActity square, int page, String neirong) {
		// page must be 0 to 3 to index the tab ids.
		square.findViewById(new int[] { R.id.my_ms_gc_btn0, R.id.my_ms_gc_btn1, R.id.my_ms_gc_btn2,
				R.id.my_ms_gc_btn3 }[page]).performClick();
		AdapterView<?> list = page(square, page);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof My_MS_GC_Entity && ((My_MS_GC_Entity) item).getNeirong().equals(neirong)) {
				// Every matching item is clicked, with its position also used as the id; if none
				// matches, no screen starts and Screens.next fails.
				list.performItemClick(null, i, i);
			}
		}
		return Screens.next(square, MuYing_ms_GC_Details.class);
	}

	/** The row of the work's comment with the text, if the list shows it. */
	private static View comment(MuYing_ms_GC_Details work, String content) {
		ViewGroup comments = (ViewGroup) work.findViewById(R.id.my_ms_gc_da_listview);
		// Only rows laid out as children are searched, so an unshown comment gives null.
		for (int i = 0; i < comments.getChildCount(); i++) {
			if (((TextView) comments.getChildAt(i).findViewById(R.id.textview_content)).getText().toString()
					.equals(content)) {
				return comments.getChildAt(i);
			}
		}
		return null;
	}

	/** Drags the pull-to-refresh frame of a list down as a finger would, and lets go. */
	private static void pullDown(View list) {
		// The list's grandparent is the pull-to-refresh frame that handles the drag.
		View frame = (View) list.getParent().getParent();
		long t = SystemClock.uptimeMillis();
		// Down at y 20, moves every 20 px from 40 to 400 (19 moves), then up at 400: a drag of 380
		// px.
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 40; y <= 400; y += 20) {
			frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/** Answers the media-library pick that the screen has asked for with a picture of the library. */
	private static void pick(Activity screen, String name) throws IOException {
		// the screens started before stand in the same queue
		ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
		// Requests for other screens are taken off the queue and dropped until a pick request
		// arrives.
		Screens.waitUntil(() -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
				&& Intent.ACTION_PICK.equals(asked[0].intent.getAction()));
		// The pick is answered with a media-store uri of the named file from stubs/server/files.
		shadowOf(screen).receiveResult(asked[0].intent, Activity.RESULT_OK,
				new Intent().setData(Screens.media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name, "image/png")));
	}
}
