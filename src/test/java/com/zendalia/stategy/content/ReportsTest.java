/*
 * Checks reports the app sends without waiting for an answer, by letting each processor run and
 * then reading what the local content server recorded. execute returns before the upload is made,
 * so tests first wait with Await on a visible side effect: a saved list, a request path or a
 * preference counter. Only then do they inspect ContentServer.lastRequest. The crash test shares
 * the statistics preferences with the crash handler, which reads and decrements the daily
 * allowance stored there for each report, so its steps must run in order.
 */
package com.zendalia.stategy.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.zendalia.stategy.Await;
import com.zendalia.stategy.content.applist.AppListController;
import com.zendalia.stategy.content.applist.SendInstalledAppProcessor;
import com.zendalia.stategy.content.crash.CrashHandler;
import com.zendalia.stategy.content.game.daystats.DayStatisticsProcessor;
import com.zendalia.stategy.content.game.recstats.RecGameLoadStatisticsProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.ContentServer;

/** Fire-and-forget reports: installed apps, day and game statistics, crash reports. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
	private Context app;

	@Before
	public void setUp() throws Exception {
		ContentServer.start(18631);
		ContentServer.reset();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void installedAppsAreUploadedAndRemembered() throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.games.starfarm";
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		// a label in styled text, as an app may have
		SpannableString label = new SpannableString("星际农场");
		// Bold span over the first two characters; the assertions below expect the uploaded name
		// as plain text.
		label.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, 0);
		info.applicationInfo.nonLocalizedLabel = label;
		// Registers the package with Robolectric's package manager so the processor's scan finds
		// it.
		shadowOf(app.getPackageManager()).installPackage(info);

		new SendInstalledAppProcessor(app).execute();
		// The list kept by AppListController is the signal that the run has finished; only then is
		// the request read.
		Await.until(() -> AppListController.getInstance(app).getAppList().contains("com.example.games.starfarm"));
		ContentServer.Received sent = ContentServer.lastRequest("api/app/installed");
		assertTrue(sent.params.get("new_apps").contains("\"package_name\":\"com.example.games.starfarm\""));
		assertTrue(sent.params.get("new_apps").contains("\"name\":\"星际农场\""));
		// No apps were known before, so nothing counts as removed.
		assertEquals("[]", sent.params.get("removed_apps"));
		// A non-zero success time shows the upload's outcome was recorded in preferences.
		assertTrue(app.getSharedPreferences(AppListController.PREFS_NAME, Context.MODE_PRIVATE)
				.getLong("hj_upapps_succtime", 0) > 0);
	}

	@Test
	public void dayAndGameStatisticsReachTheServer() throws Exception {
		// Both processors run at the same time, so the wait needs both paths before either is
		// read.
		new DayStatisticsProcessor(app, 3).execute();
		// callers pass the package name as source and the source type as game id
		new RecGameLoadStatisticsProcessor(app, "星际农场", "com.example.games.starfarm", 2, 1).execute();
		Await.until(() -> ContentServer.lastRequest("api/stat/day") != null
				&& ContentServer.lastRequest("api/stat/game") != null);
		assertEquals("3", ContentServer.lastRequest("api/stat/day").params.get("type"));
		ContentServer.Received game = ContentServer.lastRequest("api/stat/game");
		assertEquals("星际农场", game.params.get("name"));
		assertEquals("com.example.games.starfarm", game.params.get("source"));
		assertEquals("1", game.params.get("status"));
	}

	@Test
	public void crashIsReportedWithItsTraceAndUsesTheDayAllowance() throws Exception {
		final SharedPreferences prefs = app.getSharedPreferences("hj_Strategy_Statistics_time_setting",
				Context.MODE_PRIVATE);
		// An allowance of two reports for the day: the first crash takes it to 1, the second to 0,
		// and the third sends nothing.
		prefs.edit().putInt("hj_Strategy_Statistics_time_setting_max_request_oneday", 2).commit();
		// The handler is called directly on a fresh instance rather than reached by throwing.
		new CrashHandler(app).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		// The decremented counter is the sign that the report went out.
		Await.until(() -> prefs.getInt("hj_Strategy_Statistics_time_setting_max_request_oneday", 2) == 1);
		ContentServer.Received report = ContentServer.lastRequest("api/app/crash");
		assertEquals("1.4.5", report.params.get("ssp_version"));
		// The body is form text that begins with the exception's toString and goes on to device
		// details such as Android.MODEL.
		assertTrue(report.body.startsWith("error_message=java.lang.IllegalStateException: boom"));
		assertTrue(report.body.contains("Android.MODEL"));

		// with error-log reporting off the report goes out empty; with no allowance left, not at all
		prefs.edit().putBoolean("hj_Strategy_Statistics_time_setting_report_error_log", false).commit();
		new CrashHandler(app).uncaughtException(Thread.currentThread(), new IllegalStateException("again"));
		Await.until(() -> prefs.getInt("hj_Strategy_Statistics_time_setting_max_request_oneday", 1) == 0);
		assertEquals("", ContentServer.lastRequest("api/app/crash").body);
		// The count is taken before the third crash, so any request that crash made would show as
		// growth.
		int sent = ContentServer.received.size();
		new CrashHandler(app).uncaughtException(Thread.currentThread(), new IllegalStateException("third"));
		// A fixed pause, since there is no event to wait on when nothing should happen.
		Thread.sleep(300);
		assertEquals(sent, ContentServer.received.size());
	}
}
