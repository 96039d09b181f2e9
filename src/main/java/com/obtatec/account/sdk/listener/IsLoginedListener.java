/*
 * Answers a sign-in check, with one callback for signed in and one for not signed in.
 */
package com.obtatec.account.sdk.listener;

public interface IsLoginedListener {
	void onLogin();

	void onUnLogin();

}
