/*
 * Reports the outcome of a token request: not signed in, an error, or completion with token,
 * refresh token, expiry and scope.
 */
package com.obtatec.account.sdk.listener;

public interface BaiduPCSListener {
	void onUnlogin();

	void onError(Exception e);

	void onComplete(String token, String refreshToken, String expiresIn, String scope);

}
