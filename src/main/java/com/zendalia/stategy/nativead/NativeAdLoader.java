/*
 * Starts a native ad request for the activity. The results go to a NativeLoadListener bound to
 * that same activity.
 */
package com.zendalia.stategy.nativead;

import android.app.Activity;

public class NativeAdLoader {
	private static String appId = "YOUR_BAIDU_APP_ID";
	public static void loadNativeAd(Activity activity, String lKey, NativeAdListener lister) {
		new com.baidu.mobad.feeds.a(activity, appId, new NativeLoadListener(activity)).a(new com.baidu.mobad.feeds.f.a().c(1).a());
	}
}
