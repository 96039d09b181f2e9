/*
 * Builds the identity query once, on the first getInstance call, from the application context.
 * getFullUrl then appends that query to any address passed to it; BackgroundTask is one caller.
 */
package com.zendalia.stategy.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

/**
 * Turns an address from ApiUrls into the one requested: the app's identity (package, version
 * code, device id) is added to its query string.
 */
public class ConfigManager {
	private static ConfigManager instance;

	private final String params;

	private ConfigManager(Context context) {
		// Stays 0 if the package lookup fails, so the query then carries app_version=0.
		int versionCode = 0;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		params = "app_package=" + context.getPackageName() + "&app_version=" + versionCode + "&device_id="
				+ (deviceId == null ? "" : deviceId);
	}

	public static synchronized ConfigManager getInstance(Context context) {
		if (instance == null) {
			// The singleton keeps the application context rather than the caller's, so holding it
			// does not keep an activity alive.
			instance = new ConfigManager(context.getApplicationContext());
		}
		return instance;
	}

	public String getFullUrl(String url) {
		// Example: "a/b" becomes "a/b?app_package=…", and "a/b?x=1" becomes
		// "a/b?x=1&app_package=…".
		return url + (url.indexOf('?') < 0 ? "?" : "&") + params;
	}
}
