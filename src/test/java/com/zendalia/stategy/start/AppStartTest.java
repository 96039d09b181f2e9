/*
 * Starts the app the way the launcher would and follows it to MainActivity, with the content
 * server on 18631 and the ad server on 18632. The launcher activity is found by querying the
 * package manager for the MAIN/LAUNCHER intent. Each activity started along the way is read from
 * the shadow's started-intent queue and built in turn. The Home tab is ready when it shows the
 * first hot article title, fetched from the server's own home answer. The visible texts and a
 * screen image are then written under target before the final check.
 */
package com.zendalia.stategy.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendalia.stategy.Await;
import com.zendalia.stategy.Shown;
import com.zendalia.stategy.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import localserver.AdServer;
import localserver.ContentServer;

/**
 * The start: runs the app in its host from the manifest's launcher, with the content server and
 * ad server stand-ins on 127.0.0.1. The host creates the application (MyApplication), starts the
 * launcher activity (SplashActivity), follows the activity it starts (MainActivity) and runs the
 * main looper until the Home tab shows the stand-in's home content. Prints the visible texts (also
 * to target/start-screen.txt) and writes the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStartTest {

	@Before
	public void startServers() throws Exception {
		ContentServer.start(18631);
		// The ad server runs too, so ad requests made during start get answers.
		AdServer.start(18632);
	}

	@Test
	public void startReachesMainActivityShowingTheStandInsHomeContent() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// The first match is taken as the launcher.
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
		String launcher = launchers.get(0).activityInfo.name;
		System.out.println("application: " + app.getClass().getName());
		System.out.println("launcher: " + launcher);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher);
		// The launch intent carries the component, as the system would pass it to the activity.
		Activity activity = Robolectric.buildActivity(launcherClass, launch.setClassName(app, launcher))
				.setup().get();

		// Each started activity is created in turn, as the system would, until MainActivity.
		while (!(activity instanceof MainActivity)) {
			final Activity current = activity;
			// Polls until the current activity has started another.
			Await.clocked(20000, () -> shadowOf(current).peekNextStartedActivity() != null);
			// getNextStartedActivity consumes the intent that peekNextStartedActivity only looked
			// at.
			Intent next = shadowOf(current).getNextStartedActivity();
			System.out.println("started: " + next.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> nextClass = (Class<? extends Activity>) Class
					.forName(next.getComponent().getClassName());
			activity = Robolectric.buildActivity(nextClass, next).setup().get();
		}

		String hotTitle = firstHotArticleTitle();
		final View screen = activity.getWindow().getDecorView();
		// The hot title appearing on screen marks that the home content has been loaded and bound.
		Await.clocked(20000, () -> Shown.texts(screen).contains(hotTitle));
		// A little more time for the images to arrive.
		long end = System.currentTimeMillis() + 1500;
		// Await.tick keeps the looper running for 1.5 s so image loads can finish.
		while (System.currentTimeMillis() < end) {
			Await.tick();
		}

		List<String> texts = Shown.texts(screen);
		StringBuilder shown = new StringBuilder("MainActivity shows:\n");
		for (String text : texts) {
			shown.append("  ").append(text).append('\n');
		}
		shown.append("screenshot: target/start-screen.png\n");
		System.out.print(shown);
		// The texts and image are written before the assertion, so they exist even when it fails.
		Files.write(Paths.get("target/start-screen.txt"), shown.toString().getBytes(StandardCharsets.UTF_8));
		writePng(screen, new File("target/start-screen.png"));
		assertTrue(texts.contains(hotTitle));
	}

	/** The first hot article of the stand-in's home answer, the way a user would see it listed. */
	private static String firstHotArticleTitle() throws Exception {
		try (InputStreamReader in = new InputStreamReader(
				new URL(System.getProperty("stategy.api.base") + "api/home").openStream(), "UTF-8")) {
			JsonObject home = JsonParser.parseReader(in).getAsJsonObject();
			return home.getAsJsonArray("hot_article").get(0).getAsJsonObject().get("title").getAsString();
		}
	}

	private static void writePng(View screen, File file) throws Exception {
		// The bitmap matches the decor view's laid-out size; drawing into it relies on the native
		// graphics mode set on the class.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Creates target if it does not exist yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
