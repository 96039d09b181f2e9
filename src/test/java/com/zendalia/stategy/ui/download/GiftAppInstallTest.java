package com.zendalia.stategy.ui.download;

import static com.zendalia.stategy.ui.download.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;

import com.netease.onmyoji.gl.wx.R;
import com.zendalia.stategy.content.startup.AppStartProcessor;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import localserver.ContentServer;

/** Job 3: the first tap on the assist tab puts the gift app in the download folder and offers its install. */
@RunWith(RobolectricTestRunner.class)
public class GiftAppInstallTest {

	@Before
	public void start() throws Exception {
		Screens.reset();
	}

	@After
	public void end() throws Exception {
		Screens.reset();
	}

	@Test
	public void assistTabOffersTheGiftAppInstallOnce() throws Exception {
		new AppStartProcessor(RuntimeEnvironment.getApplication()).execute();
		await(() -> PrefsHelper.getInt("show_window", -1) == 1);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		RadioButton assist = (RadioButton) main.get().findViewById(R.id.rb_assist_tab);
		assist.setChecked(true);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("海量福利，等你来拿！", Screens.message(dialog));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = Screens.awaitStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(new File(StoragePaths.downloadDir, "HjGiftApp.apk"), apk);
		assertTrue(apk.length() > 0);
		await(() -> ContentServer.lastRequest("api/stat/day") != null);
		assertEquals("4", ContentServer.lastRequest("api/stat/day").params.get("type"));

		// a second tap does not offer it again
		((RadioButton) main.get().findViewById(R.id.rb_home_tab)).setChecked(true);
		assist.setChecked(true);
		for (int i = 0; i < 25; i++) {
			Screens.idle();
		}
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		main.pause().stop().destroy();
	}
}
