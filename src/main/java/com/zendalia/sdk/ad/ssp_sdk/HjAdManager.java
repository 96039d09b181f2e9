/*
 * Static entry point of the ad SDK, where init must succeed before the other calls do anything.
 * init hands the application context to HjUIUtils and the app id to HjConfig, then starts
 * HjDexManager. Each show, request and destroy method runs only when isAdInit returns true and
 * otherwise does nothing beyond a log line. Splash, interstitial and banner calls go to
 * NormalAdManager, and native requests go to the ad object itself. isDebug and isMonkeyTest read
 * flags from the "zendalia_ad" properties file once per process.
 */
package com.zendalia.sdk.ad.ssp_sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendalia.sdk.ad.asdkBase.common.HjConfig;
import com.zendalia.sdk.ad.asdkBase.common.schedule.ThreadManager;
import com.zendalia.sdk.ad.asdkBase.common.sdkdexloader.HjDexManager;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.ssp_sdk.listener.HjAdListener;
import com.zendalia.sdk.ad.ssp_sdk.listener.HjNativeAdListener;
import com.zendalia.sdk.ad.ssp_sdk.normalAd.HjSplashAd;
import com.zendalia.sdk.ad.ssp_sdk.normalAd.NormalAdManager;

import java.util.Properties;

/**
 * 
 * @说明 SDK总入口
 */
public final class HjAdManager {

    public static final String TAG = "HjAdManager";
	private HjAdManager() {
	}

    /**
     * Boxed so that null can mean the flag has not been read yet.
     */
    private static Boolean isDebug;
    private static Boolean isMonkeyTest;

	/**
	 * 初始化，传入一个context和appId
	 */
	public static boolean init(Context context, String appId) {
		boolean inited = false;
		// Returns false without touching any state when the context is null or appId is empty.
		if (null != context && !TextUtils.isEmpty(appId)) {
			// From here on the context is the one getApplicationContext returns, not the caller's.
			context = HjUIUtils.getApplicationContext(context);
			HjUIUtils.init(context);
			HjConfig.init(appId);
            HjDexManager.getInstance(context).initDex();
			inited = true;
		} 
		return inited;
	}

	/**
	 * 展示开屏广告
	 */

	public static void showSplashAd(Activity act,
			HjSplashAd splashAd) {
        if(isAdInit()) {
            NormalAdManager.showSplashAd(act,splashAd,null);
        }
	}

    /**
	 * 展示开屏广告
	 */
	public static void showSplashAd(Activity act,
			HjSplashAd splashAd, HjAdListener listener) {
		if (isAdInit()) {
			NormalAdManager.showSplashAd(act,splashAd,listener);
		}
	}


    /**
	 * 展示开屏广告
	 */

	public static void showSplashAd(Activity act,
                                    Class startActClass, String posId) {
		// Delegates with a null listener, as the other short overloads below do.
		showSplashAd(act, startActClass, posId, null);
	}
    /**
	 * 展示开屏广告
	 */

	public static void showSplashAd(Activity act,
			Class startActClass, String posId, HjAdListener listener) {
        if (isAdInit()) {
            NormalAdManager.showSplashAd(act,startActClass,posId,listener);
        }
	}

	/**
	 * 展示插屏广告
	 */
	public static void showInsertAdView(Activity act, String posId) {
		showInsertAdView(act, posId, null);
	}

	/**
	 * 展示插屏广告
	 */
	public static void showInsertAdView(Activity act, String posId,
			HjAdListener listener) {
		if (isAdInit()) {
            NormalAdManager.showInsertAdView(act,posId,listener);
		}
	}


	/**
	 * 展示横幅广告
	 */
	public static void showBanner(Activity act, String posId, int gravity) {
		showBanner(act, posId, gravity, null);
	}

	/**
	 * 展示横幅广告
	 */
	public static void showBanner(Activity act, String posId, int gravity,
								  HjAdListener listener) {
		if (isAdInit()) {
            NormalAdManager.showBanner(act,posId,gravity,listener);
        }
	}

    /**
     * 请求原生广告
     */

    public static void reqNativeAd(HjNativeAd ad, HjNativeAdListener listener) {
        // A null ad is ignored silently, in the same way as an uninitialised SDK.
        if (isAdInit() && ad != null) {
            ad.requestAd(listener);
        }
    }

	/**
	 * 释放资源，请务必在onDestory中调用
	 */
	public static void onDestroy() {
        if (isAdInit()) {
            /** 移除所有待执行的回调 */
            HjUIUtils.removeCallbacks(null);
            // Looks up the dex manager through the context HjUIUtils holds and releases it, then
            // shuts down ThreadManager.
            HjDexManager.getInstance(HjUIUtils.getContext()).relase();
            ThreadManager.onDestroy();
        }
	}

    /**
     * 确认是在联价初始化后
     */
    public static boolean isAdInit() {
        boolean hasInit = false;
        // Requires a context in HjUIUtils and a non-empty HjConfig.mAppId. Otherwise it logs the
        // current context and returns false.
        if (HjUIUtils.getContext() != null && !TextUtils.isEmpty(HjConfig.mAppId)) {
            hasInit = true;
        } else {
            Log.i("zendalia_ad", "未初始化！HjUIUtils.getContext()=="+HjUIUtils.getContext());
            hasInit = false;
        }
        return hasInit;
    }

    public static boolean isDebug(Context context) {
        // Read from the "zendalia_ad" properties once and cached for the process; later edits to the
        // file are not seen.
        if (null == isDebug) {
            Properties adPro = HjAdFileUtils.getProperties(context, "zendalia_ad");
            if (null != adPro) {
                // True only when the property equals "1". A missing key defaults to "0", and a
                // missing file gives false, so isDebug=true in the file still yields false.
                isDebug = TextUtils.equals("1", adPro.getProperty("isDebug", "0"));
            } else {
                isDebug = false;
            }
        }
        return isDebug;
    }

    public static boolean isMonkeyTest(Context context) {
        // Uses the same one-time read and caching as isDebug, with the key isMonkeyTest.
        if (null == isMonkeyTest) {
            Properties adPro = HjAdFileUtils.getProperties(context, "zendalia_ad");
            if (null != adPro) {
                isMonkeyTest = TextUtils.equals("1", adPro.getProperty("isMonkeyTest", "0"));
            } else {
                isMonkeyTest = false;
            }
        }
        return isMonkeyTest;
    }
}
