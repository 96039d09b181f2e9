/*
 * Reports a token request: not signed in, not bound, not refreshed, an error, or completion with
 * token and uid.
 */
package com.obtatec.account.sdk.listener;

public interface SinaWeiboListener {
	void onUnlogin();

	void onUnbind();

	void onUnrefresh();

	void onError(Exception e);

	void onComplete(String token, String uid);

}
