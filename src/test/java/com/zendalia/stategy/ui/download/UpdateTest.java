/*
 * Checks the update flows of MainActivity against the local ContentServer, whose answers a test
 * shapes with ContentServer.set before the activity or config request runs. Two tests open the
 * update dialog from the Me tab through checkFromMeTab: one confirms and follows the download
 * through a single notification to the install intent, and the other expects the up-to-date
 * message without buttons. The third stores a forced update through the start config and checks
 * that the dialog offers no way out but leaving the app. Every test must assign main, since end
 * destroys it unconditionally.
 */
package com.zendalia.stategy.ui.download;

import static com.zendalia.stategy.ui.download.Screens.await;
import static com.zendalia.stategy.ui.download.Screens.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netease.onmyoji.gl.wx.R;
import com.zendalia.stategy.AppStatics;
import com.zendalia.stategy.Await;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.ui.view.dialog.UpdataDialog;
import com.zendalia.stategy.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import localserver.ContentServer;

/** Job 5: the update check from the Me tab and at start; the update downloads with its notification and is installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private ActivityController<MainActivity> main;

	@Before
	public void start() throws Exception {
		AppStatics.reset();
		// Every test runs on Wi-Fi, set before any activity is built.
		Screens.network(true);
	}

	@After
	public void end() throws Exception {
		main.pause().stop().destroy();
		AppStatics.reset();
	}

	@Test
	public void meTabCheckShowsTheNewVersionAndConfirmingDownloadsAndInstallsIt() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		Dialog dialog = checkFromMeTab();
		TextView message = (TextView) dialog.findViewById(R.id.tv_dialog_message);
		// The exact change list from the update answer; every line ends with a newline, the last
		// one included.
		assertEquals("1.新增礼包商城\n2.修复已知问题\n3.优化下载速度\n", message.getText().toString());

		// Slows downloads so the notification is still up when the looper is checked.
		ContentServer.throttleDownloads(100);
		dialog.findViewById(R.id.btn_dialog_yes_updata).performClick();
		final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification stands for the running download.
		await(() -> shadowOf(notifications).size() == 1);
		Intent install = Screens.awaitStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent must point at the whole 163840-byte file.
		assertEquals(163840, new File(install.getData().getPath()).length());
		// The notification is gone by the time the install starts.
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void meTabCheckWithoutNewerVersionSaysSo() throws Exception {
		// With version_code set to 1, the dialog must report that the app is already the latest
		// version.
		ContentServer.set("version_code", 1);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		Dialog dialog = checkFromMeTab();
		assertEquals("已是最新版本", ((TextView) dialog.findViewById(R.id.tv_is_version)).getText().toString());
		// No confirm or cancel buttons are shown in that case.
		assertEquals(View.GONE, dialog.findViewById(R.id.ll_dialog_two_btn).getVisibility());
	}

	@Test
	public void forcedUpdateAtStartCannotBeClosed() throws Exception {
		// compel_update must be set before startConfig, because the flag reaches the app through
		// the stored start config.
		ContentServer.set("compel_update", 1);
		Screens.startConfig();
		// A stored is_compel_update of 1 is the precondition for the forced dialog.
		assertEquals(1, PrefsHelper.getInt("is_compel_update", -1));
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// The dialog appears asynchronously after setup, so the test waits for it.
		await(() -> shownDialog() instanceof UpdataDialog);
		Dialog dialog = shownDialog();
		assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.btn_dialog_yes_updata)).getText().toString());
		assertEquals("退出应用", ((TextView) dialog.findViewById(R.id.btn_dialog_no_updata)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.iv_dilog_close).getVisibility());
		// Not cancelable, so neither back nor an outside touch dismisses it.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.findViewById(R.id.btn_dialog_no_updata).performClick();
		// The only way out closes the activity.
		assertTrue(main.get().isFinishing());
	}

	/**
	 * Selects the Me tab and ticks once so its fragment view exists. It then finds the check row
	 * anywhere under the window's decor view, taps it and waits until an UpdataDialog is showing.
	 */
	private Dialog checkFromMeTab() throws Exception {
		((RadioButton) main.get().findViewById(R.id.rb_me_tab)).setChecked(true);
		Await.tick();
		final View me = main.get().getWindow().getDecorView();
		Screens.first(me, R.id.rl_check_updata).performClick();
		await(() -> shownDialog() instanceof UpdataDialog);
		return shownDialog();
	}
}
