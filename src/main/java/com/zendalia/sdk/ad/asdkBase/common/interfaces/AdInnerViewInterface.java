/*
 * Defines the contract for the view that renders one ad. renderAdView fills it from an Ad and
 * showView displays it. While it draws, the registered AdInnerViewOnDrawListener can add text and
 * the logo through drawtext and drawAdLogo. getView exposes the Android view so it can be placed
 * in a layout.
 */
package com.zendalia.sdk.ad.asdkBase.common.interfaces;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd.Ad;
import com.zendalia.sdk.ad.asdkBase.common.listeners.AdInnerViewOnDrawListener;

/**
 * The view that renders one ad's creative (implemented by AdInnerView).
 */
public interface AdInnerViewInterface {
    public void setOnDrawListener(AdInnerViewOnDrawListener onDrawListener);

    public boolean renderAdView(Ad adInfo);

    public boolean showView();

    public RectF drawtext(Canvas canvas, String text, int size, int distance, int padding, int gravity,
            boolean hasIcon);

    public void drawAdLogo(Canvas canvas, float scale);

    public View getView();
}
