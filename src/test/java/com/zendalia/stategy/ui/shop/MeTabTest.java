/*
 * Logs in through the login screen before each test and then drives the Me tab fragment, checking
 * each score change against the local ContentServer. The first test signs in, shares twice and
 * restarts the app to see the day's sign-in remembered. The second opens every entry and dialog,
 * runs an update check and logs out.
 */
package com.zendalia.stategy.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.onmyoji.gl.wx.R;
import com.zendalia.stategy.Await;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.ui.navigation.FragmentFactory;
import com.zendalia.stategy.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import localserver.ContentServer;

/** Job 6: the Me tab logged in: points, daily sign-in, share and its points, about, entries, logout. */
@Config(qualifiers = "w360dp-h2000dp")
public class MeTabTest extends ScreenCase {
	private static final String PHONE = "13800138000";
	private MainActivity main;
	private View me;

	@Before
	public void setUp() throws Exception {
		main = Screens.main();
		me = Screens.tab(main, R.id.rb_me_tab, 4);
		Screens.login(PHONE, "123456");
		// This account starts at 500, and each later step checks its own increment on top of it.
		Screens.waitFor(me, "可用积分 : 500");
	}

	@Test
	public void signInOnceADayThenShareToQqForTheSharePoints() throws Exception {
		assertTrue(Screens.texts(me).contains("账号 : " + PHONE));
		me.findViewById(R.id.tv_sign_in).performClick();
		// Signing in adds 10, from 500 to 510.
		Screens.waitFor(me, "可用积分 : 510");
		assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView())
				.contains("恭喜签到成功获得 10积分\n目前您可用积分为510"));
		assertEquals("已签到", ((TextView) me.findViewById(R.id.tv_sign_in)).getText().toString());
		// After use the sign-in button is relabelled and stops taking clicks.
		assertFalse(me.findViewById(R.id.tv_sign_in).isClickable());

		me.findViewById(R.id.rl_shared).performClick();
		Dialog share = Screens.dialog();
		Screens.tap(share.getWindow().getDecorView(), "QQ");
		// The chosen share target is started as an ACTION_SEND intent from main.
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.tencent.mobileqq", sent.getPackage());
		// Sharing adds 20, from 510 to 530.
		Screens.waitFor(me, "可用积分 : 530");
		assertEquals("分享成功,获取 20 积分", ShadowToast.getTextOfLatestToast());
		// Qzone too; the share points come once a day
		me.findViewById(R.id.rl_shared).performClick();
		Screens.tap(Screens.dialog().getWindow().getDecorView(), "QQ空间");
		assertEquals("com.qzone", shadowOf(main).getNextStartedActivity().getPackage());
		// The second share changes no score text, so the test counts requests first and waits for
		// a new one.
		int shares = ContentServer.received.size();
		Await.until(() -> ContentServer.received.size() > shares);
		// Idle once more so the toast from the response is shown.
		Screens.idle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		// the next start of the app: the stand-in says today's sign-in is done
		main.finish();
		// Clears FragmentFactory's static cache so the new MainActivity builds its tabs afresh
		// instead of reusing the finished one's.
		FragmentFactory.FRAGMENT_CACHE = null;
		MainActivity again = Screens.main();
		View me2 = Screens.tab(again, R.id.rb_me_tab, 4);
		Screens.waitFor(me2, "已签到");
		// The server score stays at 530, so the second share added nothing.
		assertEquals(530, ContentServer.score(PHONE));
	}

	@Test
	public void entriesOpenTheirScreensAndLogoutClearsTheToken() throws Exception {
		// Each pair is an entry view id and the postion extra its started intent must carry.
		int[][] entries = {{R.id.rl_gift, 55}, {R.id.rl_indent, 57}, {R.id.rl_collect, 49},
				{R.id.rl_feedback, 50}, {R.id.tv_integral_explain, 64}};
		for (int[] entry : entries) {
			me.findViewById(entry[0]).performClick();
			// started takes the intent off the queue, so each step sees only the intent its own
			// click produced.
			assertEquals(entry[1], Screens.started(main).getIntExtra("postion", 0));
		}
		me.findViewById(R.id.rl_about).performClick();
		Dialog about = Screens.dialog();
		assertTrue(about.isShowing());
		assertTrue(Screens.texts(about.getWindow().getDecorView()).toString().contains("当前版本："));

		// the manual update check asks the stand-in and shows its answer in a dialog
		Dialog before = Screens.dialog();
		me.findViewById(R.id.rl_check_updata).performClick();
		Await.until(() -> Screens.dialog() != before && Screens.dialog().isShowing());
		assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("发现新版本，是否更新？"));

		me.findViewById(R.id.tv_exit).performClick();
		assertEquals("", PrefsHelper.getString("login_token", ""));
		// Logout empties the token and shows the login button again.
		assertTrue(me.findViewById(R.id.tv_login_button).isShown());
	}
}
