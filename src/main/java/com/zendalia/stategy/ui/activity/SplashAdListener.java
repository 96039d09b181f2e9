/*
 * Ad callback for the splash ad. On display it makes SplashActivity.splashView visible, and close
 * and click events are logged. A click also broadcasts the MeFragment action with extra 4, like
 * the other ad listeners; errors are ignored here.
 */
package com.zendalia.stategy.ui.activity;

import android.content.Intent;
import android.view.View;

import com.zendalia.sdk.ad.ssp_sdk.listener.HjAdListener;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.Logger;

class SplashAdListener implements HjAdListener {
    final SplashActivity splashActivity;

    SplashAdListener(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public void onAdError(String reason, int type) {
    }

    @Override
    public void onDisplayAd() {
        // splashView is the container that loadSplashAd added the ad view to, so showing it
        // reveals the ad.
        splashActivity.splashView.setVisibility(View.VISIBLE);
        Logger.getLogger("SplashActivity").info("splash成功");
    }

    @Override
    public void onCloseAd(int type) {
        Logger.getLogger("SplashActivity").info("splash关闭");
    }

    @Override
    public void onClickAd(int type) {
        Logger.getLogger("SplashActivity").info("splash被点击");
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.zendalia.stategy.ui.fragment.MeFragment");
        broadcastIntent.putExtra("com.zendalia.stategy.ui.fragment.MeFragment", 4);
        MyApplication.getAppContext().sendBroadcast(broadcastIntent);
    }
}
