/*
 * Ad callback for DetailActivity that records when its ad has been displayed. On a click it
 * broadcasts an intent whose action and extra key are both the MeFragment class name, with value
 * 4. Error and close events are ignored.
 */
package com.zendalia.stategy.ui.activity;

import android.content.Intent;

import com.zendalia.sdk.ad.ssp_sdk.listener.HjAdListener;
import com.zendalia.stategy.global.MyApplication;

class DetailAdListener implements HjAdListener {
    final DetailActivity detailActivity;

    DetailAdListener(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onAdError(String reason, int code) {
    }

    @Override
    public void onDisplayAd() {
        // Sets the adDisplayed flag on DetailActivity, which stays set for the life of that
        // activity.
        detailActivity.adDisplayed = true;
    }

    @Override
    public void onCloseAd(int type) {
    }

    @Override
    public void onClickAd(int type) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.zendalia.stategy.ui.fragment.MeFragment");
        broadcastIntent.putExtra("com.zendalia.stategy.ui.fragment.MeFragment", 4);
        MyApplication.getAppContext().sendBroadcast(broadcastIntent);
    }
}
