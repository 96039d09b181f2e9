/*
 * Drives MainActivity under Robolectric against the local ContentServer to check two flows: the
 * title bar's game button and the one-time gift app offer on the assist tab. Each test starts from
 * reset statics and a stored start config, so the game button already has a URL to fetch.
 * Screens.await runs the main looper while background work finishes. The first test follows one
 * button from download through progress to start, checking that both events reach the day
 * statistics in order. The second checks that the install offer appears on the first selection of
 * the tab only.
 */
package com.zendalia.stategy.ui.download;

import static com.zendalia.stategy.ui.download.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netease.onmyoji.gl.wx.R;
import com.zendalia.stategy.AppStatics;
import com.zendalia.stategy.Await;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import localserver.ContentServer;

/**
 * Jobs 2 and 3 on MainActivity after the start config: the title bar's game button downloads and
 * installs the config's game (a tap on the progress asks and can let it go on) or starts it once
 * installed; the first tap on the assist tab puts the gift app in the download folder and offers
 * its install.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDownloadTest {

	@Before
	public void start() throws Exception {
		// The reset must come before startConfig, because startConfig stores the game URL the
		// button needs and a later reset would run after it.
		AppStatics.reset();
		Screens.startConfig();
	}

	@After
	public void end() throws Exception {
		// Reset again so statics left by this test's activity do not carry into the next test.
		AppStatics.reset();
	}

	@Test
	public void gameButtonDownloadsAndInstallsTheStoredGameThenStartsIt() throws Exception {
		// The download test needs a connected active network, and Wi-Fi is chosen here;
		// network(false) would make it mobile data.
		Screens.network(true);

		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		TextView button = (TextView) main.get().findViewById(R.id.title_right_btn);
		assertEquals("下载游戏", button.getText().toString());
		// Slows served downloads so the button stays on a percentage long enough to tap the
		// progress bar before the file completes.
		ContentServer.throttleDownloads(150);
		button.performClick();
		final TextView percent = button;
		// A text ending in % shows that the download has begun and reported progress.
		await(() -> percent.getText().toString().endsWith("%"));
		// a tap on the progress asks; "download" keeps it going to the whole file
		main.get().findViewById(R.id.pb_main_progress2).performClick();
		Dialog hint = Screens.shownDialog();
		assertEquals("正在下载中，取消将停止下载，是否继续下载？",
				((TextView) hint.findViewById(R.id.tv_wife_hint)).getText().toString());
		Button keep = (Button) hint.findViewById(R.id.btn_wife_dialog_yes);
		assertEquals("下载", keep.getText().toString());
		keep.performClick();
		// The install intent comes only after the download ends, and its APK must hold all 262144
		// bytes, so the tap on the progress did not cut the download short.
		Intent install = Screens.awaitStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(262144, new File(install.getData().getPath()).length());
		// The label turns to the start text as soon as the file is there, before the package is
		// installed.
		assertEquals("启动游戏", button.getText().toString());

		// once installed, the same button starts the game
		Screens.install("com.example.games.starfarm");
		button.performClick();
		Intent start = Screens.nextStarted();
		// Accepts either an explicit package or a component, whichever way the launch intent was
		// built.
		assertEquals("com.example.games.starfarm", start.getPackage() != null ? start.getPackage()
				: start.getComponent().getPackageName());
		// the day statistics hear of the download (2) and the start (1)
		await(() -> statTypes().equals("21"));
		// Destroying and rebuilding the activity checks that the start label survives a restart
		// and is not just the old button's state.
		main.pause().stop().destroy();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("启动游戏", ((TextView) main.get().findViewById(R.id.title_right_btn)).getText().toString());
		main.pause().stop().destroy();
	}

	/**
	 * Joins the type param of every recorded day statistics request in arrival order; a download
	 * then a start gives "21", and other paths are skipped.
	 */
	private static String statTypes() {
		StringBuilder types = new StringBuilder();
		// The shared list is locked during the loop so requests recorded meanwhile cannot change
		// it mid-iteration.
		synchronized (ContentServer.received) {
			for (ContentServer.Received r : ContentServer.received) {
				if (r.path.equals("api/stat/day")) {
					types.append(r.params.get("type"));
				}
			}
		}
		return types.toString();
	}

	@Test
	public void assistTabOffersTheGiftAppInstallOnce() throws Exception {
		// Precondition: the stored start config must already hold show_window as 1 before the tab
		// is opened.
		assertEquals(1, PrefsHelper.getInt("show_window", -1));
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		RadioButton assist = (RadioButton) main.get().findViewById(R.id.rb_assist_tab);
		assist.setChecked(true);
		// The offer is an AlertDialog shown asynchronously, so the looper runs until Robolectric
		// records one.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("海量福利，等你来拿！", Screens.message(dialog));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = Screens.awaitStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// File equality compares paths, so the APK must be named HjGiftApp.apk directly in
		// StoragePaths.downloadDir.
		assertEquals(new File(StoragePaths.downloadDir, "HjGiftApp.apk"), apk);
		assertTrue(apk.length() > 0);
		// The statistic can arrive after the install intent, so it is awaited before its type is
		// checked for 4.
		await(() -> ContentServer.lastRequest("api/stat/day") != null);
		assertEquals("4", ContentServer.lastRequest("api/stat/day").params.get("type"));

		// a second tap does not offer it again
		((RadioButton) main.get().findViewById(R.id.rb_home_tab)).setChecked(true);
		// Going to home and back selects the assist tab a second time.
		assist.setChecked(true);
		// With nothing to wait for, the looper is advanced 25 ticks so a second dialog would have
		// time to appear.
		for (int i = 0; i < 25; i++) {
			Await.tick();
		}
		// assertSame proves that the latest alert is still the first dialog object, so no new one
		// was built.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		main.pause().stop().destroy();
	}
}
