/*
 * Drives whole journeys from a logged-in FragActivity: the expert video page, the video and home
 * searches, and the 产检, 体检 and 疫苗 trackers. Each screen is reached by a click, and the intent it
 * starts is used to build the next activity. Server state is set up and checked over
 * TestServer.post, apart from the app: new accounts, a mother's stage and date, and whether an
 * article is collected. The tracker tests share four helpers. stageAsked prepares the account,
 * tickAndDate opens a check row, ticks it and dates it, listed finds the row again, and ticked
 * reads its picture. Due and birth dates are counted from today, so the rows expected move with
 * the calendar.
 */
package net.cybevex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;
import java.time.LocalDate;

import net.cybevex.example.entity.SearchEntity;
import net.cybevex.example.view.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The expert videos, the searches and the check trackers (产检, 体检, 疫苗), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoSearchCheckJobsTest {

	@Before
	public void startServer() throws IOException {
		// Idempotent: the backend.started system property keeps the backend to one start per JVM.
		TestServer.start();
	}

	@Test
	public void anExpertVideoPlaysAndIsLikedCollectedCommentedAndShared() {
		// The account must exist on the server before logIn uses it.
		TestServer.post("/app/user/saveuser.do", "username=13900140001&password=abc123");
		FragActivity tabs = Screens.logIn("13900140001", "abc123");
		// The id stored at login names this user in the server's collection query below.
		String userid = RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getString("userid", "");
		tabs.findViewById(R.id.home_search).performClick();
		Intent open = Screens.click(Screens.next(tabs, SearchTypeActivity.class), R.id.search_type_list, "孕早期要注意什么");
		NewsDeatilActivity video = Robolectric.buildActivity(NewsDeatilActivity.class, open).setup().get();

		VideoView player = (VideoView) video.findViewById(R.id.video_view);
		// The shadow player has no media to read a length from, so one is given before playing.
		shadowOf(player).setDuration(60000);
		video.findViewById(R.id.btn_startPlay).performClick();
		assertTrue(shadowOf(player).getVideoURIString().endsWith("/files/clip.mp4"));

		// another mother liked it: my like adds one, my unlike takes it off again
		TextView likes = (TextView) video.findViewById(R.id.news_detail_collect);
		// "已被3人点赞" gives 3; the like must add one to it and the unlike take it off again.
		int liked = Integer.parseInt(likes.getText().toString().replaceAll("\\D", ""));
		assertTrue(liked > 0);
		video.findViewById(R.id.news_detail_like).performClick();
		Screens.waitUntil(() -> likes.getText().toString().equals("已被" + (liked + 1) + "人点赞"));
		video.findViewById(R.id.news_detail_like).performClick();
		Screens.waitUntil(() -> likes.getText().toString().equals("已被" + liked + "人点赞") && "已取消赞".equals(ShadowToast.getTextOfLatestToast()));

		// the star shows the server's answer: collected, then no more
		View star = video.findViewById(R.id.base_main_top_new_thread);
		// Asks the server directly whether article 501 is collected for this user, so the star's
		// picture is checked against stored state.
		String collected = "wenzhangid=501&userid=" + userid;
		// my_sc_cancle_img is the picture shown while not collected; each click must flip it and
		// the server's answer with it.
		Screens.waitUntil(() -> shadowOf(star.getBackground()).getCreatedFromResId() == R.drawable.my_sc_cancle_img);
		star.performClick();
		Screens.waitUntil(() -> shadowOf(star.getBackground()).getCreatedFromResId() == R.drawable.my_sc_add_img);
		assertEquals("true", TestServer.post("/YanLu/wenzhangshoucang/panduan.do", collected));
		star.performClick();
		Screens.waitUntil(() -> shadowOf(star.getBackground()).getCreatedFromResId() == R.drawable.my_sc_cancle_img);
		assertEquals("false", TestServer.post("/YanLu/wenzhangshoucang/panduan.do", collected));

		EditText comment = (EditText) video.findViewById(R.id.et_comment);
		// An empty comment is refused with a toast and nothing is sent.
		video.findViewById(R.id.btn_commentok).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		comment.setText("讲得很清楚");
		video.findViewById(R.id.btn_commentok).performClick();
		// Tapping the posted comment turns the box into a reply to it, which the hint's "回复："
		// prefix shows.
		Screens.click(video, R.id.lv_comment, "讲得很清楚"); // tapping it answers it
		assertTrue(comment.getHint().toString().startsWith("回复："));
		comment.setText("谢谢大家");
		video.findViewById(R.id.btn_commentok).performClick();
		Screens.click(video, R.id.lv_comment, ":谢谢大家");

		video.findViewById(R.id.mark).performClick();
		// The share button starts a chooser; the wrapped intent in its EXTRA_INTENT carries the
		// link text.
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("/YanLu/zhishiku/videoshare.do?id=501"));

		Intent related = Screens.click(video, R.id.news_detail_about, "孕吐怎么缓解");
		assertEquals(NewsDeatilActivity.class.getName(), related.getComponent().getClassName());
		// The related row opens video 502 on a new detail screen, and the current one finishes.
		assertEquals(502, ((SearchEntity) related.getSerializableExtra("searchEntity")).getId());
		assertTrue(video.isFinishing());
	}

	@Test
	public void keywordsFindVideosAndTheHomeSearchFindsArticlesPostsAndWorks() {
		FragActivity tabs = Screens.logIn("13800000003", "654321");
		tabs.findViewById(R.id.home_search).performClick();
		SearchTypeActivity videos = Screens.next(tabs, SearchTypeActivity.class);
		EditText keyword = (EditText) videos.findViewById(R.id.search_type_edit);
		// With an empty box the button is taken as dictation, which ends in the toast "1" and
		// starts no screen here.
		videos.findViewById(R.id.search_type_voice).performClick(); // nothing typed: dictation, which has no recogniser here
		Screens.waitUntil(() -> "1".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(videos).peekNextStartedActivity());
		keyword.setText("火星");
		videos.findViewById(R.id.search_type_voice).performClick();
		// A keyword with no match gives a toast instead of a result screen.
		Screens.waitUntil(() -> "没有搜索到任何数据,换个关键字再试试吧~".equals(ShadowToast.getTextOfLatestToast()));
		keyword.setText("孕期");
		videos.findViewById(R.id.search_type_voice).performClick();
		Screens.waitUntil(() -> shadowOf(videos).peekNextStartedActivity() != null);
		SearchResultActivity found = Screens.next(videos, SearchResultActivity.class);
		String shown = Screens.text(found.findViewById(R.id.search_result_list));
		// Only titles containing 孕期 are found: 孕吐怎么缓解, present in the data, must stay out.
		assertTrue(shown, shown.contains("孕期运动指导") && shown.contains("孕期失眠怎么办") && !shown.contains("孕吐怎么缓解"));
		keyword.setText("宝宝");
		videos.findViewById(R.id.search_type_voice).performClick();
		Screens.waitUntil(() -> shadowOf(videos).peekNextStartedActivity() != null);
		Intent open = Screens.click(Screens.next(videos, SearchResultActivity.class), R.id.search_result_list, "宝宝湿疹护理");
		NewsDeatilActivity video = Robolectric.buildActivity(NewsDeatilActivity.class, open).setup().get();
		assertTrue(Screens.texts(video).contains("宝宝湿疹护理"));

		// The home page's search entry appears only after its content loads.
		Screens.waitUntil(() -> tabs.findViewById(R.id.home_preparepregnant_search) != null);
		tabs.findViewById(R.id.home_preparepregnant_search).performClick();
		SearchActivity1 search = Screens.next(tabs, SearchActivity1.class);
		EditText text = (EditText) search.findViewById(R.id.et_search_content);
		text.setText("宝宝");
		Intent article = Screens.click(search, R.id.lv_search_left, "怎样给宝宝选奶瓶");
		assertEquals(ActivityMoreInfo.class.getName(), article.getComponent().getClassName());
		// The article screen gets its id as the string "104", not as a number.
		assertEquals("104", article.getStringExtra("id"));
		search.findViewById(R.id.tv_search_lableCenter).performClick();
		// The keyword is typed again after each tab is chosen, before that tab's list is read.
		text.setText("宝宝");
		Intent post = Screens.click(search, R.id.lv_search_center, "宝宝第一次翻身啦");
		assertEquals(MuYing_TieziDetails.class.getName(), post.getComponent().getClassName());
		search.findViewById(R.id.tv_search_lableRight).performClick();
		text.setText("宝宝");
		Intent work = Screens.click(search, R.id.gv_search_right, "2024-03-02"); // its author and time: 周末带宝宝去公园
		MuYing_ms_GC_Details details = Robolectric.buildActivity(MuYing_ms_GC_Details.class, work).setup().get();
		assertTrue(Screens.texts(details).contains("周末带宝宝去公园"));
	}

	@Test
	public void antenatalChecksFollowTheDueDateAndKeepTheirTickAndDate() {
		LocalDate due = LocalDate.now().plusDays(120);
		// tracker is the home button that opens the 产检 list.
		FragActivity tabs = stageAsked("13900140003", R.id.imagebutton7, AntenatalActivity.class, "请先修改状态为已怀孕",
				"zhuangtai=2&huaiyuntime=" + due);
		// the second check falls in week 16
		tickAndDate(tabs, R.id.imagebutton7, AntenatalActivity.class, AntenatalInfoActivity.class,
				due.minusDays(280 - 7 * 16).toString());
	}

	@Test
	public void examsAndVaccinesFollowTheBirthDateAndKeepTheirTickAndDate() {
		// Born 100 days ago: the 3-month exam and the 2-month vaccine rows are labelled "n月龄", two
		// tabs, then the birth date plus n months.
		LocalDate born = LocalDate.now().minusDays(100);
		FragActivity tabs = stageAsked("13900140004", R.id.imagebutton9, VaccineActivity.class, "请先修改状态为已出生",
				"zhuangtai=3&chushengtime=" + born);
		// 体检 and 疫苗 lists both use listview_vaccine, so one helper serves every tracker.
		tickAndDate(tabs, R.id.imagebutton8, PhysicalActivity.class, PhysicalInfoActivity.class, "3月龄\t\t" + born.plusMonths(3));
		tickAndDate(tabs, R.id.imagebutton9, VaccineActivity.class, VaccineInfoActivity.class, "2月龄\t\t" + born.plusMonths(2));
	}

	/** A new mother without dates, whom the tracker asks for her stage; then the server is given her stage and date. */
	private static FragActivity stageAsked(String phone, int tracker, Class<? extends Activity> screen, String asked,
			String stage) {
		TestServer.post("/app/user/saveuser.do", "username=" + phone + "&password=abc123");
		// The account has no stage yet, so opening the tracker only toasts the request; the stage
		// and date are then set on the server.
		FragActivity tabs = Screens.logIn(phone, "abc123");
		Screens.discover(tabs, tracker, screen);
		Screens.waitUntil(() -> asked.equals(ShadowToast.getTextOfLatestToast()));
		TestServer.post("/app/user/update.do", "username=" + phone + "&" + stage);
		return tabs;
	}

	/**
	 * Opens the tracker's check that the row shows, ticks it done (its picture turns to the tick) and picks its date;
	 * the tracker, opened again, lists both.
	 */
	private static void tickAndDate(FragActivity tabs, int tracker, Class<? extends Activity> list,
			Class<? extends Activity> info, String row) {
		// discover reopens the list each time, so it reads the stage just posted.
		Intent open = Screens.click(Screens.discover(tabs, tracker, list), R.id.listview_vaccine, row);
		Activity check = Robolectric.buildActivity(info, open).setup().get();
		ImageButton tick = (ImageButton) check.findViewById(R.id.imagebutton_vaccine_info_choose);
		// The tag "2" marks the loaded, not-done state that the picture check expects before the
		// tap.
		Screens.waitUntil(() -> "2".equals(tick.getTag()));
		assertFalse(ticked(tick));
		tick.performClick();
		assertTrue(ticked(tick));
		check.findViewById(R.id.linearlayout_vaccine_info_inoculation).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(LocalDate.now().getYear(), picker.getDatePicker().getYear()); // it opens on today
		// DatePicker months count from 0, so 4 is May, and the screen shows it unpadded:
		// "2025-5-20".
		picker.updateDate(2025, 4, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TextView date = (TextView) check.findViewById(R.id.textview_vaccine_info_inoculation_date);
		Screens.waitUntil(() -> date.getText().toString().equals("2025-5-20"));
		// The list is opened again to prove that the tick and the date were stored, not just
		// shown.
		assertTrue(ticked(listed(Screens.discover(tabs, tracker, list), "2025-5-20")));
	}

	/** The tick of the tracker's row that shows the text, once it is listed. */
	private static ImageButton listed(Activity checks, String text) {
		AdapterView<?> list = (AdapterView<?>) checks.findViewById(R.id.listview_vaccine);
		// A one-slot array lets the lambda hand the matching row back out.
		View[] row = new View[1];
		Screens.waitUntil(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// A fresh row is built from the adapter on every pass, so the check sees the data
				// as it is now.
				row[0] = list.getAdapter().getView(i, null, list);
				if (Screens.text(row[0]).contains(text)) {
					return true;
				}
			}
			return false;
		});
		return (ImageButton) row[0].findViewById(R.id.imagebutton_vaccine);
	}

	/** Whether the picture shows the green tick. */
	private static boolean ticked(ImageButton tick) {
		// Assumes the tick's drawable is a BitmapDrawable; any other kind fails with a
		// ClassCastException.
		Bitmap picture = ((BitmapDrawable) tick.getDrawable()).getBitmap();
		for (int x = 0; x < picture.getWidth(); x++) {
			for (int y = 0; y < picture.getHeight(); y++) {
				int color = picture.getPixel(x, y);
				// Green must beat red by more than 60: (r 40, g 180) counts, while greys, with g
				// equal to r, never do; blue is ignored.
				if (Color.green(color) > Color.red(color) + 60) {
					return true;
				}
			}
		}
		return false;
	}
}
