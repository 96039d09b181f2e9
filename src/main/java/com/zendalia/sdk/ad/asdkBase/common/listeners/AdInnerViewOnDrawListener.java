/*
 * Hook that receives the inner view's canvas so that another component can draw on top of it.
 */
package com.zendalia.sdk.ad.asdkBase.common.listeners;

import android.graphics.Canvas;

/**
 * Lets the ad's outer view draw its labels (close text, ad mark, logo) over the inner view.
 */
public interface AdInnerViewOnDrawListener {
    public void onAdDraw(Canvas canvas);
}
