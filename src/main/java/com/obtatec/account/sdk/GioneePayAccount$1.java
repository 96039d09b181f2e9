/*
 * Wraps a caller's login-check listener so that a "not logged in" answer for a named package is
 * tried once more with an empty package name before it reaches the caller. A "logged in" answer
 * passes straight through. GioneePayAccount.isAccountLoginByAppid creates it and stores the
 * arguments that the retry needs.
 */
package com.obtatec.account.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.listener.IsLoginedListener;

class GioneePayAccount$1 implements IsLoginedListener {

	final GioneePayAccount account;
	private final String packageName;
	private final Context context;
	private final IsLoginedListener isLoginedListener;
	private final String appId;

	GioneePayAccount$1(GioneePayAccount account, String packageName, Context context,
			IsLoginedListener isLoginedListener, String appId) {
		this.account = account;
		this.packageName = packageName;
		this.context = context;
		this.isLoginedListener = isLoginedListener;
		this.appId = appId;
	}

	@Override
	public void onUnLogin() {
		// Retry without the host package before reporting "not logged in"
		if (!TextUtils.isEmpty(packageName) && !GioneeAccount.isAmigoAccountSupport(context)) {
			// The caller's own listener is passed here, not this wrapper, so a second
			// not-logged-in answer goes straight to the caller and the retry cannot repeat.
			GioneeAccount.getInstance(context).isAccountLoginByAppid(context, "", appId, isLoginedListener);
		} else {
			// Reached when packageName is empty or isAmigoAccountSupport is true; no retry is
			// made.
			isLoginedListener.onUnLogin();
		}
	}

	@Override
	public void onLogin() {
		isLoginedListener.onLogin();
	}
}
