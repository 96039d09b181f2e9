/*
 * Drives the login and gift-code tasks against a local ContentServer on port 18631, which is reset
 * before each test. post sends the phone number and a password through LoginTask and blocks until
 * its callback fills in a result; login parses that result and takes the token from it. The gift
 * test claims the same code three times with that token and checks the answers and the stored
 * score.
 */
package com.zendalia.stategy.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.gson.Gson;
import com.zendalia.stategy.Await;
import com.zendalia.stategy.content.gift.GiftCodeCallback;
import com.zendalia.stategy.content.gift.GiftCodeTask;
import com.zendalia.stategy.content.login.LoginCallback;
import com.zendalia.stategy.content.login.LoginTask;
import com.zendalia.stategy.content.network.RequestHelper;
import com.zendalia.stategy.mode.GiftCodeBean;
import com.zendalia.stategy.mode.LoginErrorBean;
import com.zendalia.stategy.mode.LoginSuccessBean;
import com.zendalia.stategy.util.ApiUrls;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import localserver.ContentServer;

/** Login through LoginTask, then a gift code claim through GiftCodeTask with the token. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndGiftTest {
	private static final String PHONE = "13800138000";
	private Context app;

	@Before
	public void setUp() throws Exception {
		ContentServer.start(18631);
		// Resetting clears the server's claims and scores, so the 480 points and the first-claim
		// answer hold in every run.
		ContentServer.reset();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void loginAnswersTheTokenOrTheReason() throws Exception {
		String token = login("123456");
		// A correct password gives a 32-character token.
		assertEquals(32, token.length());

		String answer = post("654321");
		// A wrong password is answered with a LoginErrorBean whose info holds the server's reason
		// text.
		assertEquals("密码错误", new Gson().fromJson(answer, LoginErrorBean.class).getInfo());
	}

	@Test
	public void giftCodeIsHandedOutOnceAndPointsTaken() throws Exception {
		String token = login("123456");
		// Callbacks can arrive on another thread while Await polls the size from the test thread,
		// so the list is synchronized.
		final List<GiftCodeBean> beans = Collections.synchronizedList(new ArrayList<GiftCodeBean>());
		GiftCodeCallback callback = new GiftCodeCallback() {
			@Override
			public void onSuccess(GiftCodeBean json) {
				beans.add(json);
			}

			@Override
			public void onFailure(String strMsg, int errCode) {
			}
		};
		String url = String.format(ApiUrls.EXCHANGE_GIFT_URL, token, 1);
		new GiftCodeTask(app, url, callback).execute();
		Await.until(() -> beans.size() == 1);
		assertEquals(1, beans.get(0).order_type);
		assertEquals("SF-NEW-0001", beans.get(0).gift_code);
		// The first claim answers order_type 1 with the code and leaves the phone's score at 480;
		// a repeat claim answers order_type 10 and leaves the score unchanged.
		assertEquals(480, ContentServer.score(PHONE));

		new GiftCodeTask(app, url, callback).execute();
		Await.until(() -> beans.size() == 2);
		// already claimed
		assertEquals(10, beans.get(1).order_type);
		assertEquals(480, ContentServer.score(PHONE));

		// the same claim queued on a request helper, whose thread ends when it stops
		RequestHelper helper = new RequestHelper(app);
		GiftCodeTask queued = new GiftCodeTask(app, url, callback);
		queued.setListener(helper);
		queued.execute();
		Await.until(() -> beans.size() == 3);
		// The helper's worker thread is a private field, read by reflection to check that stop
		// ends it.
		Field thread = RequestHelper.class.getDeclaredField("thread");
		thread.setAccessible(true);
		Thread worker = (Thread) thread.get(helper);
		helper.stop();
		// The join is bounded to five seconds, and the assertion fails if the thread is still
		// alive after that.
		worker.join(5000);
		assertFalse(worker.isAlive());
	}

	/** Logs in and returns the token: the last value of the success answer's info. */
	private String login(String password) throws Exception {
		LoginSuccessBean bean = new Gson().fromJson(post(password), LoginSuccessBean.class);
		List<String> values = new ArrayList<String>(bean.getInfo().values());
		// The token is taken as the last value in the info map's iteration order.
		return values.get(values.size() - 1);
	}

	private String post(String password) throws Exception {
		// The one-element array lets the anonymous callback write a result the enclosing method
		// can read back.
		final String[] answer = new String[1];
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(Arrays.asList(
				new BasicNameValuePair("telephone", PHONE), new BasicNameValuePair("password", password)), "UTF-8");
		new LoginTask(app, ApiUrls.LOGIN_URL, entity, new LoginCallback() {
			@Override
			public void onSuccess(String result) {
				answer[0] = result;
			}

			@Override
			public void onFailure(String result, int errCode) {
				// A failure is also recorded, as "failed <code>", so the wait ends and the caller
				// sees the error code.
				answer[0] = "failed " + errCode;
			}
		}).execute();
		Await.until(() -> answer[0] != null);
		return answer[0];
	}
}
