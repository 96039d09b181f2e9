/*
 * Static entry points that first require SDK init, then check arguments, then create an ad object,
 * attach the listener and, for splash and insert ads, start loading and showing. When arguments
 * are bad, the splash variants report error -1281 through the listener, or log a warning if there
 * is no listener. One of them can still open the follow-up activity 2 s later. The insert and
 * banner variants only log and return. The banner variant adds the view to the activity itself
 * instead of calling loadAndshowAd.
 */
package com.zendalia.sdk.ad.ssp_sdk.normalAd;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.ssp_sdk.HjAdManager;
import com.zendalia.sdk.ad.ssp_sdk.listener.HjAdListener;

/**
 * 普通类型广告管理类
 *
 */
public final class NormalAdManager {

    public static final String TAG = "HjAdManager";

    /**
     * show SplashAd
     */
    public static void showSplashAd(Activity activity, HjSplashAd splashAd, HjAdListener hjListener) {
        // Throws before any argument check if the SDK is not initialised.
        chackAdinit();
        if (activity == null || splashAd == null) {
            if (hjListener != null) {
                hjListener.onAdError("参数中有空参！", -1281);
            } else {
                Log.w(TAG, "参数中有空参！");
            }
            loopActivity(activity, splashAd != null ? splashAd.loopIntent : null);
            return;
        }

        // The listener is set before loadAndshowAd so that loading events reach it.
        splashAd.setHjAdListener(hjListener);
        splashAd.loadAndshowAd();
    }

    /**
     * show SplashAd
     *
     * @param clazz      Next page information
     */
    @SuppressWarnings("rawtypes")
    public static void showSplashAd(Activity activity, Class clazz, String posId, HjAdListener hjListener) {
        chackAdinit();

        if (activity == null || TextUtils.isEmpty(posId)) {
            if (hjListener != null) {
                hjListener.onAdError("参数中有空参！", -1281);
            } else {
                Log.w(TAG, "参数中有空参！");
            }
            // The next activity is started 2 s later only when the activity is non-null (so posId
            // was empty) and clazz is given. Otherwise nothing opens.
            loopActivity(activity, activity != null && clazz != null ? new Intent(activity, clazz) : null);
            return;
        }

        // Built through the constructor, so only clazz and posId are set and every other setting
        // keeps its default.
        HjSplashAd splashAd = new HjSplashAd(activity, clazz, posId);
        splashAd.setHjAdListener(hjListener);
        splashAd.loadAndshowAd();

    }

    /**
     * Does nothing if either argument is null. After 2000 ms it skips the start if the activity is
     * finishing. Unlike the splash close path, it does not finish the current activity.
     */
    private static void loopActivity(final Activity activity, final Intent intent) {
        if (activity != null && intent != null)
            HjUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.startActivity(intent);
                }
            }, 2000);
    }

    // insert

    /**
     * show HjInsertView
     *
     * @param activity   activity
     * @param posId      ad pos id
     * @param hjListener listener
     */
    public static void showInsertAdView(Activity activity, String posId, HjAdListener hjListener) {
        // Unlike the splash variants, a bad argument here never reaches the listener.
        chackAdinit();
        if (activity == null || TextUtils.isEmpty(posId)) {
            Log.w(TAG, "参数中有空参！");
            return;
        }

        HjInsertAd hjInsertAd = new HjInsertAd(activity, posId);
        hjInsertAd.setHjAdListener(hjListener);
        hjInsertAd.loadAndshowAd();
    }

    /**
     * show HjBannerAdView(default wrap_content)
     *
     * @param activity activity
     * @param posId Ad pos id
     * @param hjListener listener
     */
    public static void showBanner(Activity activity, String posId, int gravity, HjAdListener hjListener) {
        chackAdinit();
        if (activity == null || TextUtils.isEmpty(posId)) {
            Log.w(TAG, "参数中有空参！");
            return;
        }

        // The view is added at wrap_content size with the given gravity.
        HjBannerAd hjBannerAd = new HjBannerAd(activity, posId);
        hjBannerAd.setHjAdListener(hjListener);
        HjBannerAd.HjBannerAdView hjBannerAdView = hjBannerAd.getAdView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;
        // addContentView layers the banner over the existing content instead of replacing it.
        activity.addContentView(hjBannerAdView, layoutParams);
    }

    /**
     * Every public method in this class calls this first, so a missing init surfaces as an
     * unchecked RuntimeException.
     */
    static void chackAdinit() {
        if (!HjAdManager.isAdInit()) {
            throw new RuntimeException(
                    "HjAdManager.init() not call");
        }
    }
}
