/*
 * Exercises the circle, post, collection, activity circle and diary screens under Robolectric
 * against TestServer, started before each test, and most tests use a newly registered phone
 * number. The circles tab's ViewPager holds three fragments, which the int page helper finds by
 * the tag FragmentPagerAdapter gives them; list then returns each page's circle ListView. Rows are
 * found by their text with row, tapped with tap, and their popup menus opened with menu; openPost
 * pauses and resumes a circle screen to force a reload before opening a post by title.
 * Asynchronous results are awaited with Screens.waitUntil, while refusals shown at once as toasts
 * are asserted without waiting.
 */
package net.cybevex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.IntSupplier;

import net.cybevex.example.entity.EntityCircle;
import net.cybevex.example.entity.MainPostEntity;
import net.cybevex.example.fragment.FragmentDiaryGround;
import net.cybevex.example.fragment.FragmentDiaryMy;
import net.cybevex.example.fragment.MuYing_Personage_wenzhangFrg;
import net.cybevex.example.fragment.MuYing_QuanziFrg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Circles, posts, collections, the activity circle and the diary, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

	/**
	 * Each test talks to the server, so TestServer.start runs before every one.
	 */
	@Before
	public void startServer() throws IOException {
		TestServer.start();
	}

	@Test
	public void aCircleIsFollowedListedInMyCirclesAndLeft() throws IOException {
		FragActivity home = Screens.logIn(register("13900150001"), "abc123");
		home.findViewById(R.id.home_circles).performClick();
		pager(home).setCurrentItem(1); // 同龄圈
		// The page's fragment and its view may not exist yet when the pager moves, so list waits
		// for both.
		ListView circles = list(home, 1);
		Screens.waitUntil(() -> circles.getChildCount() > 0);
		// The member count is read from the first circle's text with the 人 suffix removed, e.g.
		// "25人" gives 25.
		IntSupplier members = () -> Integer.parseInt(((TextView) circles.getChildAt(0).findViewById(R.id.my_qz_text2))
				.getText().toString().replace("人", ""));
		int before = members.getAsInt();
		circles.getChildAt(0).findViewById(R.id.my_qz_guanzhu).performClick();
		// Following raises the count shown by one once the server has answered.
		Screens.waitUntil(() -> members.getAsInt() == before + 1);

		// leave the tab and come back: the pages show, 我的圈 with the followed circle
		home.findViewById(R.id.home_baby).performClick();
		// Leaving for another tab replaces the circles fragment, so coming back builds its pages
		// again.
		Screens.waitUntil(() -> !(home.getSupportFragmentManager().findFragmentById(R.id.myfragmentRoot) instanceof MuYing_QuanziFrg));
		home.findViewById(R.id.home_circles).performClick();
		ListView mine = list(home, 0);
		// Exactly one row, since this new account follows only the circle just followed.
		Screens.waitUntil(() -> mine.getChildCount() == 1);
		row(mine, "2024年宝宝圈").findViewById(R.id.my_qz_guanzhu).performClick();
		// Tapping the same follow button on the my circles page unfollows, and the row goes away.
		Screens.waitUntil(() -> mine.getChildCount() == 0);

		// the hospitals' tab filters by name
		pager(home).setCurrentItem(2);
		ListView hospitals = list(home, 2);
		Screens.waitUntil(() -> hospitals.getChildCount() > 1);
		int all = hospitals.getChildCount();
		((EditText) ((View) hospitals.getParent()).findViewById(R.id.muying_qz_search)).setText("妇幼");
		// The search filters as it is typed; the wait expects fewer rows than before, but not
		// none.
		Screens.waitUntil(() -> hospitals.getChildCount() > 0 && hospitals.getChildCount() < all);
		// row throws when no row matches, so this call works as an assertion.
		row(hospitals, "市妇幼医院");
		((EditText) ((View) hospitals.getParent()).findViewById(R.id.muying_qz_search)).setText("儿童");
		// A query with no match shows its toast at once, so it is checked without a wait.
		assertEquals("没有搜索结果", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCirclesPostOpensAndANewPostWithPhotosIsListed() throws IOException {
		FragActivity home = Screens.logIn(register("13900150002"), "abc123");
		ActivityController<MuYing_Qz_Details> opened = openCircle(home, 1); // 孕期交流圈
		MuYing_Qz_Details circle = opened.get();
		// The post's entity travels to the details screen as a Serializable extra, where its title
		// is checked.
		assertEquals("分享我的孕期食谱", ((MainPostEntity) openPost(opened, "分享我的孕期食谱").getIntent()
				.getSerializableExtra("postEntity")).getTitle());

		circle.findViewById(R.id.my_qz_details_write).performClick();
		WritePostActivity write = Screens.next(circle, WritePostActivity.class);
		((EditText) write.findViewById(R.id.write_post_title)).setText("孕期");
		((EditText) write.findViewById(R.id.write_post_content)).setText("散步半小时，睡得更好。");
		write.findViewById(R.id.write_post_submit).performClick();
		// A two-character title is refused with a toast straight away, before the photos are
		// added.
		assertEquals("标题长度过短", ShadowToast.getTextOfLatestToast());
		// two photos from the media library
		for (String name : new String[] {"pic1.png", "pic2.png"}) {
			// Each picture is registered in the media store so the photo chooser can list it.
			Screens.media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name, "image/png");
		}
		write.findViewById(R.id.write_post_camera).performClick();
		// The camera button opens a popup window, and its system entry starts the photo chooser
		// for a result.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_chooser_system)
				.performClick();
		Intent choose = shadowOf(write).getNextStartedActivityForResult().intent;
		// The chooser is built from the started intent and its result fed back to the writing
		// screen by hand.
		PhotoChooseActivity chooser = Robolectric.buildActivity(PhotoChooseActivity.class, choose).setup().get();
		GridView photos = (GridView) chooser.findViewById(R.id.photo_choose_list);
		// Clicking positions 0 and 1 selects both pictures.
		photos.performItemClick(null, 0, 0);
		photos.performItemClick(null, 1, 1);
		chooser.findViewById(R.id.photo_choose_submit).performClick();
		shadowOf(write).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		((EditText) write.findViewById(R.id.write_post_title)).setText("孕晚期散步心得");
		// A longer title now passes the length check.
		write.findViewById(R.id.write_post_submit).performClick();
		Screens.waitUntil(write::isFinishing);
		assertEquals("发帖成功~", ShadowToast.getTextOfLatestToast());

		MainPostEntity post = (MainPostEntity) openPost(opened, "孕晚期散步心得").getIntent()
				.getSerializableExtra("postEntity");
		assertEquals("散步半小时，睡得更好。", post.getContent());
		// The stored image path holds two /upload/ paths joined by one comma, one per photo.
		assertTrue(post.getImgpath().matches("/upload/[^,]+,/upload/[^,]+"));
	}

	@Test
	public void aPostIsLikedCollectedAndRepliedTo() throws IOException {
		FragActivity home = Screens.logIn(register("13900150003"), "abc123");
		ActivityController<MuYing_Qz_Details> circle = openCircle(home, 0); // 2024年宝宝圈
		MuYing_TieziDetails post = openPost(circle, "求推荐好用的婴儿车");
		TextView like = (TextView) post.findViewById(R.id.post_detail_like);
		TextView collect = (TextView) post.findViewById(R.id.post_detail_collect);
		// Starting counts come from the screen, so the test holds for whatever counts the server
		// has.
		int likes = Integer.parseInt(like.getText().toString());
		int collects = Integer.parseInt(collect.getText().toString());
		like.performClick();
		// Each click adds one once the server answers.
		Screens.waitUntil(() -> like.getText().toString().equals(likes + 1 + ""));
		collect.performClick();
		Screens.waitUntil(() -> collect.getText().toString().equals(collects + 1 + ""));
		// as the server has them, on the next opening; then undone
		MuYing_TieziDetails again = openPost(circle, "求推荐好用的婴儿车");
		// A fresh opening reads the counts the server kept.
		assertEquals(likes + 1 + "", ((TextView) again.findViewById(R.id.post_detail_like)).getText().toString());
		assertEquals(collects + 1 + "", ((TextView) again.findViewById(R.id.post_detail_collect)).getText().toString());
		// Clicking again on a post already liked and collected undoes each, bringing the counts
		// back.
		again.findViewById(R.id.post_detail_like).performClick();
		Screens.waitUntil(() -> ((TextView) again.findViewById(R.id.post_detail_like)).getText().toString().equals(likes + ""));
		again.findViewById(R.id.post_detail_collect).performClick();
		Screens.waitUntil(() -> ((TextView) again.findViewById(R.id.post_detail_collect)).getText().toString().equals(collects + ""));
		// A third opening checks that the undo reached the server.
		MuYing_TieziDetails third = openPost(circle, "求推荐好用的婴儿车");
		assertEquals(likes + "", ((TextView) third.findViewById(R.id.post_detail_like)).getText().toString());
		assertEquals(collects + "", ((TextView) third.findViewById(R.id.post_detail_collect)).getText().toString());

		// a reply to the author
		ListView replies = (ListView) third.findViewById(R.id.post_detail_list);
		Screens.waitUntil(() -> replies.getChildCount() > 0);
		// Tapping the first reply row makes the reply go to the post's author, as the hint shows.
		replies.performItemClick(replies.getChildAt(0), 0, 0);
		EditText reply = (EditText) third.findViewById(R.id.post_detail_reply_edit);
		assertEquals("回复楼主:", reply.getHint().toString());
		third.findViewById(R.id.post_detail_reply_send).performClick();
		// An empty reply is refused with a toast at once.
		assertEquals("你还没有写任何东西哦~", ShadowToast.getTextOfLatestToast());
		reply.setText("我也在找，等推荐");
		third.findViewById(R.id.post_detail_reply_send).performClick();
		Screens.waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		// The list builds rows only for what it shows, so each try scrolls to the last item before
		// looking for the new reply.
		Screens.waitUntil(() -> {
			replies.setSelection(replies.getCount() - 1); // scrolled to the end
			return Screens.texts(third).contains("我也在找，等推荐");
		});
		// The reply box is emptied after sending.
		assertEquals("", reply.getText().toString());
	}

	@Test
	public void myPostsAreListedAndOneOpens() {
		// An existing account is used, since the test needs posts it already has.
		FragActivity home = Screens.logIn("13800000001", "123456");
		home.findViewById(R.id.home_user).performClick();
		// The personal tab's view appears only after the tab switch, so the row is awaited before
		// the click.
		Screens.waitUntil(() -> home.findViewById(R.id.my_personage_layout1) != null);
		home.findViewById(R.id.my_personage_layout1).performClick();
		MuYing_presonage_tieziActivity mine = Screens.next(home, MuYing_presonage_tieziActivity.class);
		Screens.waitUntil(() -> Screens.texts(mine).containsAll(Arrays.asList("宝宝第一次翻身啦", "孕早期总是犯困正常吗")));
		assertFalse(Screens.texts(mine).contains("求推荐好用的婴儿车")); // another mother's
		// tap clicks through performItemClick with the row's own position and id.
		tap((ListView) mine.findViewById(R.id.my_pg_tiezi_listview), "孕早期总是犯困正常吗");
		MuYing_TieziDetails post = Screens.next(mine, MuYing_TieziDetails.class);
		assertEquals("孕早期总是犯困正常吗", ((TextView) post.findViewById(R.id.post_detail_title)).getText().toString());
	}

	@Test
	public void aCollectedPostAndArticleAreListedAndOpen() throws IOException {
		FragActivity home = Screens.logIn(register("13900150004"), "abc123");
		Screens.waitUntil(() -> home.findViewById(R.id.l1) != null);
		home.findViewById(R.id.l1).performClick(); // the knowledge articles
		ActivityMore articles = Screens.next(home, ActivityMore.class);
		ListView list = (ListView) articles.findViewById(R.id.allv_commom);
		// More than one item is needed because the test opens position 1.
		Screens.waitUntil(() -> list.getAdapter().getCount() > 1);
		list.performItemClick(list.getChildAt(1), 1, 1);
		ActivityMoreInfo article = Screens.next(articles, ActivityMoreInfo.class);
		// The article's title travels in the content extra and is kept to find the article among
		// the collections later.
		String title = article.getIntent().getStringExtra("content");
		View star = article.findViewById(R.id.base_main_top_new_thread);
		// collected or not, as the server answers
		Screens.waitUntil(() -> shadowOf(star.getBackground()).getCreatedFromResId() == R.drawable.my_sc_cancle_img);
		star.performClick();
		Screens.waitUntil(() -> shadowOf(star.getBackground()).getCreatedFromResId() == R.drawable.my_sc_add_img);
		ActivityController<MuYing_Qz_Details> circle = openCircle(home, 1);
		MuYing_TieziDetails post = openPost(circle, "孕早期总是犯困正常吗");
		TextView collect = (TextView) post.findViewById(R.id.post_detail_collect);
		String collects = collect.getText().toString();
		collect.performClick();
		// The count is compared only for a change, as its starting value comes from the server.
		Screens.waitUntil(() -> !collect.getText().toString().equals(collects));

		home.findViewById(R.id.home_user).performClick();
		Screens.waitUntil(() -> home.findViewById(R.id.my_personage_layout3) != null);
		home.findViewById(R.id.my_personage_layout3).performClick();
		MuYing_personage_shoucangActivty collected = Screens.next(home, MuYing_personage_shoucangActivty.class);
		Screens.waitUntil(() -> Screens.texts(collected).contains("孕早期总是犯困正常吗"));
		// The first list holds collected posts; the second button switches the screen to collected
		// articles.
		tap((ListView) collected.findViewById(R.id.my_pg_shoucang_listview1), "孕早期总是犯困正常吗");
		assertEquals("孕早期总是犯困正常吗", ((MainPostEntity) Screens.next(collected, MuYing_TieziDetails.class).getIntent()
				.getSerializableExtra("postEntity")).getTitle());
		collected.findViewById(R.id.my_pg_shoucang_btn2).performClick();
		Screens.waitUntil(() -> Screens.texts(collected).contains(title));
		// The articles page is a separate fragment whose list reuses the id
		// my_pg_shoucang_listview1, so it is found by fragment type rather than by id on the
		// activity.
		for (Fragment page : collected.getSupportFragmentManager().getFragments()) {
			if (page instanceof MuYing_Personage_wenzhangFrg) {
				tap((ListView) page.getView().findViewById(R.id.my_pg_shoucang_listview1), title);
			}
		}
		assertEquals(title, Screens.next(collected, ActivityMoreInfo.class).getIntent().getStringExtra("content"));
	}

	@Test
	public void theActivityCircleLoadsIsLikedAndCommented() throws IOException {
		FragActivity home = Screens.logIn(register("13900150005"), "abc123");
		// Screens.discover opens the activity circle from the home through imagebutton4.
		ActivityCircle feed = Screens.discover(home, R.id.imagebutton4, ActivityCircle.class);
		ListView list = ((PullToRefreshListView) feed.findViewById(R.id.pulltorefresh_circle)).getRefreshableView();
		Screens.waitUntil(() -> Screens.texts(feed).containsAll(Arrays.asList("今天产检一切正常！", "真好")));

		menu(list, "今天产检一切正常！").findViewById(R.id.btn_del).performClick(); // 赞
		Screens.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		menu(list, "今天产检一切正常！").findViewById(R.id.btn_status).performClick(); // 评论
		// A comment with an empty box is refused at once.
		feed.findViewById(R.id.button).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) feed.findViewById(R.id.edittext)).setText("恭喜，一切顺利");
		feed.findViewById(R.id.button).performClick();
		Screens.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// The new comment must show in the feed after the success toast.
		Screens.waitUntil(() -> Screens.texts(feed).contains("恭喜，一切顺利"));
		// the reloaded feed has the like too
		EntityCircle liked = (EntityCircle) list.getItemAtPosition(list.getPositionForView(row(list, "今天产检一切正常！")));
		// The row's position maps back to the adapter's entity, whose dianzanpandun must be the
		// string true after the like.
		assertEquals("true", liked.dianzanpandun);
		// pulling up asks for the next page, which is empty: the posts shown stay
		int shown = list.getAdapter().getCount();
		// A one-element array lets the anonymous observer set a flag that the lambda reads.
		boolean[] answered = {false};
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				answered[0] = true;
			}
		});
		// The pull-up is triggered by calling the listener method directly rather than by dragging
		// the list.
		feed.onPullUpToRefresh(null);
		Screens.waitUntil(() -> answered[0]);
		// The adapter was notified, yet its count hasn't changed.
		assertEquals(shown, list.getAdapter().getCount());
	}

	@Test
	public void theDiaryShowsEveryonesAndMineAndKeepsMineUpToDate() throws Exception {
		FragActivity home = Screens.logIn(register("13900150006"), "abc123");
		home.findViewById(R.id.home_user).performClick();
		Screens.waitUntil(() -> home.findViewById(R.id.my_personage_layout4) != null);
		home.findViewById(R.id.my_personage_layout4).performClick();
		// Built from the started intent with its own controller so the test can destroy the diary
		// later.
		ActivityController<ActivityDiary> screen = Robolectric.buildActivity(ActivityDiary.class,
				shadowOf(home).getNextStartedActivity()).setup();
		ActivityDiary diary = screen.get();
		// Each page is found by its fragment class, since both pages use the same list id.
		View groundPage = page(diary, FragmentDiaryGround.class);
		ListView ground = ((PullToRefreshListView) groundPage.findViewById(R.id.pulltorefresh_diary)).getRefreshableView();
		// everyone's public diaries, with their pictures and comments
		Screens.waitUntil(() -> Screens.texts(diary).containsAll(Arrays.asList("今天第一次感到胎动。", "好幸福")));
		// Pictures come after the text, so the row's image is awaited until it becomes a bitmap.
		Screens.waitUntil(() -> ((ImageView) row(ground, "今天第一次感到胎动。").findViewById(R.id.imageview))
				.getDrawable() instanceof BitmapDrawable);
		assertFalse(Screens.texts(diary).contains("给宝宝的悄悄话。")); // private
		menu(ground, "今天第一次感到胎动。").findViewById(R.id.btn_del).performClick(); // 赞
		Screens.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		menu(ground, "今天第一次感到胎动。").findViewById(R.id.btn_status).performClick(); // 评论
		groundPage.findViewById(R.id.button).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		EditText comment = (EditText) groundPage.findViewById(R.id.edittext);
		comment.setText("宝宝真棒");
		groundPage.findViewById(R.id.button).performClick();
		// The box empties and the comment shows; both are awaited together.
		Screens.waitUntil(() -> comment.getText().length() == 0 && Screens.texts(diary).contains("宝宝真棒"));

		// my diary: a private one with a photo from the media library
		diary.findViewById(R.id.diary_btn_my).performClick();
		PullToRefreshListView myList = (PullToRefreshListView) page(diary, FragmentDiaryMy.class)
				.findViewById(R.id.pulltorefresh_diary);
		ListView mine = myList.getRefreshableView();
		// The last header row of my list holds the entry that starts writing a diary for a result.
		mine.getChildAt(mine.getHeaderViewsCount() - 1).findViewById(R.id.linearlayout).performClick();
		Intent write = shadowOf(diary).getNextStartedActivityForResult().intent;
		// The publish screen is built from that intent and driven directly.
		ActivityPublishDiary publish = Robolectric.buildActivity(ActivityPublishDiary.class, write).setup().get();
		((EditText) publish.findViewById(R.id.edittext)).setText("第一次带宝宝去公园");
		// One press of the first button makes the diary private.
		publish.findViewById(R.id.button1).performClick();
		assertEquals("私密", ((TextView) publish.findViewById(R.id.button1)).getText().toString());
		publish.findViewById(R.id.imagebutton).performClick();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick(); // 媒体库
		// The pick intent is started asynchronously, so it is peeked at until it appears.
		Screens.waitUntil(() -> Intent.ACTION_PICK.equals(shadowOf(publish).peekNextStartedActivityForResult().intent.getAction()));
		Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
		// Screens.media adds the picture to the media store and returns its URI for the pick
		// result.
		shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent()
				.setData(Screens.media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "pic3.png", "image/png")));
		// imgUrl is private, so reflection reads it; field turns an IllegalAccessException into an
		// assertion failure.
		Field uploaded = ActivityPublishDiary.class.getDeclaredField("imgUrl");
		uploaded.setAccessible(true);
		// the screen shows the photo at once; its upload answers with no sign but the path it keeps
		Screens.waitUntil(() -> !"".equals(field(uploaded, publish)));
		publish.findViewById(R.id.button_submit).performClick();
		Screens.waitUntil(publish::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// A cancel is handed to the diary here, and the check that follows still needs the new
		// entry shown.
		shadowOf(diary).receiveResult(write, Activity.RESULT_CANCELED, null);
		Screens.waitUntil(() -> Screens.texts(diary).contains("第一次带宝宝去公园")
				&& ((ImageView) row(mine, "第一次带宝宝去公园").findViewById(R.id.imageview)).getDrawable() instanceof BitmapDrawable);

		// made public, shown at once; then deleted, and the diary closed before the answer is handled
		View status = menu(mine, "第一次带宝宝去公园").findViewById(R.id.btn_status);
		assertEquals("私密", ((TextView) status).getText().toString());
		status.performClick();
		// The menu is reopened on each try so the current label is read.
		Screens.waitUntil(() -> "公开".equals(((TextView) menu(mine, "第一次带宝宝去公园").findViewById(R.id.btn_status)).getText()));
		// The server's public list now includes the entry.
		assertTrue(TestServer.post("/app/motherdiary/list.do", "start=1").contains("第一次带宝宝去公园"));
		// Making the entry public doesn't start a refresh of my list.
		assertFalse(myList.isRefreshing());
		menu(mine, "第一次带宝宝去公园").findViewById(R.id.btn_del).performClick();
		// The diary is destroyed right after the delete click, before its answer arrives.
		screen.pause().stop().destroy();
		// The answer is still handled after destroy, and it sets the list refreshing.
		Screens.waitUntil(myList::isRefreshing);
		// The server no longer lists the entry.
		assertFalse(TestServer.post("/app/motherdiary/list.do", "start=1").contains("第一次带宝宝去公园"));
	}

	/** Opens the menu of the row that shows the text. */
	private static View menu(ListView list, String text) {
		// Each row has a button_more; its popup window is the latest one the application's shadow
		// recorded.
		row(list, text).findViewById(R.id.button_more).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The row of a list that shows the text. */
	private static View row(ListView list, String text) {
		// Only rows built as children are searched, so rows scrolled out of view aren't found;
		// matching is by contained text, ignoring case.
		for (int i = 0; i < list.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<>();
			list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) {
				return list.getChildAt(i);
			}
		}
		// A missing row fails the test with the text it looked for.
		throw new AssertionError("no row shows " + text);
	}

	/** A page of the diary. */
	private static View page(ActivityDiary diary, Class<? extends Fragment> page) {
		for (Fragment f : diary.getSupportFragmentManager().getFragments()) {
			// An exact class match, so subclasses don't count.
			if (f.getClass() == page) {
				return f.getView();
			}
		}
		throw new AssertionError("no page " + page);
	}

	private static Object field(Field field, Object of) {
		try {
			// field.get needs setAccessible(true) first, which the caller does.
			return field.get(of);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens a circle of 同龄圈 from the 圈子 tab. */
	private static ActivityController<MuYing_Qz_Details> openCircle(FragActivity home, int row) {
		home.findViewById(R.id.home_circles).performClick();
		// The circles tab may show another page, so the pager is moved to page 1 before its list
		// is read.
		pager(home).setCurrentItem(1);
		ListView circles = list(home, 1);
		// Waits until the row index exists among the built children.
		Screens.waitUntil(() -> circles.getChildCount() > row);
		circles.getChildAt(row).findViewById(R.id.my_qz_style_ly).performClick();
		// The click starts the details screen; the test builds it from that intent and takes it
		// through setup to resumed.
		return Robolectric.buildActivity(MuYing_Qz_Details.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	/** Comes back to the circle, which reloads its posts, and opens the post with the title. */
	private static MuYing_TieziDetails openPost(ActivityController<MuYing_Qz_Details> circle, String title) {
		ListView posts = ((PullToRefreshListView) circle.get().findViewById(R.id.my_qz_details_list)).getRefreshableView();
		// The observer is registered before the pause and resume so the reload's notification
		// isn't missed.
		boolean[] reloaded = {false};
		posts.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				reloaded[0] = true;
			}
		});
		// Pausing and resuming the circle makes it load its posts again.
		circle.pause().resume();
		Screens.waitUntil(() -> reloaded[0] && Screens.texts(circle.get()).contains(title));
		tap(posts, title);
		MuYing_TieziDetails post = Screens.next(circle.get(), MuYing_TieziDetails.class);
		// its buttons work once its replies have come
		Screens.waitUntil(() -> ((ListView) post.findViewById(R.id.post_detail_list)).getAdapter() != null);
		return post;
	}

	/** Taps the row of a list that shows the text. */
	private static void tap(ListView list, String text) {
		View row = row(list, text);
		// getPositionForView gives the adapter position, counting any header rows, which
		// performItemClick and getItemIdAtPosition need.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The 圈子 tab's pager, once it holds 我的圈 and the two kinds of circles. */
	private static ViewPager pager(FragActivity home) {
		// Waits for the pager and for its adapter to hold all three pages.
		Screens.waitUntil(() -> home.findViewById(R.id.viewPager) != null
				&& ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount() == 3);
		return (ViewPager) home.findViewById(R.id.viewPager);
	}

	/** The circle list on a page of the 圈子 tab. */
	private static ListView list(FragActivity home, int page) {
		// page returns null while the circles fragment isn't showing or the page isn't made yet.
		Screens.waitUntil(() -> page(home, page) != null && page(home, page).getView() != null);
		return (ListView) page(home, page).getView().findViewById(R.id.my_qz_home_listview);
	}

	private static Fragment page(FragActivity home, int page) {
		Fragment circles = home.getSupportFragmentManager().findFragmentById(R.id.myfragmentRoot);
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so a
		// page is found in the child fragment manager by that tag.
		return circles instanceof MuYing_QuanziFrg ? circles.getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page) : null;
	}

	/** Registers a new phone number with the server, as the register screen does. */
	private static String register(String phone) throws IOException {
		// Returns the phone so a call can pass it straight to Screens.logIn.
		assertEquals("true", TestServer.post("/app/user/saveuser.do", "username=" + phone + "&password=abc123"));
		return phone;
	}
}
