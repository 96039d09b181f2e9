/*
 * Callbacks for a displayed ad: display, close with a type, and click with the interaction type.
 */
package com.zendalia.sdk.ad.ssp_sdk.listener;

import com.zendalia.sdk.ad.asdkBase.common.listeners.AdErrorListener;

public interface HjAdListener extends AdErrorListener {
	public void onDisplayAd();

	public void onCloseAd(int type);

	public void onClickAd(int interaction_type);
}
