/*
 * Opens the feedback and score explanation screens from the Me tab of a fresh MainActivity and
 * checks them against the local ContentServer. Feedback is submitted three times: a form without
 * text and one with a bad phone are each rejected by a toast before any request, then a valid form
 * reaches api/feedback with its three fields. The explanation page URL is fetched over HTTP to
 * show that ContentServer serves it, and the screen's download button hands control back to the
 * main screen.
 */
package com.zendalia.stategy.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.netease.onmyoji.gl.wx.R;
import com.zendalia.stategy.Await;
import com.zendalia.stategy.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import localserver.ContentServer;

/** Jobs 7 and 8: feedback (50) and the score explanation (64), opened from the Me tab. */
public class FeedbackAndScoreExplainTest extends ScreenCase {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = Screens.main();
	}

	/**
	 * Selects the Me tab (factory 4), taps the entry view and opens the activity MainActivity then
	 * started.
	 */
	private Activity openFromMe(int entry) throws Exception {
		Screens.tab(main, R.id.rb_me_tab, 4).findViewById(entry).performClick();
		return Screens.next(main);
	}

	@Test
	public void feedbackSendsTheTextWithQqAndPhone() throws Exception {
		Activity feedback = openFromMe(R.id.rl_feedback);
		Screens.type(feedback, R.id.ed_feedback_qq, "12345678");
		Screens.click(feedback, R.id.tv_feedback_submit);
		// With only the qq field filled, the check fails locally.
		assertEquals("意见或QQ不能为空", ShadowToast.getTextOfLatestToast());
		Screens.type(feedback, R.id.ed_feedback_suggest, "希望多出攻略");
		Screens.type(feedback, R.id.ed_feedback_phone, "12345");
		Screens.click(feedback, R.id.tv_feedback_submit);
		// A five-digit phone also fails validation.
		assertEquals("请输入正确的手机号码或者为空", ShadowToast.getTextOfLatestToast());
		// Neither rejected submit reached the server.
		assertEquals(null, ContentServer.lastRequest("api/feedback"));

		Screens.type(feedback, R.id.ed_feedback_phone, "13800138000");
		Screens.click(feedback, R.id.tv_feedback_submit);
		// Submission is asynchronous, so the test waits for the success toast before reading the
		// request.
		Await.until(() -> "提交成功,感谢您提出的宝贵意见".equals(ShadowToast.getTextOfLatestToast()));
		ContentServer.Received sent = ContentServer.lastRequest("api/feedback");
		assertEquals("希望多出攻略", sent.params.get("suggest"));
		assertEquals("12345678", sent.params.get("qq"));
		assertEquals("13800138000", sent.params.get("phone"));
	}

	@Test
	public void scoreExplanationLoadsTheStandInsPage() throws Exception {
		Activity explain = openFromMe(R.id.tv_integral_explain);
		// The WebView shadow records the URL without loading it, so the page is fetched separately
		// below.
		String url = shadowOf((WebView) explain.findViewById(R.id.wv_scroe_explain)).getLastLoadedUrl();
		assertEquals(ContentServer.baseUrl() + "static/score_explain.html", url);
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		try (InputStream in = page.getInputStream()) {
			// The \A delimiter makes Scanner return the whole stream as one token.
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("积分"));
		}
		// "download" closes the screen and turns the main screen to the recommend tab
		Screens.click(explain, R.id.tv_scroe_explain_download);
		assertTrue(explain.isFinishing());
		assertTrue(((RadioButton) main.findViewById(R.id.rb_recommend_tab)).isChecked());
	}
}
