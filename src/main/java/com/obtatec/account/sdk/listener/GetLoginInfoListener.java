/*
 * Reports the current sign-in by its kind, with one callback per login type, each carrying its
 * LoginInfo, plus callbacks for not signed in and for an error.
 */
package com.obtatec.account.sdk.listener;

import com.obtatec.account.sdk.vo.LoginInfo;

public interface GetLoginInfoListener {
	void onUnLogin();

	void onPhoneLogin(LoginInfo loginInfo);

	void onSinaWeiBoLogin(LoginInfo loginInfo);

	void onQQLogin(LoginInfo loginInfo);

	void onEmailLogin(LoginInfo loginInfo);

	void onUnKownLogin(LoginInfo loginInfo);

	void onError(Exception e);

}
