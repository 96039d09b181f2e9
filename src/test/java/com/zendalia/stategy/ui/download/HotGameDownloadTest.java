/*
 * Runs MainActivity on a 2400 dp tall screen so every hot-game and recommend row is laid out, then
 * downloads a game from the Home tab's hot-games list and from the recommend grid. Each flow is
 * started, shows its progress, is cancelled through the "no" button of the dialog and is started
 * again to the install intent. The download speed and the network kind are switched through
 * ContentServer and Screens between steps. An installed package turns its row into an "open"
 * action that starts the game instead. Rows are looked up by game name on every use, so a view
 * that has been bound again is always found fresh.
 */
package com.zendalia.stategy.ui.download;

import static com.zendalia.stategy.ui.download.Screens.await;
import static com.zendalia.stategy.ui.download.Screens.find;
import static com.zendalia.stategy.ui.download.Screens.first;
import static com.zendalia.stategy.ui.download.Screens.nextStarted;
import static com.zendalia.stategy.ui.download.Screens.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netease.onmyoji.gl.wx.R;
import com.zendalia.stategy.AppStatics;
import com.zendalia.stategy.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import localserver.ContentServer;

/** Job 1: the home screen's hot games download, cancel, download again and install; an installed game opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HotGameDownloadTest {

	@Before
	public void start() throws Exception {
		AppStatics.reset();
	}

	/**
	 * Set by each test when it builds the activity; end destroys it and resets AppStatics for the
	 * next test.
	 */
	private ActivityController<MainActivity> main;

	@After
	public void end() throws Exception {
		main.pause().stop().destroy();
		AppStatics.reset();
	}

	@Test
	public void hotGameDownloadsWithProgressCancelsResumesAndInstalls() throws Exception {
		Screens.network(true);
		// Marking the package as installed makes its row say "打开" and launch the game instead of
		// downloading it.
		Screens.install("com.example.games.cubecraft");
		MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
		final View screen = activity.getWindow().getDecorView();
		// The hot-game rows are filled in once the home data arrives, so the test waits for at
		// least three of them.
		await(() -> find(screen, R.id.ll_home_rec_game).size() >= 3);

		// the installed game says "open" and opens
		View cube = row(screen, "方块工匠");
		assertEquals("打开", ((TextView) cube.findViewById(R.id.tv_home_hot_game_download)).getText().toString());
		cube.performClick();
		Intent open = nextStarted();
		// The launch intent may name the game by package or only through its component, so either
		// one is accepted.
		assertEquals("com.example.games.cubecraft", open.getPackage() != null ? open.getPackage()
				: open.getComponent().getPackageName());

		// a download shows its progress; tapping again asks, "no" stops it
		ContentServer.throttleDownloads(150);
		row(screen, "星际农场").performClick();
		// While downloading, the row's action text becomes a percentage ending in "%".
		await(() -> action(screen, "星际农场").endsWith("%"));
		// the grid binds its rows again; the row keeps its download
		((BaseAdapter) ((GridView) first(screen, R.id.gv_home_hot_game)).getAdapter()).notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(action(screen, "星际农场").endsWith("%"));
		row(screen, "星际农场").performClick();
		Dialog hint = shownDialog();
		TextView stop = (TextView) hint.findViewById(R.id.btn_wife_dialog_no);
		assertEquals("取消", stop.getText().toString());
		stop.performClick();
		assertEquals("下载", action(screen, "星际农场"));
		assertNull(nextStarted());

		// on mobile data the Wi-Fi dialog asks first; "yes" downloads the whole file, then the install
		ContentServer.throttleDownloads(0);
		// Off Wi-Fi, the same tap first shows the mobile-data question, and only its "yes" starts
		// the download.
		Screens.network(false);
		row(screen, "星际农场").performClick();
		Dialog wifi = shownDialog();
		assertEquals("当前不是Wi-Fi网络，下载会消耗手机流量，是否继续下载？",
				((TextView) wifi.findViewById(R.id.tv_wife_hint)).getText().toString());
		assertEquals("下载", ((TextView) wifi.findViewById(R.id.btn_wife_dialog_yes)).getText().toString());
		wifi.findViewById(R.id.btn_wife_dialog_yes).performClick();
		Intent install = Screens.awaitStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file's length must match the whole 262144-byte download, so a partial file
		// fails here.
		assertEquals(262144, new File(install.getData().getPath()).length());
	}

	@Test
	public void recommendGridDownloadsCancelsFromTheCloseIconAndInstalls() throws Exception {
		Screens.network(true);
		MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
		final View screen = activity.getWindow().getDecorView();
		((RadioButton) activity.findViewById(R.id.rb_recommend_tab)).setChecked(true);
		// Checking the radio button switches to the recommend page, whose grid rows appear once
		// loaded.
		await(() -> find(screen, R.id.rl_gameinfo1).size() >= 3);

		ContentServer.throttleDownloads(150);
		final View row = gridRow(screen, "星际农场");
		row.performClick();
		final ProgressBar bar = (ProgressBar) row.findViewById(R.id.pb_recommend_progress);
		await(() -> bar.getProgress() > 0);
		// In the grid, cancelling goes through the row's close icon, not a second tap on the row.
		row.findViewById(R.id.iv_recommend_close).performClick();
		shownDialog().findViewById(R.id.btn_wife_dialog_no).performClick();
		// After "no", the row's download button is visible again and no install has started.
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_recommend_download).getVisibility());
		assertNull(nextStarted());

		ContentServer.throttleDownloads(0);
		gridRow(screen, "星际农场").performClick();
		Intent install = Screens.awaitStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(262144, new File(install.getData().getPath()).length());
	}

	/**
	 * Matches grid rows by the shown game name and fails the test when none matches.
	 */
	private static View gridRow(View screen, String name) {
		for (View row : find(screen, R.id.rl_gameinfo1)) {
			if (name.equals(((TextView) row.findViewById(R.id.tv_recommend_game_name)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no grid row " + name);
	}

	/**
	 * Matches hot-game rows by their title; a missing game fails the test instead of returning
	 * null.
	 */
	private static View row(View screen, String name) {
		for (View row : find(screen, R.id.ll_home_rec_game)) {
			if (name.equals(((TextView) row.findViewById(R.id.tv_home_hot_game_title)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + name);
	}

	private static String action(View screen, String name) {
		// Reads the row's action text, such as "下载", "打开" or a percentage.
		return ((TextView) row(screen, name).findViewById(R.id.tv_home_hot_game_download)).getText().toString();
	}
}
