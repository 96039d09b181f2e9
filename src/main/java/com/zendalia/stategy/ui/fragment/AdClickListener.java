/*
 * Forwards a click on a home-page ad item to the ad response's own click handling. It passes the
 * ad view captured at construction, not the view that was clicked.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

import com.zendalia.sdk.ad.ssp_sdk.HjNativeAd;

/**
 * 首页广告条目点击监听
 */
class AdClickListener implements View.OnClickListener{
    final HjNativeAd.NativeResponse response;
    final HomeFragment fragment;
    final View view;

    AdClickListener( HomeFragment fragment,HjNativeAd.NativeResponse response, View view) {
        this.fragment = fragment;
        this.response = response;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The stored view is passed instead of v, so the response always gets the view it was
        // bound to.
        response.handleClick(view);
    }
}
