package net.cybevex.example;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not part of the test run; README: mvn -B test -Dtest=StartApp): starts the replacement backend,
 * launches the manifest's launcher activity, prints the texts that its screen shows and saves a screenshot as
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		TestServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		Screens.settle(1000);
		System.out.println("Started " + launcher.getName() + "; the screen shows:");
		for (String text : Screens.texts(activity)) {
			System.out.println("  " + text);
		}
		File shot = new File("target/start.png");
		Screens.screenshot(activity, shot);
		System.out.println("Screenshot: " + shot.getAbsolutePath());
	}
}
