/*
 * Callback receiving the rewritten ad, or null when fetching download info failed.
 */
package com.zendalia.sdk.ad.asdkBase.core.patch;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd;

public interface GDTcliTrtacListener {
	public void onGDTcliTracBack(AbsHjAd.Ad adInfo);
}
