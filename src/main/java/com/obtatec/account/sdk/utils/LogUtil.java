/*
 * Thin static wrappers over android.util.Log; each message passes through String.valueOf, so a
 * null message is logged as the text null.
 */
package com.obtatec.account.sdk.utils;

import android.util.Log;

/**
 * The SDK's logging: info and error lines under the caller's tag, or the SDK's own tag when
 * none is given.
 */
public class LogUtil {
	private static final String TAG = "GNAccountSDK";

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(Throwable t) {
		// The throwable is passed to Log as well, so its stack trace is printed after the one-line
		// text.
		Log.e(TAG, String.valueOf(t), t);
	}
}
