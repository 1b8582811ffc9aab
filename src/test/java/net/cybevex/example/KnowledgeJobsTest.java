/*
 * Runs the knowledge screens against TestServer. Each test registers or logs in a user, reaches a
 * screen from the home with tap() or Screens.discover, opens a list row with open(), and checks
 * what the opened screen shows. A collect icon is checked by the drawable resource it was created
 * from, and collected() then asks the server whether the state was stored for that user id. For
 * comments, text is typed and sent, the new row tapped and answered. Shares are read from the
 * chooser intent, and some shared links are fetched to check the page behind them.
 */
package net.cybevex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The knowledge jobs: care articles, tips, recommendations, month lists, knowledge base, videos, pictures, foods. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeJobsTest {

	@Before
	public void startServer() throws IOException {
		TestServer.start();
	}

	@Test
	public void careArticlesAreCollectedAndUncollectedInOneTapEach() {
		// register returns the user id parsed from the login reply; the fields after the password
		// set the stage and its date, so each user lands on a different home.
		String pregnant = register("13900130001", "&zhuangtai=2&huaiyuntime=" + LocalDate.now().plusDays(100));
		FragActivity home = Screens.logIn("13900130001", "abc123");
		// From the pregnant home, rl_mother opens the mother list; article 202 is collected and
		// then uncollected, and the server confirms each step.
		Activity list = tap(home, R.id.rl_mother, FutureMotherListActivity.class);
		Activity article = collectAndUncollect(pregnant, list, "准妈妈怎样控制体重", BabycareDeatilActivity.class, 202);
		article.findViewById(R.id.imagebutton_share).performClick();
		assertTrue(shared().endsWith("/app/babycare/share.do?id=202"));

		String born = register("13900130002", "&zhuangtai=3&chushengtime=" + LocalDate.now().minusDays(40));
		list = tap(Screens.logIn("13900130002", "abc123"), R.id.rl_father, FatherListActivity.class);
		article = open(list, R.id.allv_commom, "宝爸陪玩小游戏", BabycareDeatilActivity.class);
		// The father article is collected only once, so the server answers true for id 208.
		collect(article, R.id.imagebutton_collect, R.drawable.my_sc_cancle_img, R.drawable.icon_collect_d);
		assertEquals("true", collected(born, 208));
	}

	@Test
	public void tipsOfACategoryAreReadAndCollected() {
		String preparing = register("13900130003", "&zhuangtai=1");
		FragActivity home = Screens.logIn("13900130003", "abc123");
		Activity tips = open(tap(home, R.id.rl_nantips, NanTipsSortActivity.class), R.id.lv_sort, "饮食营养",
				NanTipsListActivity.class);
		Screens.waitUntil(() -> Screens.texts(tips).contains("男性备孕多吃蔬果"));
		// the men's tips of that category only
		assertTrue(Screens.texts(tips).contains("男性备孕戒烟戒酒"));
		// A men's tip of another category must be absent, so the list holds only the tapped
		// category.
		assertFalse(Screens.texts(tips).contains("男性备孕少熬夜"));

		Activity list = open(tap(home, R.id.rl_nvtips, NvTipsSortActivity.class), R.id.lv_sort, "饮食营养",
				NvTipsListActivity.class);
		// The women's tip 308 goes through the same collect-then-uncollect cycle as the care
		// articles.
		collectAndUncollect(preparing, list, "女性备孕补充叶酸", BeiyunDeatilActivity.class, 308);
	}

	@Test
	public void mothersRecommendationsOfTwoStagesAreReadAndCollected() {
		String preparing = register("13900130004", "&zhuangtai=1");
		Activity list = tap(Screens.logIn("13900130004", "abc123"), R.id.rl_goodmothertips,
				GoodMotherRecommendListActivity.class);
		collectAndUncollect(preparing, list, "备孕期怎样补叶酸", GoodMotherRecommendDeatilActivity.class, 402);
		// The preparing user's list lacks the born stage's recommendation, so the list follows the
		// user's stage.
		assertFalse(Screens.texts(list).contains("宝宝夜醒怎么办"));

		String born = register("13900130005", "&zhuangtai=3&chushengtime=" + LocalDate.now().minusDays(40));
		list = tap(Screens.logIn("13900130005", "abc123"), R.id.rl_goodmothertips, GoodMotherRecommendListActivity.class);
		Activity article = open(list, R.id.allv_commom, "宝宝夜醒怎么办", GoodMotherRecommendDeatilActivity.class);
		// A born user collects article 406 once, and the server then answers true.
		collect(article, R.id.imagebutton_collect, R.drawable.my_sc_cancle_img, R.drawable.icon_collect_d);
		assertEquals("true", collected(born, 406));
	}

	@Test
	public void doubtsAndRumoursOpenTheirArticleWithItsPictureAndShareIt() throws IOException {
		FragActivity home = Screens.logIn("13800000001", "123456");
		Activity doubts = tap(home, R.id.linearlayout_pregnant_doubt, DoubtActivity.class);
		// Both doubts and rumours open ArticleInfoActivity; the WebView's last loaded URL and the
		// imgurl extra tie the screen to the tapped row.
		Activity article = open(doubts, R.id.stickylistheaderslistview, "宝宝总打嗝怎么办", ArticleInfoActivity.class);
		assertEquals("http://203.0.113.10:8080/YanLu/jieyi/list.do?id=62",
				shadowOf((WebView) article.findViewById(R.id.webview_article_info)).getLastLoadedUrl());
		assertTrue(article.getIntent().getStringExtra("imgurl").endsWith("/files/pic2.png"));
		article.findViewById(R.id.imagebutton_share).performClick();
		// page() fetches the shared link from TestServer and checks that the title is in the page.
		assertTrue(page(shared()).contains("宝宝总打嗝怎么办"));

		Activity rumours = tap(home, R.id.linearlayout_pregnant_Rumour, RefuteRumourActivity.class);
		article = open(rumours, R.id.stickylistheaderslistview, "满月要剃胎毛？", ArticleInfoActivity.class);
		assertEquals("http://203.0.113.10:8080/api/piyao/list.do?id=73",
				shadowOf((WebView) article.findViewById(R.id.webview_article_info)).getLastLoadedUrl());
		assertTrue(article.getIntent().getStringExtra("imgurl").endsWith("/files/pic3.png"));
		article.findViewById(R.id.imagebutton_share).performClick();
		String link = shared();
		// The rumour's share link uses another path than the page its WebView loaded.
		assertTrue(link.endsWith("/YanLu/zhishiku/wordsshare.do?id=73"));
		assertTrue(page(link).contains("满月要剃胎毛？"));
	}

	@Test
	public void theMonthListsMarkTheEntryOfTheBabysAge() {
		// the shipped born user's baby is 100 days old: 3 months and 10 days
		FragActivity home = Screens.logIn("13800000002", "123456");
		// marked() returns the rows whose tag is enabled; each list must mark exactly the one
		// entry for the baby's age.
		assertEquals(Arrays.asList("宝宝湿疹"),
				marked(tap(home, R.id.linearlayout_born_abnormal, BabyAbnormalActivity.class)));
		assertEquals(Arrays.asList("米汤"), marked(tap(home, R.id.linearlayout_born_assisted, AssistedFoodActivity.class)));
		assertEquals(Arrays.asList("追视训练"),
				marked(tap(home, R.id.linearlayout_born_education, EarlyEducationActivity.class)));
	}

	@Test
	public void aKnowledgeArticleIsCollectedUncollectedAndShared() {
		String reader = register("13900130006", "&zhuangtai=2&huaiyuntime=" + LocalDate.now().plusDays(100));
		Activity list = tap(Screens.logIn("13900130006", "abc123"), R.id.l1, ActivityMore.class);
		Activity article = open(list, R.id.allv_commom, "叶酸该吃多久", ActivityMoreInfo.class);
		// Waits for the expert line so the article has loaded before its icon is tapped.
		Screens.waitUntil(() -> Screens.texts(article).contains("指导专家：营养科专家"));
		// Here my_sc_cancle_img is the uncollected icon and my_sc_add_img the collected one; the
		// second call taps back, and the server then answers false.
		collect(article, R.id.base_main_top_new_thread, R.drawable.my_sc_cancle_img, R.drawable.my_sc_add_img);
		assertEquals("true", collected(reader, 102));
		collect(article, R.id.base_main_top_new_thread, R.drawable.my_sc_add_img, R.drawable.my_sc_cancle_img);
		assertEquals("false", collected(reader, 102));
		article.findViewById(R.id.imagebutton_share).performClick();
		assertTrue(shared().endsWith("/Portal/zhishiku/wordsshare.do?id=102"));
	}

	@Test
	public void aLaughVideoIsLikedCollectedCommentedAndAnswered() {
		// The nickname is URL-encoded in UTF-8 for the form body; answer() later expects it in the
		// reply hint and in the reply row.
		register("13900130007", "&zhuangtai=1&nicheng=" + URLEncoder.encode("柠檬妈妈", StandardCharsets.UTF_8));
		FragActivity home = Screens.logIn("13900130007", "abc123");
		Activity list = Screens.discover(home, R.id.imagebutton3, ActivityStickFigures.class);
		Activity video = open(list, R.id.allv_commom, "宝宝吃柠檬", ActivityFiguresInfo.class);
		TextView likes = (TextView) video.findViewById(R.id.textview_like);
		TextView collects = (TextView) video.findViewById(R.id.textview_collect);
		// The counts are parsed only after the collect label has its final suffix, so both numbers
		// have loaded.
		Screens.waitUntil(() -> collects.getText().toString().endsWith("人收藏"));
		int liked = count(likes);
		int collected = count(collects);
		video.findViewById(R.id.btn_like).performClick();
		Screens.waitUntil(() -> count(likes) == liked + 1);
		video.findViewById(R.id.btn_collect).performClick();
		Screens.waitUntil(() -> count(collects) == collected + 1);

		// An empty comment is refused with a toast, checked before a real comment is sent.
		comment(video, R.id.edittext, R.id.btn, "");
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		comment(video, R.id.edittext, R.id.btn, "酸得好可爱");
		answer(video, R.id.listview, R.id.edittext, R.id.btn, "酸得好可爱");
	}

	@Test
	public void aPictureArticleShowsItsPictureIsCommentedAnsweredAndCollected() {
		String reader = register("13900130008", "&zhuangtai=1&nicheng=" + URLEncoder.encode("柠檬妈妈", StandardCharsets.UTF_8));
		Activity list = tap(Screens.logIn("13900130008", "abc123"), R.id.l123, ActivityPics.class);
		Activity article = open(list, R.id.allv_commom, "图解拍嗝方法", ActivityPicsInfo.class);
		ViewGroup picture = (ViewGroup) article.findViewById(R.id.linearlayout);
		// The picture container gets children only once the article's picture is loaded.
		Screens.waitUntil(() -> picture.getChildCount() > 0);

		comment(article, R.id.et_comment, R.id.btn_commentok, "");
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		comment(article, R.id.et_comment, R.id.btn_commentok, "拍嗝学会了");
		answer(article, R.id.lv_comment, R.id.et_comment, R.id.btn_commentok, "拍嗝学会了");

		collect(article, R.id.base_main_top_new_thread, R.drawable.my_sc_cancle_img, R.drawable.my_sc_add_img);
		assertEquals("true", collected(reader, 602));
	}

	@Test
	public void foodsShowTheirVerdictsPerStageAndRecipesTheirIngredients() {
		FragActivity home = Screens.logIn("13800000003", "654321");
		Activity foods = Screens.discover(home, R.id.imagebutton5, ActivityCanEat.class);
		// nursing, pregnancy, confinement, baby
		assertEquals("可以不宜不宜不宜", verdicts(open(foods, R.id.allv_commom, "螃蟹", ActivityCanEatInfo.class)));
		assertEquals("可以可以可以可以", verdicts(open(foods, R.id.allv_commom, "苹果", ActivityCanEatInfo.class)));

		Activity recipes = tap(home, R.id.imagebutton6, ActivityNutrition.class);
		Activity recipe = open(recipes, R.id.allv_commom, "番茄炒蛋", ActivityNutritionInfo.class);
		Screens.waitUntil(() -> Screens.texts(recipe).contains("番茄 2个"));
		assertTrue(Screens.texts(recipe).containsAll(Arrays.asList("鸡蛋 3个", "盐 少许", "葱 1根")));
	}

	/** Writes a comment (or, once a comment is tapped, a reply) and sends it. */
	private static void comment(Activity screen, int field, int send, String text) {
		((EditText) screen.findViewById(field)).setText(text);
		screen.findViewById(send).performClick();
	}

	/** Waits for the comment, taps it, replies to it and waits for the reply under it. */
	private static void answer(Activity screen, int comments, int field, int send, String comment) {
		// The list is polled because the new comment appears only after the send's reply.
		ListView list = (ListView) screen.findViewById(comments);
		Screens.waitUntil(() -> row(list, comment) != null);
		row(list, comment).performClick();
		// Tapping a comment turns the field into a reply to its author, whose nickname appears in
		// the hint.
		assertEquals("回复：柠檬妈妈", ((EditText) screen.findViewById(field)).getHint().toString());
		comment(screen, field, send, "谢谢");
		// The reply row shows the nickname, a colon and the reply text.
		Screens.waitUntil(() -> Screens.texts(screen).contains("柠檬妈妈:谢谢"));
	}

	private static int count(TextView text) {
		// Drops every non-digit, so a label with 12 followed by words reads 12; a text with no
		// digits makes parseInt throw NumberFormatException.
		return Integer.parseInt(text.getText().toString().replaceAll("\\D", ""));
	}

	/** The rows of a month list whose tag is marked; a marked tag has another colour than the rest. */
	private static List<String> marked(Activity screen) {
		StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(R.id.stickylistheaderslistview);
		Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<String> marked = new ArrayList<String>();
		// colours[0] keeps the colour of the last unmarked tag and colours[1] that of the last
		// marked one; either stays 0 if no such row exists.
		int[] colours = new int[2];
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built from the adapter against the wrapped ListView, so every position is
			// read, not only the laid-out ones.
			View row = list.getAdapter().getView(i, null, list.getWrappedList());
			TextView tag = (TextView) row.findViewById(R.id.textview_sticky_item_tag);
			if (tag.isEnabled()) {
				marked.add(((TextView) row.findViewById(R.id.textview_sticky_item_content)).getText().toString());
			}
			colours[tag.isEnabled() ? 1 : 0] = tag.getCurrentTextColor();
		}
		// Only equal colours fail; if a list has no marked row, colours[1] stays 0 and any nonzero
		// colour passes.
		assertNotEquals(colours[0], colours[1]);
		return marked;
	}

	/** Whether the food suits each stage, as the food's screen shows it. */
	private static String verdicts(Activity food) {
		// Keeps only the verdict texts, in screen order, joined without separators.
		Supplier<String> shown = () -> Screens.texts(food).stream().filter(t -> t.equals("可以") || t.equals("不宜"))
				.collect(Collectors.joining());
		Screens.waitUntil(() -> shown.get().length() == 8);
		return shown.get();
	}

	/** Registers a user with the given fields and answers its id. */
	private static String register(String phone, String fields) {
		TestServer.post("/app/user/saveuser.do", "username=" + phone + "&password=abc123" + fields);
		String user = TestServer.post("/app/user/list.do", "username=" + phone + "&password=abc123");
		// Greedy .* makes the regex keep the digits after the last userid key, quoted or not:
		// "userid":"57" gives 57. If there is no match, the whole reply comes back unchanged.
		return user.replaceAll("(?s).*\"userid\":\"?(\\d+).*", "$1");
	}

	private static String collected(String userid, int article) {
		// The server answers true or false as text, for whether this user has collected this
		// article.
		return TestServer.post("/YanLu/wenzhangshoucang/panduan.do", "userid=" + userid + "&wenzhangid=" + article);
	}


	/** Taps a view of the home once its page is there and opens the screen that it starts. */
	private static <T extends Activity> T tap(FragActivity home, int id, Class<T> screen) {
		// The view may not exist yet while the home's fragment loads, so it is polled before the
		// click.
		Screens.waitUntil(() -> home.findViewById(id) != null);
		home.findViewById(id).performClick();
		return Screens.next(home, screen);
	}

	/** Waits for the list's row that shows the text, taps it and opens the screen that it starts. */
	private static <T extends Activity> T open(Activity list, int listId, String text, Class<T> screen) {
		View view = list.findViewById(listId);
		// A sticky-header list wraps a plain ListView, and the search and the item click both use
		// that inner list.
		AdapterView<?> rows = view instanceof StickyListHeadersListView ? ((StickyListHeadersListView) view).getWrappedList()
				: (AdapterView<?>) view;
		Screens.waitUntil(() -> row(rows, text) != null);
		View row = row(rows, text);
		// a row that handles its own tap, else the list's
		if (!row.performClick()) {
			// Goes to the list's OnItemClickListener with the row's position; the id passed is
			// always 0.
			rows.performItemClick(row, rows.getPositionForView(row), 0);
		}
		return Screens.next(list, screen);
	}

	/** The list's row that shows the text, or null. */
	private static View row(AdapterView<?> rows, String text) {
		// Only laid-out children are searched, so the row must be on screen.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (shows(rows.getChildAt(i), text)) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}

	private static boolean shows(View view, String text) {
		// Depth-first: any descendant TextView whose text equals the given text exactly is a
		// match.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return view instanceof TextView && text.equals(((TextView) view).getText().toString());
	}

	/**
	 * Opens the list's article and collects it in one tap; opens it again and uncollects it in one tap.
	 * Answers the article.
	 */
	private static Activity collectAndUncollect(String userid, Activity list, String title,
			Class<? extends Activity> screen, int id) {
		// First open: my_sc_cancle_img to icon_collect_d. A fresh open of the same row must start
		// at icon_collect_d read back from the server, then goes to icon_collect_u.
		collect(open(list, R.id.allv_commom, title, screen), R.id.imagebutton_collect, R.drawable.my_sc_cancle_img,
				R.drawable.icon_collect_d);
		assertEquals("true", collected(userid, id));
		Activity article = open(list, R.id.allv_commom, title, screen);
		collect(article, R.id.imagebutton_collect, R.drawable.icon_collect_d, R.drawable.icon_collect_u);
		assertEquals("false", collected(userid, id));
		return article;
	}

	/** Waits for the collect icon to show the first state, taps it and waits for the second. */
	private static void collect(Activity article, int button, int before, int after) {
		ImageView icon = (ImageView) article.findViewById(button);
		// The icon gets its first state only after the article loads, so it is waited for before
		// the tap.
		Screens.waitUntil(() -> shows(icon, before));
		icon.performClick();
		Screens.waitUntil(() -> shows(icon, after));
	}

	/** Whether the icon shows the drawable, as its image or its background. */
	private static boolean shows(ImageView icon, int drawable) {
		// Some screens set the icon as a background and others as an image, and a match on either
		// counts.
		return icon.getBackground() != null && shadowOf(icon.getBackground()).getCreatedFromResId() == drawable
				|| icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == drawable;
	}

	/** The page that a shared text's link opens. */
	private static String page(String sharedText) throws IOException {
		// The link starts at the first http in the shared text; anything before it, such as a
		// title, is dropped.
		return new String(new URL(sharedText.substring(sharedText.indexOf("http"))).openStream().readAllBytes(),
				StandardCharsets.UTF_8);
	}

	/** The text that the last share handed to the share chooser. */
	private static String shared() {
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The chooser wraps the share intent in EXTRA_INTENT, and that intent's EXTRA_TEXT holds
		// the text with the link.
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}
}
