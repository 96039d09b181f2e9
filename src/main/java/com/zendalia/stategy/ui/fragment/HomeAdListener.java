/*
 * Receives the result of a home-page native ad request. A failure is only logged with its message
 * and status code. A success stores the returned ads in the fragment's field.
 */
package com.zendalia.stategy.ui.fragment;

import android.util.Log;

import com.zendalia.sdk.ad.ssp_sdk.HjNativeAd;
import com.zendalia.sdk.ad.ssp_sdk.listener.HjNativeAdListener;

import java.util.List;

/**
 * 首页广告监听
 */
class HomeAdListener implements HjNativeAdListener{
   final HomeFragment fragment;
    HomeAdListener(HomeFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public void onAdError(String msg, int statusCode) {
        Log.e("Main","广告请求失败!msg:"+msg+",code"+statusCode);
    }

    @Override
    public void onAdReach(List<HjNativeAd.NativeResponse> ads) {
        Log.e("Main","返回广告  = "+ads);
        // The fragment's whole list is replaced by the new result rather than appended to.
        fragment.nativeAds = ads;
    }
}
