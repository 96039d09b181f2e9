/*
 * Runs each job of the GioneeAccount SDK as a calling app would, against a Robolectric application
 * where the account app's screens and bound service cannot be reached. Every listener answer
 * becomes one "job -> answer" line in the answers list, and each test compares that whole list in
 * order. cancelScreen carries a job through the AssistActivity it starts and the screen that
 * activity opens for a result, then presses that screen's Cancel. Background steps report back
 * through the main looper, so await keeps idling it until enough answers, or a condition, arrive
 * or five seconds pass.
 */
package com.obtatec.account.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.netease.onmyoji.gl.wx.R;
import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.ChangeMobileListener;
import com.obtatec.account.sdk.listener.ChangeMobileReceiver;
import com.obtatec.account.sdk.listener.GetInfoListener;
import com.obtatec.account.sdk.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.listener.GetUserProfileListener;
import com.obtatec.account.sdk.listener.GioneeTokenListener;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.listener.LoginStatusListener;
import com.obtatec.account.sdk.listener.SetUserProfileListener;
import com.obtatec.account.sdk.receiver.GNAccountChangePhoneReceiver;
import com.obtatec.account.sdk.receiver.GNAccountReceiver;
import com.obtatec.account.sdk.task.LocalGetUserProfileTask;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.account.sdk.vo.Md;
import com.obtatec.account.sdk.vo.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Example: the account SDK's jobs as a calling app runs them, on a device without the account
 * app, with nobody signed in. Each test is one job; each listener answer is printed as
 * "job -> answer" (target/surefire-reports/*AccountSdkExampleTest-output.txt). Where the SDK opens
 * its in-app screen, the user closes it with its Cancel button. The SDK is a library beside the
 * app, so the runs use a plain Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSdkExampleTest {
	/**
	 * Passed as the app id to every job; tokenByAppId checks that it reaches the started screen as
	 * the "app_id" extra.
	 */
	private static final String APP_ID = "EXAMPLEAPPID0001";

	private Application app;
	private GioneeAccount account;
	/**
	 * JUnit makes a new instance for each test method, so the list starts empty in every test, and
	 * assertAnswers fails on any missing, extra or reordered callback.
	 */
	private final List<String> answers = new ArrayList<String>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// A device without the account app: its screens and its service are not there.
		shadowOf(app).checkActivities(true);
		// bindService for this action then returns false, so the SDK cannot reach the account
		// app's AIDL service.
		shadowOf(app).declareActionUnbindable(GNAccountInterface.class.getName());
		// The map is static, so listeners registered by an earlier test in the same JVM would
		// otherwise also answer this test's broadcasts and add lines.
		GioneeAccount.GioneeAccountBaseListenerMap.clear();
		// setUp calls inite with the application before getInstance hands out the account object
		// that every test uses.
		GioneeAccount.inite(app);
		account = GioneeAccount.getInstance(app);
	}

	@Test
	public void loginStatusChecks() {
		answer("isAccountLogin", "" + account.isAccountLogin());
		answer("isMainAccountLogin", "" + account.isMainAccountLogin(app));
		account.isAccountLoginByAppid(app, null, APP_ID, new IsLoginedListener() {
			public void onLogin() {
				answer("isAccountLoginByAppid", "onLogin");
			}

			public void onUnLogin() {
				answer("isAccountLoginByAppid", "onUnLogin");
			}
		});
		account.getMainLoginInfo(app, loginInfoListener("getMainLoginInfo"));
		// The first two answers come straight back from their calls; the wait covers the two
		// listener answers, whatever order they arrive in.
		await(4);
		assertAnswers("isAccountLogin -> false", "isMainAccountLogin -> false",
				"isAccountLoginByAppid -> onUnLogin", "getMainLoginInfo -> onUnLogin");
	}

	@Test
	public void loginFallsBackToTheInAppLoginScreen() {
		account.loginMainAccount(app, APP_ID, loginResult("loginMainAccount"));
		// The answer is asserted only after cancelScreen has handed the screen's result back to
		// AssistActivity, since that is where this job's onCancel is expected.
		assertEquals("SDKLoginActivity", cancelScreen());
		assertAnswers("loginMainAccount -> onCancel null");
	}

	@Test
	public void tokenByAppId() {
		account.getTokenByAppID(app, null, APP_ID, loginResult("getTokenByAppID"));
		// The screen is started from a background step, so the start is awaited; peek leaves the
		// intent queued for cancelScreen to take.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(APP_ID, shadowOf(app).peekNextStartedActivity().getStringExtra("app_id"));
		assertEquals("SDKAccountChangeActivity", cancelScreen());
		account.getTokenInfo(app, null, APP_ID, loginResult("getTokenInfo"));
		// One answer is already in the list from getTokenByAppID, so a count of 2 waits only for
		// getTokenInfo's answer.
		await(2);
		assertAnswers("getTokenByAppID -> onCancel null",
				"getTokenInfo -> onGetTokenError java.lang.Exception");

		// Another app's package, not signed in: the login screen is asked for APP_ID's token.
		shadowOf(app).clearNextStartedActivities();
		account.getTokenInfo(app, "com.example.other", "OTHERAPPID0001", APP_ID, loginResult("getTokenInfo"));
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent login = shadowOf(app).peekNextStartedActivity();
		// Both extras are joined with "|" so a single assertion checks both; a missing "tn" extra
		// reads as null, giving "EXAMPLEAPPID0001|null".
		assertEquals(APP_ID + "|null", login.getStringExtra("app_id") + "|" + login.getStringExtra("tn"));
	}

	@Test
	public void loginWithoutTheAccountApp() {
		// The old login asks for the account app's own login screen, which is not there.
		account.login(app, APP_ID, loginResult("login"));
		// getNextStartedActivity removes the intent from the queue; setup drives AssistActivity
		// through create, start and resume.
		Activity assist = Robolectric.buildActivity(AssistActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		// Here no in-app screen is run: AssistActivity finishes by itself, and the job is expected
		// to answer onCancel with 5001.
		assertTrue(assist.isFinishing());
		assertAnswers("login -> onCancel 5001");
	}

	@Test
	public void tokenByUid() {
		account.getGioneeToken(app, APP_ID, "u1", new GioneeTokenListener() {
			public void onComplete(String token, String uid, String tel, String ul) {
				answer("getGioneeToken", "onComplete " + token);
			}

			public void onError(Exception e) {
				answer("getGioneeToken", "onError " + e);
			}

			public void onCancel(Object value) {
				answer("getGioneeToken", "onCancel " + value);
			}
		});
		assertEquals("SDKLoginActivity", cancelScreen());
		assertAnswers("getGioneeToken -> onCancel null");
	}

	@Test
	public void tokenByAppIdOfThisApp() {
		// This overload takes no package name, and the id given here, not APP_ID, is the one
		// expected in the screen's "app_id" extra.
		account.getTokenByAppID(app, "SECONDAPPID0002", loginResult("getTokenByAppID"));
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("SECONDAPPID0002", shadowOf(app).peekNextStartedActivity().getStringExtra("app_id"));
		assertEquals("SDKAccountChangeActivity", cancelScreen());
		assertAnswers("getTokenByAppID -> onCancel null");
	}

	@Test
	public void getAndSetUserProfile() {
		// Nothing is awaited, so both profile answers are expected to be in the list by the time
		// the two calls return.
		account.getUserProfile(app, APP_ID, "u1", profileListener("getUserProfile"));
		Md md = new Md();
		md.setNim("nick");
		account.setUserProfile(app, APP_ID, "u1", md, new SetUserProfileListener() {
			public void onComplete(Object value) {
				answer("setUserProfile", "onComplete " + value);
			}

			public void onError(Object value) {
				answer("setUserProfile", "onError " + value);
			}

			public void onCancel(Object value) {
				answer("setUserProfile", "onCancel " + value);
			}
		});
		assertAnswers("getUserProfile -> onCancel 1001", "setUserProfile -> onCancel 1001");
	}

	@Test
	public void biInfoAndUserId() {
		account.getBiInfo(app, null, APP_ID, infoListener("getBiInfo"));
		// Waiting for the first answer before starting the second job fixes the order of the two
		// lines in the list.
		await(1);
		GioneePayAccount.getInstance_2(app).getUserId(app, null, APP_ID, infoListener("getUserId"));
		await(2);
		assertAnswers("getBiInfo -> onError null", "getUserId -> onError null");
	}

	@Test
	public void changeAccount() {
		account.openChangeAccountActivity(app, APP_ID, loginResult("openChangeAccountActivity"));
		assertEquals("SDKAccountChangeActivity", cancelScreen());
		assertAnswers("openChangeAccountActivity -> onCancel null");
	}

	@Test
	public void logout() {
		// None of the three logout calls answers a listener; the single expected line is the one
		// the test adds itself.
		account.logoutMainAccount(app);
		account.logoutByAppid(APP_ID, app);
		account.logoutPlayerAccount(APP_ID, "u1", app);
		answer("logout", "signed in: " + account.isMainAccountLogin(app));
		assertAnswers("logout -> signed in: false");
	}

	@Test
	public void loginStatusListeners() {
		// The expected list starts with an onLoginout that has an empty value, reported before any
		// broadcast is sent.
		account.registeLoginStatusListener(new LoginStatusListener() {
			public void onLogin(String value) {
				answer("registeLoginStatusListener", "onLogin " + value);
			}

			public void onLoginout(String value) {
				answer("registeLoginStatusListener", "onLoginout " + value);
			}
		});
		account.registeChangeMobileListener(new ChangeMobileListener() {
			public void onChange(Phone phone) {
				answer("registeChangeMobileListener", "onChange " + phone.getName() + " " + phone.getUid());
			}
		});
		// What the account app broadcasts when an account signs in or out, or changes its phone.
		app.sendBroadcast(new Intent("com.obtatec.account.broadcast.loginresult")
				.putExtra("login_result", "login").putExtra("u", "u1"));
		app.sendBroadcast(new Intent("com.obtatec.account.broadcast.loginresult")
				.putExtra("login_result", "logout").putExtra("u", "u1"));
		// A phone change carries the new number and uid; the listener reads them back through
		// Phone.getName and getUid.
		app.sendBroadcast(new Intent("com.obtatec.changeMobileSucess")
				.putExtra("newPhoneNumber", "13800000000").putExtra("newPhoneUid", "u1"));
		// The broadcasts reach their receivers only when the main looper runs, which await does
		// while it waits for four lines.
		await(4);
		assertAnswers("registeLoginStatusListener -> onLoginout ",
				"registeLoginStatusListener -> onLogin u1", "registeLoginStatusListener -> onLoginout u1",
				"registeChangeMobileListener -> onChange 13800000000 u1");
	}

	@Test
	public void phoneChangeBeforeAnyListener() {
		// The account app's broadcast reaching the SDK's receivers before the app registered one.
		Intent changed = new Intent("com.obtatec.changeMobileSucess")
				.putExtra("newPhoneNumber", "13800000000").putExtra("newPhoneUid", "u1");
		// No listener is registered and nothing is asserted: the test passes as long as each of
		// the three receivers handles the intent without throwing.
		new ChangeMobileReceiver().onReceive(app, changed);
		new GNAccountChangePhoneReceiver().onReceive(app, changed);
		new GNAccountReceiver().onReceive(app, changed);
	}

	@Test
	public void localProfileOfAnUnstoredAccount() {
		// The task is given APP_ID and "u1" as its execute arguments; the test expects an account
		// that is not stored to answer onError with a bare Exception.
		new LocalGetUserProfileTask(profileListener("LocalGetUserProfileTask"), app).execute(APP_ID, "u1");
		await(1);
		assertAnswers("LocalGetUserProfileTask -> onError java.lang.Exception");
	}

	// --- what the calling app writes around the SDK ---

	private void answer(String job, String answer) {
		String line = job + " -> " + answer;
		// Printing also puts the line into the test's surefire output file.
		System.out.println(line);
		answers.add(line);
	}

	/**
	 * Each factory closes over the job name, so one listener type can label the lines of different
	 * jobs.
	 */
	private LoginResultListener loginResult(final String job) {
		return new LoginResultListener() {
			public void onSucess(Object value) {
				answer(job, "onSucess " + value);
			}

			public void onCancel(Object value) {
				answer(job, "onCancel " + value);
			}

			public void onGetTokenError(Exception e) {
				answer(job, "onGetTokenError " + e);
			}
		};
	}

	private GetUserProfileListener profileListener(final String job) {
		return new GetUserProfileListener() {
			public void onComplete(Md md) {
				answer(job, "onComplete " + md);
			}

			public void onError(Exception e) {
				answer(job, "onError " + e);
			}

			public void onCancel(Object value) {
				answer(job, "onCancel " + value);
			}
		};
	}

	private GetInfoListener infoListener(final String job) {
		return new GetInfoListener() {
			public void onSucess(Object value) {
				answer(job, "onSucess " + value);
			}

			public void onError(Object value) {
				answer(job, "onError " + value);
			}
		};
	}

	private GetLoginInfoListener loginInfoListener(final String job) {
		return new GetLoginInfoListener() {
			public void onUnLogin() {
				answer(job, "onUnLogin");
			}

			public void onPhoneLogin(LoginInfo info) {
				answer(job, "onPhoneLogin " + info.getName());
			}

			public void onSinaWeiBoLogin(LoginInfo info) {
				answer(job, "onSinaWeiBoLogin " + info.getName());
			}

			public void onQQLogin(LoginInfo info) {
				answer(job, "onQQLogin " + info.getName());
			}

			public void onEmailLogin(LoginInfo info) {
				answer(job, "onEmailLogin " + info.getName());
			}

			public void onUnKownLogin(LoginInfo info) {
				answer(job, "onUnKownLogin " + info.getName());
			}

			public void onError(Exception e) {
				answer(job, "onError " + e);
			}
		};
	}

	/**
	 * Runs the AssistActivity the SDK started and the in-app screen it opens, presses that
	 * screen's Cancel and hands its result back; returns the screen's simple class name.
	 */
	private String cancelScreen() {
		// The intent is taken from the application's queue, because the SDK starts AssistActivity
		// from the application context.
		Intent assistIntent = shadowOf(app).getNextStartedActivity();
		Activity assist = Robolectric.buildActivity(AssistActivity.class, assistIntent).setup().get();
		// AssistActivity opens the in-app screen with startActivityForResult, so its shadow
		// records the intent together with the request code.
		ShadowActivity.IntentForResult started = shadowOf(assist).getNextStartedActivityForResult();
		Class<? extends Activity> screenClass;
		try {
			// The screen class is found from the intent's component name; asSubclass throws
			// ClassCastException if it is not an Activity.
			screenClass = Class.forName(started.intent.getComponent().getClassName())
					.asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		Activity screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
		screen.findViewById(R.id.account_sdk_cancel).performClick();
		assertTrue(screen.isFinishing());
		// receiveResult matches the intent to its recorded request code and calls AssistActivity's
		// onActivityResult with the screen's result code and intent.
		shadowOf(assist).receiveResult(started.intent, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		assertTrue(assist.isFinishing());
		// The simple name, such as "SDKLoginActivity", lets each test check which screen the SDK
		// chose.
		return screenClass.getSimpleName();
	}

	/** Lets the SDK's background tasks post back until done (bounded wait). */
	private void await(BooleanSupplier done) {
		// On timeout the method returns quietly, leaving the assertion that follows to report what
		// is missing.
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			// idle runs every task posted to the main thread so far, such as a background task's
			// result callback or a broadcast delivery.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean() || System.currentTimeMillis() > end) {
				return;
			}
			try {
				// The short sleep gives background threads time to post their results before the
				// next idle.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void await(final int n) {
		// n counts every answer in the list so far, not only those added since the call.
		await(() -> answers.size() >= n);
	}

	private void assertAnswers(String... expected) {
		// List equality checks both the content and the order of the lines.
		assertEquals(Arrays.asList(expected), answers);
	}
}
