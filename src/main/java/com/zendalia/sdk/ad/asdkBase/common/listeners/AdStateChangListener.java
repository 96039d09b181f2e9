/*
 * Request callbacks: onStart, onAdReach with the ads received, and the inherited onAdError for
 * failures.
 */
package com.zendalia.sdk.ad.asdkBase.common.listeners;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd;

import java.util.List;

/**
 * What the controller reports back to an ad while it requests: the request started, failed, or
 * ads arrived.
 */
public interface AdStateChangListener extends AdErrorListener {
    public void onStart();

    public void onAdReach(List<AbsHjAd.Ad> ads);
}
