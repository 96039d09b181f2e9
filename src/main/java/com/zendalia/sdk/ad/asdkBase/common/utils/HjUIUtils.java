/*
 * Process-wide static state the SDK shares: the application context set by init, a Handler on the
 * main looper, and the time of the last click. init must be called before getContext, getSp,
 * getAppVer, getDPI or getScreenSize(boolean), since they dereference mContext directly. post,
 * postDelayed and runInMainThread all reach the main thread through the one handler, so
 * removeCallbacks(null) clears work queued by any of them.
 */
package com.zendalia.sdk.ad.asdkBase.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zendalia.sdk.ad.asdkBase.common.HjConfig;

/**
 * The SDK's hold on the app: its context, the main-thread handler, screen facts and the SDK's
 * preferences ("zendalia_ad").
 */
public class HjUIUtils {
    private static final String SP_NAME = "zendalia_ad";
    /**
     * Window in milliseconds used by isFastDoubleClick.
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    private static Context mContext;
    /**
     * Bound to the main looper at class load, so posted runnables run on the UI thread whichever
     * thread posts them.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static long lastClickTime;

    public static void init(Context context) {
        // Keeps the application context, not the caller's activity, so no activity is held past
        // its life.
        mContext = getApplicationContext(context);
    }

    public static Context getContext() {
        return mContext;
    }

    public static Context getApplicationContext(Context context) {
        Context app = context.getApplicationContext();
        // Falls back on the given context when it has no application context.
        return app != null ? app : context;
    }

    public static String getAppVer() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // A failed lookup or a null versionName both yield "".
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The package the SDK's code lives in. */
    public static String getSdkPk() {
        String name = HjUIUtils.class.getName();
        // Cuts the class name at ".asdkBase". For this class that gives "com.zendalia.sdk.ad".
        return name.substring(0, name.indexOf(".asdkBase"));
    }

    /** Version of the SDK base in use (the built-in one unless a saved "sdk_version" replaced it). */
    public static String getSDKbaseVer() {
        return HjConfig.SDK_VERSION;
    }

    public static float getDPI() {
        return mContext.getResources().getDisplayMetrics().density;
    }

    public static int[] getScreenSize(boolean portrait) {
        return getScreenSize(mContext, portrait);
    }

    /**
     * [0] width, [1] height in pixels. With portrait true the shorter side is always the width,
     * whatever the current orientation.
     */
    public static int[] getScreenSize(Context context, boolean portrait) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // Example: a landscape 1920x1080 display with portrait true gives {1080, 1920}. With
        // portrait false the metrics come back as they are.
        if (portrait && w > h) {
            return new int[]{h, w};
        }
        return new int[]{w, h};
    }

    public static SharedPreferences getSp() {
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** True when called again within 500 ms of the previous call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so wall-clock changes can't skew the gap. Example: calls
        // at 1000 and 1400 ms give 400 < 500, which is true. The time is stored even when the
        // result is true, so taps 400 ms apart keep returning true.
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    /** Null removes every pending callback. */
    public static void removeCallbacks(Runnable r) {
        if (r == null) {
            // Drops every runnable queued on the shared handler, including posts made by other
            // callers.
            mHandler.removeCallbacksAndMessages(null);
        } else {
            mHandler.removeCallbacks(r);
        }
    }

    public static void removeSelf(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void runInMainThread(Runnable r) {
        // On the main thread r runs at once. From any other thread it runs later, so the caller
        // can't assume it has run when this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    public static void showToastSafe(final String text) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Checked when the toast runs rather than when it was posted, so nothing shows
                // before init.
                if (mContext != null) {
                    Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
