/*
 * One int callback per click state; the codes group by range, with 1 to 4 for the page, 16 to 20
 * for download and 32 to 34 for confirmation.
 */
package com.zendalia.sdk.ad.asdkBase.common.listeners;

/**
 * States after an ad click: 1 page dialog shown, 2 dismissed, 3 page load started, 4 page loaded,
 * 16 download started, 17 downloaded, 18 download failed, 19 installed, 20 opened,
 * 32 download confirm shown, 33 declined, 34 confirmed.
 */
public interface ClickAdStateChangListener {
    public void onClickAdStateChang(int state);
}
