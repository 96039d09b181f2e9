/*
 * Defines the contract for one ad slot's controller: request ads, handle clicks, fire trackers,
 * report display, errors and close, and supply the views that render creatives.
 * HjDexManager.getAdControl returns an implementation bound to a slot id and an
 * AdStateChangListener, which receives the request outcome. Tracker results go to the listener
 * given to setTrackerTaskListener.
 */
package com.zendalia.sdk.ad.asdkBase.common.interfaces;

import android.content.Context;
import android.view.View;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd.Ad;
import com.zendalia.sdk.ad.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.sdk.ad.asdkBase.common.listeners.TrackerTaskListener;

/**
 * Controls one ad slot: requests, clicks, trackers and error reports (implemented by
 * HjAdController).
 */
public interface AdControlInterface {
    public void setTrackerTaskListener(TrackerTaskListener trackerListener);

    public long getReqadTimeInterval();

    public void requestAd(int adType, int requires[]);

    public void requestAd(String appId, String channelCode, int adType, int requires[]);

    public void clickAd(Ad ad, ClickAdStateChangListener listener);

    public void reportDisCase(Ad ad);

    public void reportEro(Ad ad, String str, boolean isShowEro);

    public void recordAdClose(Ad ad);

    public boolean isViewCovered(View view, float coverPercent);

    public void loadImage(View view, String url);

    public AdInnerViewInterface getAdInnerView(Context context, int adID);

    public AdInnerViewInterface getAdInnerView(Context context, int adID, int style);
}
