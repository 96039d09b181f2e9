/*
 * Called when a tracker task ends, with the ad, its tracker type and a result string.
 */
package com.zendalia.sdk.ad.asdkBase.common.listeners;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd;

/**
 * Result of one tracker task: result is "Ok" when every url of the type was reported.
 */
public interface TrackerTaskListener {
    public void onTrackersRetrun(AbsHjAd.Ad ad, int trackerType, String result);
}
