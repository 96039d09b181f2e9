/*
 * Ad callback for MainActivity that logs each event. Displaying an ad stores the current time
 * under splash_advertisement and sets splash_advertisement_first to false. A click broadcasts the
 * same MeFragment action with extra 4 that the detail and splash ad listeners send.
 */
package com.zendalia.stategy.ui.activity;

import android.content.Intent;
import android.util.Log;

import com.zendalia.sdk.ad.ssp_sdk.listener.HjAdListener;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.PrefsHelper;

class MainAdListener implements HjAdListener {
    final MainActivity mainActivity;

    MainAdListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onAdError(String errorMsg, int errorCode) {
        Log.e("Main","onAdError");
    }

    @Override
    public void onDisplayAd() {
        // The stamp is milliseconds since the epoch, saved through PrefsHelper together with the
        // cleared first-time flag.
        long currentTime = System.currentTimeMillis();
        PrefsHelper.saveLong("splash_advertisement", currentTime);
        PrefsHelper.saveBoolean("splash_advertisement_first", false);
    }

    @Override
    public void onCloseAd(int arg0) {
        Log.e("Main","onCloseAd");
    }

    @Override
    public void onClickAd(int arg0) {
        Log.e("Main","onClickAd");
        Intent intent = new Intent();
        intent.setAction("com.zendalia.stategy.ui.fragment.MeFragment");
        intent.putExtra("com.zendalia.stategy.ui.fragment.MeFragment", 4);
        MyApplication.getAppContext().sendBroadcast(intent);
    }
}
