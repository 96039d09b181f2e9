/*
 * Adds a ready signal to the display, close and click callbacks.
 */
package com.zendalia.sdk.ad.ssp_sdk.listener;

public interface HjInsertAdListener extends HjAdListener {
	public void onAdReady();
}
