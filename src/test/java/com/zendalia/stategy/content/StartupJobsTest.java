/*
 * Runs the jobs SplashActivity starts, each on its own, against the local content server and
 * checks what they store. Each job is a processor that finishes after execute returns, so tests
 * wait with Await on a stored preference or a request count before asserting. Activation and the
 * home table job get a store that holds their data and is also, through setCacheStrategy, the
 * check that decides whether to ask the server again. Running them a second time shows that check
 * at work. countRequests tallies ContentServer.received by path for the asked-once assertions.
 */
package com.zendalia.stategy.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonParser;
import com.zendalia.stategy.AppStatics;
import com.zendalia.stategy.Await;
import com.zendalia.stategy.content.active.ActivePrefs;
import com.zendalia.stategy.content.active.ActiveProcessor;
import com.zendalia.stategy.content.game.hometable.ConfigStore;
import com.zendalia.stategy.content.game.hometable.HomeTableChangeProcessor;
import com.zendalia.stategy.content.startup.AppStartProcessor;
import com.zendalia.stategy.ui.activity.SplashActivity;
import com.zendalia.stategy.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStreamReader;

import localserver.ContentServer;

/** What SplashActivity starts: activation, app start config, home table time, installed apps on Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
	private Context app;

	@Before
	public void setUp() throws Exception {
		ContentServer.start(18631);
		ContentServer.reset();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void splashStartsTheReportsAndSendsInstalledAppsOnWifi() throws Exception {
		// AppStatics is reset before the splash run and again after it, bracketing this test.
		AppStatics.reset();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// An active, connected Wi-Fi network, the condition the installed-apps upload is checked
		// under here.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.games.starfarm";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		shadowOf(app.getPackageManager()).installPackage(info);

		// setup drives the activity through create, start and resume.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// Three signals: one activation request, the splash flag stored by the app start job, and
		// an installed-apps upload.
		Await.until(() -> countRequests("api/app/active") == 1 && PrefsHelper.getBoolean("is_splash", false)
				&& ContentServer.lastRequest("api/app/installed") != null);
		assertTrue(ContentServer.lastRequest("api/app/installed").params.get("new_apps")
				.contains("\"package_name\":\"com.example.games.starfarm\""));
		// The activity's lifecycle is ended before the shared state is reset.
		splash.pause().stop().destroy();
		AppStatics.reset();
	}

	@Test
	public void activationIsRecordedOnceAndNotAskedAgain() throws Exception {
		final ActivePrefs prefs = new ActivePrefs(app);
		ActiveProcessor processor = new ActiveProcessor(app, prefs);
		// The same ActivePrefs both records the activation and decides whether another one is
		// needed.
		processor.setCacheStrategy(prefs);
		processor.execute();
		Await.until(() -> prefs.getActiveTime() > 0);
		assertEquals(1, countRequests("api/app/active"));

		ActiveProcessor again = new ActiveProcessor(app, prefs);
		again.setCacheStrategy(prefs);
		again.execute();
		// No request should come, so there is nothing to wait for; a fixed pause lets a stray
		// request land before counting.
		Thread.sleep(300);
		assertEquals(1, countRequests("api/app/active"));
	}

	@Test
	public void appStartConfigIsStoredAndSplashDownloadedOnce() throws Exception {
		new AppStartProcessor(app).execute();
		final SharedPreferences stats = app.getSharedPreferences("hj_Strategy_Statistics_time_setting",
				Context.MODE_PRIVATE);
		// Waits on is_splash, then reads the other values the job stored.
		Await.until(() -> PrefsHelper.getBoolean("is_splash", false));
		assertTrue(stats.getBoolean("hj_Strategy_Statistics_time_setting_report_error_log", false));
		assertEquals(3, stats.getInt("hj_Strategy_Statistics_time_setting_max_request_oneday", 0));
		assertEquals("com.example.games.starfarm",
				stats.getString("hj_Strategy_Statistics_time_setting_game_package", null));
		assertTrue(stats.getString("hj_Strategy_Statistics_time_setting_game_url", "").endsWith(".apk"));
		assertEquals(1, PrefsHelper.getInt("initad", 0));
		// 86400000 ms is 24 hours, stored as the package update interval.
		assertEquals(86400000L, PrefsHelper.getLong("update_package_interval", 0));
		assertTrue(PrefsHelper.getString("openapp_splash_url", "").endsWith("img/splash.png"));
		// The image named by openapp_splash_url is saved under the files directory as splash.png.
		File splash = new File(app.getFilesDir(), "splash.png");
		assertTrue(splash.length() > 0);

		// the same splash address is not fetched again
		new AppStartProcessor(app).execute();
		// Waiting for the second start request, then pausing, gives a repeated download time to
		// show up in the count.
		Await.until(() -> countRequests("api/app/start") == 2);
		Thread.sleep(300);
		assertEquals(1, countRequests("img/splash.png"));
	}

	@Test
	public void homeTableTimeIsStoredThenNotAskedBeforeTheInterval() throws Exception {
		// A one-day interval, so a stored time of now is too recent for another check.
		PrefsHelper.saveLong("update_package_interval", 86400000L);
		ConfigStore store = new ConfigStore(app);
		HomeTableChangeProcessor processor = new HomeTableChangeProcessor(app, store);
		// ConfigStore is both where the time is saved and the cache strategy consulted before
		// asking the server.
		processor.setCacheStrategy(store);
		processor.execute();
		final SharedPreferences settings = app.getSharedPreferences("hj_Strategy_settings", Context.MODE_PRIVATE);
		Await.until(() -> settings.getLong("hj_wanka_upd_localdb_time", 0) > 0);
		// the server answers its seed mtime (seconds), stored in milliseconds
		long mtime = JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/localserver/seed.json"), "UTF-8")).getAsJsonObject().get("mtime").getAsLong();
		// For example, an mtime of 1700000000 s would be stored as 1700000000000 ms.
		assertEquals(mtime * 1000, settings.getLong("hj_wanka_upd_localdb_time", 0));
		// Marks the table as updated just now, so with the one-day interval check returns false.
		settings.edit().putLong("hj_wanka_upd_localdb_time", System.currentTimeMillis()).commit();
		assertFalse(store.check());
	}

	private static int countRequests(String path) {
		int n = 0;
		// Locks the shared list while iterating, since server threads may still be adding
		// requests.
		synchronized (ContentServer.received) {
			for (ContentServer.Received r : ContentServer.received) {
				if (r.path.equals(path)) {
					n++;
				}
			}
		}
		return n;
	}
}
