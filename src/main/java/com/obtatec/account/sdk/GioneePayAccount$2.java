/*
 * Continues GioneePayAccount.getBiInfo after the login check on the host package. A logged-in host
 * starts a GetBiInfoTask aimed at that package. Otherwise a GetBiInfoLocalTask is started. Both
 * tasks get the same appId and report to the caller's GetInfoListener.
 */
package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.GetInfoListener;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.task.GetBiInfoLocalTask;
import com.obtatec.account.sdk.task.GetBiInfoTask;

class GioneePayAccount$2 implements IsLoginedListener {

	final GioneePayAccount account;
	private final GetInfoListener getInfoListener;
	private final Context context;
	private final String appId;
	private final String packageName;

	GioneePayAccount$2(GioneePayAccount account, GetInfoListener getInfoListener, Context context, String appId,
			String packageName) {
		this.account = account;
		this.getInfoListener = getInfoListener;
		this.context = context;
		this.appId = appId;
		this.packageName = packageName;
	}

	@Override
	public void onUnLogin() {
		// No package name is set on this local task, while the direct local path in getBiInfo sets
		// the calling app's own package.
		GetBiInfoLocalTask getBiInfoTask = new GetBiInfoLocalTask(getInfoListener, context);
		getBiInfoTask.execute(appId);
	}

	@Override
	public void onLogin() {
		GetBiInfoTask getBiInfoTask = new GetBiInfoTask(getInfoListener, context);
		getBiInfoTask.setPackageName(packageName);
		getBiInfoTask.execute(appId);
	}
}
