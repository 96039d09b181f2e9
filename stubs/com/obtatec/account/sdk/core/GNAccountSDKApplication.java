/*
 * Stand-in for the SDK's in-app account core (a sign-in service, not rebuilt): the current
 * account of this app. Nobody can sign in here (the login screens are stand-ins too), so there
 * is never a current account: no user id, no phone number, status UNLOGIN.
 */
package com.obtatec.account.sdk.core;

import android.content.Context;

public class GNAccountSDKApplication {
	private static final GNAccountSDKApplication sInstance = new GNAccountSDKApplication();

	private Context mContext;

	public static GNAccountSDKApplication getInstance() {
		return sInstance;
	}

	public void inite(Context context) {
		mContext = context.getApplicationContext();
	}

	public Context getContext() {
		return mContext;
	}

	public String getUser_id() {
		return null;
	}

	public String getUsername() {
		return null;
	}

	public AccountStatus getStatus() {
		return AccountStatus.UNLOGIN;
	}
}
