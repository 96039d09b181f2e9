/*
 * Static log wrappers under one fixed tag; every message passes through String.valueOf, so null
 * logs as the text null.
 */
package com.zendalia.sdk.ad.asdkBase.common.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's log, under the tag "zendalia_ad".
 */
public class HjAdLogUtils {
    private static final String TAG = "zendalia_ad";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(Throwable t) {
        // The whole stack trace becomes the message text itself instead of being passed to Log as
        // a throwable.
        Log.w(TAG, getThrowable(t));
    }

    /** The throwable's stack trace as text. */
    public static String getThrowable(Throwable t) {
        if (t == null) {
            // A null throwable gives an empty message instead of throwing.
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        // Flushing makes sure all the trace text is in the StringWriter before it is read.
        pw.flush();
        return sw.toString();
    }
}
