/*
 * Static helpers for code that holds no Context. Most of them forward to AppUtils2 for the
 * context, resources, dp conversion and posting. The rest build launch and install intents, check
 * network and login state, or write the clipboard. Every method that calls getContext depends on
 * AppUtils2 already holding a context.
 */
package com.zendalia.stategy.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;

/**
 * App-wide helpers on the application context: resources, the main thread, downloads, installs,
 * network state, login state and the clipboard.
 */
public class AppUtils {

	private static Context getContext() {
		return AppUtils2.getContext();
	}

	public static String getString(int resId) {
		return AppUtils2.getString2(resId);
	}

	public static String[] getStringArray(int resId) {
		return AppUtils2.getStringArray2(resId);
	}

	public static int getColor(int resId) {
		return AppUtils2.getColor2(resId);
	}

	public static Drawable getDrawable(int resId) {
		return AppUtils2.getDrawable2(resId);
	}

	public static View inflate(int layoutId) {
		return AppUtils2.inflate2(layoutId);
	}

	public static int dpToPx(int dp) {
		return AppUtils2.dpToPx(dp);
	}

	/**
	 * Colours text[start, end); flag true is the link colour used on buttons, false the accent
	 * used for values in plain text.
	 */
	public static CharSequence highlightText(String text, int start, int end, boolean flag) {
		// The link colour is rgb(0x15, 0x65, 0xc0) and the accent rgb(0xff, 0x66, 0x00).
		return StringUtils.colorSpan(text, flag ? Color.rgb(0x15, 0x65, 0xc0) : Color.rgb(0xff, 0x66, 0x00),
				start, end);
	}

	public static void post(Runnable r) {
		AppUtils2.post2(r);
	}

	public static void postDelayed(Runnable r, long delayMillis) {
		AppUtils2.postDelayed2(r, delayMillis);
	}

	public static void removeCallbacks(Runnable r) {
		AppUtils2.removeCallbacks2(r);
	}

	/**
	 * Runs at once when called on the main thread, otherwise posts to it.
	 */
	public static void runOnMainThread(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// Runs synchronously, so on the main thread the work is done before this method
			// returns.
			r.run();
		} else {
			post(r);
		}
	}

	public static void removeFromParent(View view) {
		// A view with no parent, or a null view, is left as it is.
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/**
	 * A new, not yet existing file in the download folder, named by the current time.
	 */
	public static File getDownloadFile() {
		File dir = new File(StoragePaths.downloadDir);
		dir.mkdirs();
		// The file name is the current millisecond clock value plus ".apk".
		return new File(dir, System.currentTimeMillis() + ".apk");
	}

	public static void installApk(File file, Context context) {
		if (file == null || context == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed because the context may be the application context rather than an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static void openApp(String packageName) {
		// Returns null when no such package is installed or it has no launcher activity, and then
		// nothing happens.
		Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Downloads start without asking only on Wi-Fi.
	 */
	public static boolean isWifiConnected() {
		return CommonUtils.isWifiConnected(getContext());
	}

	public static boolean isNetworkAvailable() {
		return CommonUtils.isNetworkAvailable(getContext());
	}

	public static boolean isLoggedIn() {
		// Logged in means a non-empty stored login_token; a missing key reads as "" and counts as
		// logged out.
		return !TextUtils.isEmpty(PrefsHelper.getString("login_token", ""));
	}

	public static void copyToClipboard(String text) {
		ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * Package names of the user's installed apps.
	 */
	public static ArrayList<String> getPackageNames(Context context) {
		ArrayList<String> names = new ArrayList<String>();
		for (PackageInfo info : CommonUtils.getUserPackages(context)) {
			// Keeps only the package name of each entry CommonUtils returns, in the same order.
			names.add(info.packageName);
		}
		return names;
	}
}
