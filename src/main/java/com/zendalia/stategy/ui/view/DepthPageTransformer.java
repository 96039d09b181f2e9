/*
 * ViewPager transform driven by each page's position: 0 is centred, -1 one page to the left, 1 one
 * page to the right.
 */
package com.zendalia.stategy.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transition for the photo pager: the page moving left slides away, the page coming in
 * fades in and grows from 75% as if from below.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        // Pages more than one width away are made invisible.
        if (position < -1 || position > 1) {
            page.setAlpha(0);
        } else if (position <= 0) {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            page.setAlpha(1 - position);
            // Cancels the pager's own slide, so the incoming page stays in place while it fades
            // and grows; at position 0.5 it is shifted by half a width, with alpha 0.5 and scale
            // 0.75 + 0.25 × 0.5 = 0.875.
            page.setTranslationX(pageWidth * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
