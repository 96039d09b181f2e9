/*
 * Handles both outcomes of the request. One callback logs reason.name() with a failure message.
 * The other shows the first ad of a non-empty list in a NativeAdDialog and ignores the rest, while
 * an empty list shows nothing.
 */
package com.zendalia.stategy.nativead;

import android.app.Activity;
import android.util.Log;

import java.util.List;

final class NativeLoadListener implements com.baidu.mobad.feeds.a.b {
    final Activity activity;

    NativeLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.baidu.mobad.feeds.d reason) {
        Log.w("NativeOriginActivity", "onNativeFail reason:" + reason.name());
    }

    @Override
    public void a(List<com.baidu.mobad.feeds.e> list) {
        if (list.size() > 0) {
            NativeAdDialog.showAd(activity, list.get(0));
        }
    }
}
