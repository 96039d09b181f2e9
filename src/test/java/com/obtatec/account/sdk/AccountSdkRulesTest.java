/*
 * Checks, one rule per test, how the SDK reads its answers. It covers login results handed back
 * through AssistActivity, account-status JSON parsed by GetLoginInfoTask, bind-phone result codes
 * routed through the static listener map, and the SDK version lookup. Unlike the example tests,
 * setUp leaves Robolectric's activity checks off, so started screens are only recorded and can be
 * replayed by hand.
 */
package com.obtatec.account.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.GetLoginInfoTask;
import com.obtatec.account.sdk.vo.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The rules the account jobs rest on: how answers from the screens and the service are read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSdkRulesTest {
	private Application app;
	private GioneeAccount account;
	/**
	 * Each test appends plain strings and compares the list's toString, so both order and count
	 * matter.
	 */
	private final List<String> answers = new ArrayList<String>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		GioneeAccount.GioneeAccountBaseListenerMap.clear();
		GioneeAccount.inite(app);
		account = GioneeAccount.getInstance(app);
	}

	/** The login screen's result: its accountStatus JSON becomes a phone login, else a cancel. */
	@Test
	public void loginScreenResultIsReadIntoAPhoneLogin() {
		// Valid JSON yields a phone login built from user_id, tel_no and token, with the number as
		// the name: "onSucess Phone u1 13800000000 t1".
		login(Activity.RESULT_OK, "{\"user_id\":\"u1\",\"tel_no\":\"13800000000\",\"token\":\"t1\"}");
		// Unparsable JSON, even with RESULT_OK, is read as a cancel with a null value.
		login(Activity.RESULT_OK, "not json");
		login(Activity.RESULT_CANCELED, null);
		assertEquals("[onSucess Phone u1 13800000000 t1, onCancel null, onCancel null]",
				answers.toString());
	}

	/**
	 * The account status JSON picks the listener and the name field by account type; no type, no
	 * answer; no JSON, an error.
	 */
	@Test
	public void accountStatusPicksTheLoginKind() {
		// Eight inputs give seven answers: the JSON with only user_id has no account_type and
		// produces nothing, while "{" and null each give error.
		String[] statuses = {"{\"status\":\"unlogin\"}",
				"{\"account_type\":\"weibo\",\"user_id\":\"u\",\"nick_name\":\"wb\"}",
				"{\"account_type\":\"qq\",\"user_id\":\"u\",\"nick_name\":\"q\",\"tel_no\":\"1\"}",
				"{\"account_type\":\"email\",\"user_id\":\"u\",\"ul_pri_displayname\":\"a@b\"}",
				"{\"account_type\":\"other\",\"user_id\":\"u\",\"nick_name\":\"n\"}",
				"{\"user_id\":\"u\"}", "{", null};
		for (String status : statuses) {
			// Names come from nick_name for the weibo, qq and other types and from
			// ul_pri_displayname for email; an unlisted type such as "other" goes to
			// onUnKownLogin.
			GetLoginInfoTask.handleAccountStatus(status, loginInfoListener(), null);
		}
		assertEquals("[unlogin, weibo wb, qq q, email a@b, unknown n, error, error]",
				answers.toString());
	}

	/** A bind-phone result reaches the account-info listener the profile and token calls store. */
	@Test
	public void bindPhoneResultReachesTheAccountInfoListener() {
		// Each of the three request codes gets its own listener in the static map;
		// BIND_MOBILE_SUCCESS maps to onComplete and RESULT_CANCELED to onCancel.
		for (int task : new int[] {GioneeAccount.BIND_MOBILE_GUP, GioneeAccount.BIND_MOBILE_SUP,
				GioneeAccount.BIND_MOBILE_GT}) {
			GioneeAccount.GioneeAccountBaseListenerMap.put(task, new GetAmigoAccountInfoListener() {
				public void onComplete(LoginInfo info) {
					answers.add("onComplete");
				}

				public void onCancel(Object reason) {
					answers.add("onCancel");
				}
			});
			// A null data intent is enough for both outcomes.
			account.onActivityResult(task, GioneeAccount.BIND_MOBILE_SUCCESS, null);
			account.onActivityResult(task, Activity.RESULT_CANCELED, null);
		}
		assertEquals("[onComplete, onCancel, onComplete, onCancel, onComplete, onCancel]",
				answers.toString());
	}

	/** The SDK version is the "version" meta-data of the host's AssistActivity. */
	@Test
	public void sdkVersionComesFromTheAssistActivityMetaData() {
		// A null package name and the host's own package both resolve to "1.0.0"; an empty name
		// gives null.
		assertEquals("1.0.0", account.getSDKVersion(app, null));
		assertEquals("1.0.0", GioneePayAccount.getInstance_2(app).getSDKVersion(app, app.getPackageName()));
		assertNull(GioneePayAccount.getInstance_2(app).getSDKVersion(app, ""));
	}

	/** Starts the in-app login and hands the login screen's result back through AssistActivity. */
	private void login(int resultCode, String accountStatus) {
		// Each call starts one login; the listener appends a line giving the LoginInfo subclass
		// and its uid, name and token.
		account.loginMainAccount(app, "APPID", new LoginResultListener() {
			public void onSucess(Object value) {
				LoginInfo info = (LoginInfo) value;
				answers.add("onSucess " + info.getClass().getSimpleName() + " " + info.getUid()
						+ " " + info.getName() + " " + info.getToken());
			}

			public void onCancel(Object value) {
				answers.add("onCancel " + value);
			}

			public void onGetTokenError(Exception e) {
				answers.add("onGetTokenError");
			}
		});
		Intent assistIntent = shadowOf(app).getNextStartedActivity();
		Activity assist = Robolectric.buildActivity(AssistActivity.class, assistIntent).setup().get();
		// The result must match the request AssistActivity started for a result, so that request's
		// own intent is passed back.
		ShadowActivity.IntentForResult screen = shadowOf(assist).getNextStartedActivityForResult();
		// A null accountStatus means no data intent at all.
		Intent data = accountStatus == null ? null : new Intent().putExtra("accountStatus", accountStatus);
		shadowOf(assist).receiveResult(screen.intent, resultCode, data);
	}

	private GetLoginInfoListener loginInfoListener() {
		return new GetLoginInfoListener() {
			public void onUnLogin() {
				answers.add("unlogin");
			}

			public void onPhoneLogin(LoginInfo info) {
				answers.add("phone " + info.getName());
			}

			public void onSinaWeiBoLogin(LoginInfo info) {
				answers.add("weibo " + info.getName());
			}

			public void onQQLogin(LoginInfo info) {
				answers.add("qq " + info.getName());
			}

			public void onEmailLogin(LoginInfo info) {
				answers.add("email " + info.getName());
			}

			public void onUnKownLogin(LoginInfo info) {
				answers.add("unknown " + info.getName());
			}

			public void onError(Exception e) {
				answers.add("error");
			}
		};
	}
}
