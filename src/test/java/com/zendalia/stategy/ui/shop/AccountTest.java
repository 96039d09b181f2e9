/*
 * Walks the account screens as a user would, each opened by Screens from the intent the previous
 * screen started, while the local ContentServer issues codes and keeps accounts. Registration
 * takes a phone number, matching passwords and a code read back through ContentServer.lastCode,
 * after trying a wrong code first. Both the login and the reset flow then prove which password
 * works by failing with a wrong one before the right one.
 */
package com.zendalia.stategy.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.onmyoji.gl.wx.R;
import com.zendalia.stategy.Await;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import localserver.ContentServer;

/** Job 5: register with a code, log in from the Me tab, wrong password, forgot and reset. */
public class AccountTest extends ScreenCase {
	/**
	 * NEW_PHONE is registered in this test; PHONE must already exist on the server with password
	 * 123456, as the reset test and other shop tests log in with it.
	 */
	private static final String NEW_PHONE = "13700137000";
	private static final String PHONE = "13800138000";

	@Test
	public void registerThenLoginFromTheMeTab() throws Exception {
		MainActivity main = Screens.main();
		// Factory id 4 is the fragment behind the Me tab button.
		View me = Screens.tab(main, R.id.rb_me_tab, 4);
		me.findViewById(R.id.tv_login_button).performClick();
		Activity login = Screens.next(main);
		Screens.click(login, R.id.tv_login_register);
		Intent registerIntent = Screens.started(login);
		// The register intent must carry extra "54" set to true.
		assertTrue(registerIntent.getBooleanExtra("54", false));
		Activity register = Screens.open(registerIntent);
		Screens.type(register, R.id.ed_register_phone, NEW_PHONE);
		Screens.click(register, R.id.tv_register_verify_button);
		// Waits until the server has issued a code for this number.
		Await.until(() -> ContentServer.lastCode(NEW_PHONE) != null);
		Screens.type(register, R.id.ed_register_password, "abcdef");
		Screens.type(register, R.id.ed_register_password_two, "abcdef");
		// Picks a code certain to differ from the issued one: 111111 when the issued code is
		// 000000, otherwise 000000.
		Screens.type(register, R.id.ed_register_verify, "000000".equals(ContentServer.lastCode(NEW_PHONE)) ? "111111" : "000000");
		Screens.click(register, R.id.tv_register_submit);
		// The error must show on the register screen before the real code is typed.
		Screens.waitFor(Screens.screen(register), "验证码错误");
		Screens.type(register, R.id.ed_register_verify, ContentServer.lastCode(NEW_PHONE));
		Screens.click(register, R.id.tv_register_submit);
		// On success the register screen finishes and leaves a toast.
		Await.until(register::isFinishing);
		assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());

		// The login screen is still open beneath, so the wrong and right passwords are tried on
		// it.
		Screens.submitLogin(login, NEW_PHONE, "wrong1");
		Screens.waitFor(Screens.screen(login), "密码错误");

		Screens.submitLogin(login, NEW_PHONE, "abcdef");
		Await.until(login::isFinishing);
		// A successful login stores a 32-character token.
		assertEquals(32, PrefsHelper.getString("login_token", "").length());
		Screens.waitFor(me, "账号 : " + NEW_PHONE);
		// A new account shows a score of 100 on the Me tab.
		Screens.waitFor(me, "可用积分 : 100");
	}

	@Test
	public void forgotPasswordThenResetThenTheNewPasswordLogsIn() throws Exception {
		// Opens the login screen directly by position 51 instead of through the Me tab.
		Activity login = Screens.open(51);
		Screens.click(login, R.id.tv_forgot);
		Activity forgot = Screens.next(login);
		Screens.type(forgot, R.id.ed_forgot_phone, PHONE);
		Screens.click(forgot, R.id.tv_forgot_verify_button);
		Await.until(() -> ContentServer.lastCode(PHONE) != null);
		Screens.type(forgot, R.id.ed_forgot_verify, ContentServer.lastCode(PHONE));
		Screens.click(forgot, R.id.tv_forgot_submit);
		// Submitting the code opens the reset screen and must finish the forgot screen.
		Activity reset = Screens.next(forgot);
		assertTrue(forgot.isFinishing());
		Screens.type(reset, R.id.ed_passwoed_reset_password, "newpass");
		Screens.type(reset, R.id.ed_passwoed_reset_password_two, "newpass");
		Screens.click(reset, R.id.tv_passwoed_reset_submit);
		Await.until(reset::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// The old password now fails, and the new one logs in and stores the phone number.
		Screens.submitLogin(login, PHONE, "123456");
		Screens.waitFor(Screens.screen(login), "密码错误");
		Screens.submitLogin(login, PHONE, "newpass");
		Await.until(login::isFinishing);
		assertEquals(PHONE, PrefsHelper.getString("user_phone_num", ""));
	}
}
