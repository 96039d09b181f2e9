/*
 * Continues payGetTokenInfo after checking whether the host package is logged in. A logged-in host
 * starts GetLastLoginedAppIdTokenTask aimed at that host. Otherwise
 * LocalGetLastLoginedAppIdTokenTask is used. Both get (packageNameAppId, payAppId) in that order
 * and report to the caller's LoginResultListener.
 */
package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.GetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.task.LocalGetLastLoginedAppIdTokenTask;

class GioneePayAccount$4 implements IsLoginedListener {

	final GioneePayAccount account;
	private final LoginResultListener loginResultListener;
	private final String packageNameAppId;
	private final String payAppId;
	private final Context context;
	private final String host;

	GioneePayAccount$4(GioneePayAccount account, LoginResultListener loginResultListener,
			String packageNameAppId, String payAppId, Context context, String host) {
		this.account = account;
		this.loginResultListener = loginResultListener;
		this.packageNameAppId = packageNameAppId;
		this.payAppId = payAppId;
		this.context = context;
		this.host = host;
	}

	@Override
	public void onUnLogin() {
		// The local task takes the static GioneePayAccount.mContext, which the latest
		// getInstance_2 call set, rather than the context held in this listener.
		LocalGetLastLoginedAppIdTokenTask localTask = new LocalGetLastLoginedAppIdTokenTask(loginResultListener, GioneePayAccount.mContext);
		localTask.execute(packageNameAppId, payAppId);
	}

	@Override
	public void onLogin() {
		GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(loginResultListener, context);
		task.setPackageName(host);
		task.execute(packageNameAppId, payAppId);
	}
}
