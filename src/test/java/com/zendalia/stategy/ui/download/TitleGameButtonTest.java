package com.zendalia.stategy.ui.download;

import static com.zendalia.stategy.ui.download.Screens.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import com.netease.onmyoji.gl.wx.R;
import com.zendalia.stategy.content.startup.AppStartProcessor;
import com.zendalia.stategy.ui.activity.MainActivity;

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

/**
 * Job 2: the title bar's game button downloads and installs the start config's game (a tap on the
 * progress asks and can let it go on), or starts it once installed.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleGameButtonTest {

	@Before
	public void start() throws Exception {
		Screens.reset();
	}

	@After
	public void end() throws Exception {
		Screens.reset();
	}

	@Test
	public void gameButtonDownloadsAndInstallsTheStoredGameThenStartsIt() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		final SharedPreferences prefs = app.getSharedPreferences("hj_Strategy_Statistics_time_setting",
				Context.MODE_PRIVATE);
		new AppStartProcessor(app).execute();
		await(() -> prefs.getString("hj_Strategy_Statistics_time_setting_game_url", "").length() > 0);
		Screens.network(true);

		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		TextView button = (TextView) main.get().findViewById(R.id.title_right_btn);
		assertEquals("下载游戏", button.getText().toString());
		ContentServer.throttleDownloads(150);
		button.performClick();
		final TextView percent = button;
		await(() -> percent.getText().toString().endsWith("%"));
		// a tap on the progress asks; "download" keeps it going to the whole file
		main.get().findViewById(R.id.pb_main_progress2).performClick();
		Dialog hint = Screens.shownDialog();
		assertEquals("正在下载中，取消将停止下载，是否继续下载？",
				((TextView) hint.findViewById(R.id.tv_wife_hint)).getText().toString());
		Button keep = (Button) hint.findViewById(R.id.btn_wife_dialog_yes);
		assertEquals("下载", keep.getText().toString());
		keep.performClick();
		Intent install = Screens.awaitStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(262144, new File(install.getData().getPath()).length());
		assertEquals("启动游戏", button.getText().toString());
		main.pause().stop().destroy();

		Screens.install("com.example.games.starfarm");
		main = Robolectric.buildActivity(MainActivity.class).setup();
		button = (TextView) main.get().findViewById(R.id.title_right_btn);
		assertEquals("启动游戏", button.getText().toString());
		button.performClick();
		Intent start = Screens.nextStarted();
		assertEquals("com.example.games.starfarm", start.getPackage() != null ? start.getPackage()
				: start.getComponent().getPackageName());
		// the day statistics hear of the download (2) and the start (1)
		await(() -> statTypes().equals("21"));
		main.pause().stop().destroy();
	}

	private static String statTypes() {
		StringBuilder types = new StringBuilder();
		synchronized (ContentServer.received) {
			for (ContentServer.Received r : ContentServer.received) {
				if (r.path.equals("api/stat/day")) {
					types.append(r.params.get("type"));
				}
			}
		}
		return types.toString();
	}
}
