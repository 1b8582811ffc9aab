/*
 * Follows a first launch from SplashActivity through its four intro pages to the stage choice, and
 * on to FragActivity showing the preparing home. It then checks that a second launch starts
 * ScheduleActivity instead. Each step builds the next activity from the intent the previous one
 * started, as read from its shadow.
 */
package net.cybevex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.cybevex.example.fragment.PreparePregnantFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first launch: the intro pages, the stage choice, the stage's home; a later launch skips the intro. */
@RunWith(RobolectricTestRunner.class)
public class IntroJobTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@Test
	public void firstLaunchShowsTheIntroThenTheChosenStagesHome() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.splashPager);
		View enter = splash.findViewById(R.id.splash_into);
		assertEquals(4, pager.getAdapter().getCount());
		// The enter button stays hidden on pages 0 to 2 and shows only once setCurrentItem has
		// reached the last page, 3.
		for (int page = 1; page < 4; page++) {
			assertEquals(View.GONE, enter.getVisibility());
			pager.setCurrentItem(page);
		}
		assertEquals(View.VISIBLE, enter.getVisibility());

		enter.performClick();
		Intent choose = shadowOf(splash).getNextStartedActivity();
		assertEquals(MuYing_Personage_userinfor_UsaeZT.class.getName(), choose.getComponent().getClassName());
		// Tapping enter both starts the stage choice and finishes the splash.
		assertTrue(splash.isFinishing());

		MuYing_Personage_userinfor_UsaeZT stage = Robolectric.buildActivity(MuYing_Personage_userinfor_UsaeZT.class, choose)
				.setup().get();
		stage.findViewById(R.id.my_user_zhuangtai1).performClick(); // 备孕
		// The stage screen may start FragActivity later than the click, so it is polled with peek
		// before the intent is taken.
		Screens.waitUntil(() -> shadowOf(stage).peekNextStartedActivity() != null);
		Intent home = shadowOf(stage).getNextStartedActivity();
		assertEquals(FragActivity.class.getName(), home.getComponent().getClassName());

		FragActivity tabs = Robolectric.buildActivity(FragActivity.class, home).setup().get();
		Screens.waitUntil(() -> tabs.getSupportFragmentManager()
				.findFragmentById(R.id.myfragmentRoot) instanceof PreparePregnantFragment);

		// the next launch of the same version goes through the schedule screen instead of the intro
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// What the first launch stored is still there within this test, so the new splash goes
		// straight to the schedule screen.
		assertEquals(ScheduleActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
