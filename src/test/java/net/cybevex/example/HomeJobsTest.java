/*
 * Drives the home tab of each stage through Robolectric against TestServer, which a @Before hook
 * starts before any login. Each test logs in with Screens.logIn, then waits with home() until the
 * fragment under R.id.myfragmentRoot is the expected stage class and has a view. It then clicks
 * views and follows the activities that start, through Screens.next, Screens.open or
 * shadowOf(...).getNextStartedActivity(). register() creates pregnant users with a due date
 * counted from today, so day numbers come out the same on any run. Helpers read pager pages, card
 * images and inbox rows, and deliver push broadcasts by hand.
 */
package net.cybevex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syterio.jpush.MsgActivity;

import net.cybevex.example.fragment.BornFragment;
import net.cybevex.example.fragment.PregnantFragment;
import net.cybevex.example.fragment.PreparePregnantFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The 首页 tab of each stage and what it opens: stage pages, my photo, weekly goods, 产后须知, the inbox, the ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * Runs before each test, so every login and list load has a server to answer; no test here
	 * stops it.
	 */
	@Before
	public void startServer() throws IOException {
		TestServer.start();
	}

	@Test
	public void eachStagesHomeShowsItsDayAndCounts() throws IOException {
		// The preparing user's home shows its recommendation count only once loaded, and
		// waitForCount accepts neither an empty text nor zero.
		Fragment prepare = home(Screens.logIn("13800000003", "654321"), PreparePregnantFragment.class);
		waitForCount(prepare, R.id.tv_momrecomendcount);

		// 279 - 112 = day 167 of the pregnancy; its growth text is day 84's, the next day's day 168's
		register("13900120001", LocalDate.now().plusDays(112));
		// With the due date 112 days ahead, the pager's date line reads week 23 day 6 (23*7+6 =
		// 167) and 113 days to birth.
		PregnantFragment pregnant = home(Screens.logIn("13900120001", "123456"), PregnantFragment.class);
		// The pager holds one page per day, and page() reads its current page through the
		// FragmentPagerAdapter.
		ViewPager days = (ViewPager) pregnant.getView().findViewById(R.id.home_baby_pager);
		// The growth text arrives after the page is made, so the wait comes before the exact
		// assertion on the date line.
		Screens.waitUntil(() -> Screens.text(page(days)).contains("胎儿五官渐渐清晰，开始有吞咽动作。"));
		assertTrue(Screens.text(page(days)).contains("孕23周6天  113天以后出生"));
		waitForCount(pregnant, R.id.tv_goodscount);
		// Item 168 is the next day: week 24 day 0 (24*7 = 168), one day fewer to birth (112), and
		// the scroll field follows it to 168.
		days.setCurrentItem(168);
		Screens.waitUntil(() -> Screens.text(page(days)).contains("胎儿能听到妈妈的声音，多和宝宝说话吧。"));
		assertTrue(Screens.text(page(days)).contains("孕24周0天  112天以后出生"));
		assertEquals("宝宝\n168天", text(pregnant, R.id.home_baby_scroll_3));

		// A stored born user whose baby is 100 days old; its home has four counts, each polled
		// until it shows a positive number.
		Fragment born = home(Screens.logIn("13800000002", "123456"), BornFragment.class);
		assertEquals("宝宝\n100天", text(born, R.id.home_baby_scroll_3));
		for (int count : new int[] { R.id.tv_mothercount, R.id.tv_fathercount, R.id.tv_oldcount, R.id.tv_goodscount }) {
			waitForCount(born, count);
		}

		// the phone turned: the home is made again from the saved screen, its day pages with it
		ActivityController<FragActivity> turned = Robolectric.buildActivity(FragActivity.class, born.getActivity().getIntent()).setup();
		// Waits until the born home's child fragments (its day pages) exist, so that recreation
		// happens with the pages already part of the saved state.
		Screens.waitUntil(() -> home(turned.get(), BornFragment.class).getChildFragmentManager().getFragments().size() > 0);
		turned.recreate();
		// home() reads turned.get() again because recreate() gives the controller a new activity
		// instance; the day text must survive the rebuild.
		assertEquals("宝宝\n100天", text(home(turned.get(), BornFragment.class), R.id.home_baby_scroll_3));
	}

	@Test
	public void myPhotoStaysInThePregnantHomesCard() throws IOException {
		register("13900120002", LocalDate.now().plusDays(112));
		FragActivity tabs = Screens.logIn("13900120002", "123456");
		// card() answers null until the pregnant day page exists, so it is polled rather than read
		// once.
		waitForCount(home(tabs, PregnantFragment.class), R.id.tv_goodscount);
		Screens.waitUntil(() -> card(tabs) != null);
		((View) card(tabs).getParent()).findViewById(R.id.born_camera).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 媒体库
		// A one-element array lets the lambda keep the intent it polls for; getNextStartedActivity
		// consumes any earlier started intents until the pick one comes up.
		Intent[] pick = new Intent[1];
		Screens.waitUntil(() -> (pick[0] = shadowOf(tabs).getNextStartedActivity()) != null
				&& Intent.ACTION_PICK.equals(pick[0].getAction()));
		// The gallery result is a file URI to a 48x36 PNG written by photo(), and shows() then
		// recognises the card by that exact bitmap size.
		shadowOf(tabs).receiveResult(pick[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(48, 36))));
		Screens.waitUntil(() -> shows(card(tabs), 48, 36));

		// the home opened again: the day's page shows my photo from the moment it is made (the welcome picture may follow)
		tabs.findViewById(R.id.home_more).performClick();
		// card() turns null once the tab's fragment is no longer a pregnant home with a view;
		// returning to the home builds the page again.
		Screens.waitUntil(() -> card(tabs) == null);
		tabs.findViewById(R.id.home_baby).performClick();
		ImageView[] card = new ImageView[1];
		Screens.waitUntil(() -> (card[0] = card(tabs)) != null);
		assertTrue(shows(card[0], 48, 36)
				|| String.valueOf(ImageLoader.getInstance().getLoadingUriForView(card[0])).startsWith("file://"));
	}

	@Test
	public void thePregnantHomeOpensTheStagePagesAndTheFetusCard() throws IOException {
		register("13900120003", LocalDate.now().plusDays(112));
		FragActivity tabs = Screens.logIn("13900120003", "123456");
		View home = home(tabs, PregnantFragment.class).getView();
		// The fetus-growth entry opens DateStatusActivity, whose radio group and pager stay in
		// step: checking id 1 moves the pager to item 1 and sets the title to the second week
		// label.
		home.findViewById(R.id.home_baby_fetus_grow).performClick();
		DateStatusActivity fetus = Screens.next(tabs, DateStatusActivity.class);
		Screens.waitUntil(() -> Screens.texts(fetus).contains("胚胎着床。"));
		assertTrue(Screens.texts(fetus).containsAll(Arrays.asList("胎儿发育", "孕4周", "孕8周")));
		((RadioGroup) fetus.findViewById(R.id.date_status_group)).check(1);
		assertEquals(1, ((ViewPager) fetus.findViewById(R.id.date_status_viewPager)).getCurrentItem());
		assertEquals("孕8周", ((TextView) fetus.findViewById(R.id.date_status_title)).getText().toString());
		// The mother-change entry opens the same activity class, filled with another heading and
		// text.
		home.findViewById(R.id.home_baby_mom_change).performClick();
		DateStatusActivity mother = Screens.next(tabs, DateStatusActivity.class);
		Screens.waitUntil(() -> Screens.texts(mother).containsAll(Arrays.asList("妈妈变化", "可能有轻微不适。")));

		home.findViewById(R.id.rl_baby).performClick();
		// peek leaves the intent queued for Screens.next, while this copy starts a second
		// BabyChangeActivity later on.
		Intent open = shadowOf(tabs).peekNextStartedActivity();
		BabyChangeActivity change = Screens.next(tabs, BabyChangeActivity.class);
		Screens.waitUntil(() -> Screens.texts(change).contains("胎儿开始频繁胎动，能听到声音了。"));
		ImageView collect = (ImageView) change.findViewById(R.id.base_main_top_new_thread);
		// The collect icon starts as my_sc_cancle_img and switches to my_sc_add_img once the tap's
		// request returns.
		assertEquals(R.drawable.my_sc_cancle_img, shadowOf(collect.getDrawable()).getCreatedFromResId());
		collect.performClick();
		Screens.waitUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.my_sc_add_img);
		// A fresh activity built from the same intent must read the collected state back from the
		// server, so the collect is checked as stored and not only as drawn.
		BabyChangeActivity collected = Robolectric.buildActivity(BabyChangeActivity.class, open).setup().get();
		ImageView collectedMark = (ImageView) collected.findViewById(R.id.base_main_top_new_thread);
		Screens.waitUntil(() -> Screens.texts(collected).contains("胎儿开始频繁胎动，能听到声音了。"));
		assertEquals(R.drawable.my_sc_add_img, shadowOf(collectedMark.getDrawable()).getCreatedFromResId());

		// The mark view shares the item; the chooser intent is read from the application shadow,
		// and its wrapped EXTRA_INTENT carries the share link.
		collected.findViewById(R.id.mark).performClick();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("/babychange/share.do?id=42"));
	}

	@Test
	public void weeklyGoodsFollowTheStage() {
		FragActivity preparing = Screens.logIn("13800000003", "654321");
		// Each stage's goods entry opens NeedThingsSoftActivity listing only that stage's kinds,
		// which is checked for both the preparing and the born user.
		home(preparing, PreparePregnantFragment.class).getView().findViewById(R.id.rl_needthings).performClick();
		NeedThingsSoftActivity preparingKinds = Screens.next(preparing, NeedThingsSoftActivity.class);
		Screens.waitUntil(() -> Screens.texts(preparingKinds).containsAll(Arrays.asList("备孕营养", "备孕检测")));
		assertFalse(Screens.texts(preparingKinds).contains("母婴用品"));

		FragActivity born = Screens.logIn("13800000002", "123456");
		home(born, BornFragment.class).getView().findViewById(R.id.rl_needthings).performClick();
		NeedThingsSoftActivity bornKinds = Screens.next(born, NeedThingsSoftActivity.class);
		// Screens.click taps the row and returns the intent that starts, which Screens.open then
		// turns into the next screen.
		Intent goods = Screens.click(bornKinds, R.id.lv_sort, "母婴用品");
		assertFalse(Screens.texts(bornKinds).contains("备孕营养"));
		Intent article = Screens.click(Screens.open(NeedThingsListActivity.class, goods),
				R.id.gv_needthings, "怎样给宝宝选奶瓶");
		ActivityMoreInfo info = Screens.open(ActivityMoreInfo.class, article);
		Screens.waitUntil(() -> Screens.texts(info).contains("玻璃奶瓶适合新生儿，外出可用塑料奶瓶。"));
	}

	@Test
	public void afterBirthNotesOpenByCategory() {
		FragActivity tabs = Screens.logIn("13800000002", "123456");
		home(tabs, BornFragment.class).getView().findViewById(R.id.home_to_born_require_info).performClick();
		BornRequireInfoActivity notes = Screens.next(tabs, BornRequireInfoActivity.class);
		Intent category = Screens.click(notes, R.id.born_require_info_list, "产后饮食");
		ListView categories = (ListView) notes.findViewById(R.id.born_require_info_list);
		// Row 0 is built straight from the adapter, so the check does not depend on what the
		// ListView has laid out.
		assertEquals("产后恢复\n产后运动和身体恢复。\n", Screens.text(categories.getAdapter().getView(0, null, categories)));
		Intent article = Screens.click(Screens.open(BornChildInfoActivity.class, category),
				R.id.born_child_info_list, "月子里吃什么");
		BornInfoDetailActivity detail = Screens.open(BornInfoDetailActivity.class, article);
		Screens.waitUntil(() -> Screens.texts(detail).contains("月子里吃什么：详细内容。"));
	}

	@Test
	public void pushMessagesReachTheInbox() throws ReflectiveOperationException {
		FragActivity tabs = Screens.logIn("13800000003", "654321");
		View home = home(tabs, PreparePregnantFragment.class).getView();
		View newMessage = home.findViewById(R.id.home_baby_newmsg);
		// The new-message mark starts hidden for this user, before any push arrives.
		assertEquals(View.GONE, newMessage.getVisibility());
		// push() calls the manifest receivers directly: first a custom message, then a
		// notification, each with its own JPush title and text extras.
		push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_TITLE, "疫苗提醒").putExtra(JPushInterface.EXTRA_MESSAGE, "明天打乙肝疫苗"));
		Screens.waitUntil(() -> newMessage.getVisibility() == View.VISIBLE);
		// the second message is received a moment later
		long first = System.currentTimeMillis();
		// Waiting for the clock to pass the first message's time gives the two messages different
		// times, so their inbox order is fixed, newest first.
		Screens.waitUntil(() -> System.currentTimeMillis() > first);
		push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "产检提醒").putExtra(JPushInterface.EXTRA_ALERT, "本周记得产检"));

		// Tapping the letter icon hides the mark at once, before the inbox screen is taken from
		// the queue.
		home.findViewById(R.id.home_baby_preparepregnant_letter).performClick();
		assertEquals(View.GONE, newMessage.getVisibility());
		MsgActivity inbox = Screens.next(tabs, MsgActivity.class);
		ListView messages = (ListView) inbox.findViewById(R.id.lv_msg);
		assertEquals(Arrays.asList("产检提醒\n本周记得产检", "疫苗提醒\n明天打乙肝疫苗"), rows(messages));
		// Deleting row 0 removes the newest message, and the adapter then holds only the older
		// one.
		messages.getAdapter().getView(0, null, messages).findViewById(R.id.msg_delete).performClick();
		assertEquals(Arrays.asList("疫苗提醒\n明天打乙肝疫苗"), rows(messages));
		// tv_clean empties the list, and a freshly started MsgActivity also finds nothing, so the
		// clearing is stored beyond this screen.
		inbox.findViewById(R.id.tv_clean).performClick();
		assertEquals(0, messages.getAdapter().getCount());
		MsgActivity reopened = Robolectric.setupActivity(MsgActivity.class);
		assertEquals(0, ((ListView) reopened.findViewById(R.id.lv_msg)).getAdapter().getCount());
	}

	@Test
	public void theAdBannerOpensItsLink() {
		FragActivity tabs = Screens.logIn("13800000003", "654321");
		View home = home(tabs, PreparePregnantFragment.class).getView();
		// The ad area stays hidden until the scroll view is pulled down from its top.
		assertEquals(View.GONE, home.findViewById(R.id.rl_gg).getVisibility());
		pullDown(home.findViewById(R.id.vpsv));
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_gg).getVisibility());
		ViewPager ads = (ViewPager) home.findViewById(R.id.viewpager);
		View[] shown = new View[1];
		// The shown ad is a child that has been laid out with a width and whose left edge equals
		// the pager's scroll offset; if several match, the last one wins.
		Screens.waitUntil(() -> {
			for (int i = 0; i < ads.getChildCount(); i++) {
				if (ads.getChildAt(i).getWidth() > 0 && ads.getChildAt(i).getLeft() == ads.getScrollX()) {
					shown[0] = ads.getChildAt(i);
				}
			}
			return shown[0] != null;
		});
		shown[0].performClick();
		Intent link = shadowOf(tabs).getNextStartedActivity();
		// The ad opens GTMsgDetailActivity and passes its link in the url extra.
		assertEquals(GTMsgDetailActivity.class.getName(), link.getComponent().getClassName());
		assertTrue(link.getStringExtra("url").endsWith("/babycare/share.do?id=201"));
	}

	/** Registers a pregnant user with the due date on the replacement server, as the register screen does. */
	private static void register(String phone, LocalDate due) throws IOException {
		// The server replies with the literal text true on success. The due date is sent in
		// LocalDate's ISO form, yyyy-MM-dd, and the password is fixed so that logIn can use it.
		assertEquals("true", TestServer.post("/app/user/saveuser.do",
				"username=" + phone + "&password=123456&zhuangtai=2&huaiyuntime=" + due));
	}

	/** The stage's home that the 首页 tab shows, once its view is there. */
	private static <T extends Fragment> T home(FragActivity tabs, Class<T> stage) {
		// Both conditions are needed: the tab may first hold another stage's fragment, and a
		// fragment can be found before its view is created.
		Screens.waitUntil(() -> stage.isInstance(tabs.getSupportFragmentManager().findFragmentById(R.id.myfragmentRoot))
				&& tabs.getSupportFragmentManager().findFragmentById(R.id.myfragmentRoot).getView() != null);
		return stage.cast(tabs.getSupportFragmentManager().findFragmentById(R.id.myfragmentRoot));
	}

	/**
	 * Throws if the fragment has no view yet or the id is not in it; callers wait first.
	 */
	private static String text(Fragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	/** Waits until the count shows the server's number, more than none. */
	private static void waitForCount(Fragment fragment, int id) {
		// Accepts 1, 42 or 150, but not 0, 07, an empty text, or a number with words around it.
		Screens.waitUntil(() -> text(fragment, id).matches("[1-9][0-9]*"));
	}

	/** The view of the day pager's current page, or null before it is made. */
	private static View page(ViewPager days) {
		// The fragment's getView() is null until its view exists, and callers treat null as a page
		// not yet made.
		return days.getAdapter() == null ? null
				: ((FragmentPagerAdapter) days.getAdapter()).getItem(days.getCurrentItem()).getView();
	}

	/** A picture that the phone's gallery hands over. */
	private static File photo(int width, int height) throws IOException {
		// The file always has the same name in the app's cache dir, so each call overwrites the
		// last one.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (OutputStream out = new FileOutputStream(file)) {
			// A blank bitmap is enough, because only the decoded width and height are checked.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The picture of the growth card on the pregnant home's day, once its page is made. */
	private static ImageView card(FragActivity tabs) {
		// Any missing step gives null: another fragment in the tab, no view yet, or no current
		// page.
		Fragment home = tabs.getSupportFragmentManager().findFragmentById(R.id.myfragmentRoot);
		View page = home instanceof PregnantFragment && home.getView() != null
				? page((ViewPager) home.getView().findViewById(R.id.home_baby_pager)) : null;
		return page == null ? null : (ImageView) page.findViewById(R.id.iv_borncenter_photo);
	}

	/** Whether the card shows a picture of that size. */
	private static boolean shows(ImageView card, int width, int height) {
		Drawable shown = card.getDrawable();
		// Only a BitmapDrawable counts; a placeholder of any other drawable type answers false.
		return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == width
				&& ((BitmapDrawable) shown).getBitmap().getHeight() == height;
	}

	/** The title and text of each row of the inbox. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter, so rows off screen are read too.
			View row = list.getAdapter().getView(i, null, list);
			// Title and content are joined with a newline, in the form the test's expected strings
			// use.
			rows.add(((TextView) row.findViewById(R.id.msg_title)).getText() + "\n"
					+ ((TextView) row.findViewById(R.id.msg_content)).getText());
		}
		return rows;
	}

	/**
	 * The push service hands the message, with the app's package as its category, to the receivers that the
	 * manifest declares for it (Robolectric delivers a broadcast only to receivers registered at run time).
	 */
	private static void push(Intent message) throws ReflectiveOperationException {
		// The app package is added as a category so that queryBroadcastReceivers finds the
		// manifest receivers that filter on it.
		Context app = RuntimeEnvironment.getApplication();
		message.addCategory(app.getPackageName());
		// Each matched receiver class is built with its no-argument constructor and gets the
		// intent synchronously, so onReceive has run before push returns.
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(message, 0)) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
					.onReceive(app, message);
		}
	}

	/** A finger drags the scroll view down from its top. */
	private static void pullDown(View scroll) {
		// Every event shares the down time. Moves step y from 120 to 300 by 20 at x 100, each
		// timed y ms after the down, and the up comes at 400 ms at y 300: a 200-pixel drag down.
		long down = SystemClock.uptimeMillis();
		scroll.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 120; y <= 300; y += 20) {
			scroll.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		scroll.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 100, 300, 0));
	}
}
