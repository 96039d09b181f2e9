/*
 * Notified with a value when the account signs in or signs out.
 */
package com.obtatec.account.sdk.listener;

public interface LoginStatusListener extends GioneeAccountBaseListener {
	void onLogin(String value);

	void onLoginout(String value);

}
