/*
 * Claims a gift over HTTP as a signed-in user, then opens the page listing it: my gift codes or my
 * orders. On that page the gift's game is downloaded, cancelled through the close icon's dialog
 * and downloaded again until the install intent starts. An observer registered on the
 * DownloadManager2 singleton records every state and progress report, so the test can check the
 * idle state after the cancel and the completed state after the second download. AppStatics is
 * reset around each test, so the saved token and other statics do not carry over.
 */
package com.zendalia.stategy.ui.download;

import static com.zendalia.stategy.ui.download.Screens.await;
import static com.zendalia.stategy.ui.download.Screens.find;
import static com.zendalia.stategy.ui.download.Screens.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.JsonParser;
import com.netease.onmyoji.gl.wx.R;
import com.zendalia.stategy.AppStatics;
import com.zendalia.stategy.Await;
import com.zendalia.stategy.content.download.DownloadInfo;
import com.zendalia.stategy.content.download.DownloadManager2;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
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
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import localserver.ContentServer;

/**
 * Job 4: my gift codes and my orders download the gift's game through DownloadManager2; observers
 * follow it, cancel stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCodeDownloadTest {
	/**
	 * Each test appends to these lists from the observer and reads them in order; the last entry
	 * of states is the latest state.
	 */
	private final List<Integer> states = new ArrayList<Integer>();
	private final List<Integer> progress = new ArrayList<Integer>();
	private final DownloadManager2.DownloadObserver observer = new DownloadManager2.DownloadObserver() {
		@Override
		public void onStateChanged(DownloadInfo info) {
			states.add(info.getDownloadState());
		}

		@Override
		public void onProgressChanged(DownloadInfo info) {
			progress.add(info.getCurrentSize());
		}
	};

	@Before
	public void start() throws Exception {
		AppStatics.reset();
		// The observer is added to the shared manager for this test only and removed in end, so a
		// later test does not keep filling these lists.
		DownloadManager2.getInstance().addObserver(observer);
	}

	@After
	public void end() throws Exception {
		AppStatics.reset();
		DownloadManager2.getInstance().removeObserver(observer);
	}

	@Test
	public void giftCodeGameDownloadsIsCancelledAndDownloadsAgainToTheInstall() throws Exception {
		// The last argument is the expected length in bytes of the file that the install intent
		// points to.
		downloadCancelAndInstall(1, 55, R.id.tv_my_gift_code_download, R.id.pb_mygift_download, R.id.iv_mygift_close,
				262144);
	}

	@Test
	public void orderGameDownloadsIsCancelledAndDownloadsAgainToTheInstall() throws Exception {
		downloadCancelAndInstall(9, 57, R.id.tv_download_game, R.id.pb_dingdan_download, R.id.iv_dingdan_close, 131072);
	}

	/** On the page listing the claimed gift: download, "no" on the close icon's question, download again. */
	private void downloadCancelAndInstall(int giftId, int pageId, final int downloadId, int barId, int closeId,
			long size) throws Exception {
		ActivityController<ReplacFragmentActivity> page = open(giftId, pageId);
		final View screen = page.get().getWindow().getDecorView();
		// The download control may be missing or hidden until the page has loaded the gift, so the
		// wait checks both.
		await(() -> !find(screen, downloadId).isEmpty() && find(screen, downloadId).get(0).getVisibility() == View.VISIBLE);
		View download = find(screen, downloadId).get(0);
		final ProgressBar bar = (ProgressBar) find(screen, barId).get(0);

		// With downloads throttled, the transfer is still running when the close icon is tapped,
		// so "no" on the dialog interrupts it before it ends.
		ContentServer.throttleDownloads(150);
		download.performClick();
		await(() -> bar.getProgress() > 0 && bar.getVisibility() == View.VISIBLE);
		find(screen, closeId).get(0).performClick();
		shownDialog().findViewById(R.id.btn_wife_dialog_no).performClick();
		assertEquals(DownloadManager2.STATE_IDLE, (int) states.get(states.size() - 1));
		assertEquals(View.VISIBLE, download.getVisibility());
		int heard = progress.size();
		// Sixty clock ticks with no new progress report show that the transfer really stopped, not
		// only the view.
		for (int i = 0; i < 60; i++) {
			Await.tick();
		}
		assertEquals(heard, progress.size());
		// The cancelled download may not have reached the install step.
		assertNull(Screens.nextStarted());

		// Downloads are unthrottled, so the second attempt runs to the end and starts the install
		// intent.
		ContentServer.throttleDownloads(0);
		download.performClick();
		Intent install = Screens.awaitStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(size, new File(install.getData().getPath()).length());
		assertTrue(states.contains(DownloadManager2.STATE_COMPLETED));
		assertFalse(progress.isEmpty());
		page.pause().stop().destroy();
	}

	/** Signs in, claims the gift the way the shop does and opens the page (55 gift codes, 57 orders). */
	private static ActivityController<ReplacFragmentActivity> open(int giftId, int page) throws Exception {
		// Signs in through the server's login call and reads info.token from the JSON reply. The
		// same token claims the gift and is then saved as login_token, so the opened page treats
		// the user as signed in.
		String token = JsonParser.parseString(get("api/user/login?telephone=13800138000&password=123456"))
				.getAsJsonObject().getAsJsonObject("info").get("token").getAsString();
		get("api/gift/exchange?gift_id=" + giftId + "&token=" + token);
		PrefsHelper.saveString("login_token", token);
		// The network is set the way HotGameDownloadTest's first steps use it, where no Wi-Fi
		// question appears before a download.
		Screens.network(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplacFragmentActivity.class)
				.putExtra(ReplacFragmentActivity.POSITION_EXTRA, page);
		return Robolectric.buildActivity(ReplacFragmentActivity.class, intent).setup();
	}

	private static String get(String path) throws Exception {
		// The whole response body is read and decoded as UTF-8; the stream is closed by the try
		// block.
		try (InputStream in = new URL(ContentServer.baseUrl() + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
