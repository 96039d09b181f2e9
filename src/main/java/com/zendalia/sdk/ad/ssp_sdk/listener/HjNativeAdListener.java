/*
 * Callback that receives the non-empty list of parsed native responses; errors arrive through
 * AdErrorListener.
 */
package com.zendalia.sdk.ad.ssp_sdk.listener;

import com.zendalia.sdk.ad.asdkBase.common.listeners.AdErrorListener;
import com.zendalia.sdk.ad.ssp_sdk.HjNativeAd;

import java.util.List;

public interface HjNativeAdListener extends AdErrorListener {
	public void onAdReach(List<HjNativeAd.NativeResponse> xadResponseInfos);
}
