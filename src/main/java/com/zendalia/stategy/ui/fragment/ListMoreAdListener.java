/*
 * Receives the outcome of a native ad request for ListMoreFragment: a delivered batch replaces the
 * fragment's adResponses, and a failure is logged with message and code while the old list stays.
 */
package com.zendalia.stategy.ui.fragment;

import android.util.Log;

import com.zendalia.sdk.ad.ssp_sdk.HjNativeAd;
import com.zendalia.sdk.ad.ssp_sdk.listener.HjNativeAdListener;

import java.util.List;

class ListMoreAdListener implements HjNativeAdListener {

	final ListMoreFragment fragment;

    ListMoreAdListener(final ListMoreFragment fragment) {
	this.fragment=fragment;
    }

        public void onAdReach(List<HjNativeAd.NativeResponse> responses) {
            this.fragment.adResponses = responses;
        }

        public void onAdError(String msg, int errorCode) {
            Log.e("Main", "广告请求失败列表!msg:" + msg + ",code" + errorCode);
        }
};
