/*
 * Once layout has given the progress bar a width, sets the bar to loaded/total as a percentage and
 * places a percentage label above it. The label's position follows the filled part of the bar.
 */
package com.zendalia.stategy.ui.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.AppUtils2;

class DetailProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Shop_Detail_InfoFragment fragment;
    final int total;
    final int loaded;

    DetailProgressLayoutListener(Shop_Detail_InfoFragment fragment, int total, int loaded) {
        this.fragment = fragment;
        this.total = total;
        this.loaded = loaded;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the work runs once for this registration instead of on every later
        // layout pass.
        fragment.loadingProgress.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        int width = fragment.loadingProgress.getWidth();
        // The label is reused across calls. An existing one is detached first because a view that
        // already has a parent cannot be added again.
        if (fragment.placeholderText == null) {
            fragment.placeholderText = new TextView(MyApplication
                    .getAppContext());
        } else {
            AppUtils.removeFromParent(fragment.placeholderText);
        }
        fragment.placeholderText.setTextColor(Color.RED);
        fragment.placeholderText.setGravity(Gravity.LEFT);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(80, 50);
        fragment.placeholderText.setTextSize(12);

        fragment.loadingProgress.setMax(100);

        fragment.textMoveLayout.addView(fragment.placeholderText, lp);

        // Pixels per percent. A 500 px bar gives 5.0, so 75% puts the label's left edge at 375 and
        // its right edge at 465.
        float index = width / 100.0F;
        int screenWidth = AppUtils2.getScreenWidth();

        if (total > 0) {
            // Integer percent: loaded 3 of total 7 gives 300 / 7 = 42. Above 95 the step shrinks
            // to 92%, so 100% on a 500 px bar starts at 460 instead of 500.
            int prog = loaded * 100
                    / total;
            if (prog > 95) {
                index *= 0.92;
            }

            fragment.loadingProgress.setProgress(prog);
            fragment.placeholderText.setText(prog + "%");
            if (screenWidth < 1000) {
                fragment.placeholderText.layout((int) (prog * index), 10,
                        (int) (prog * index) + 90, 500);
            } else {
                fragment.placeholderText.layout((int) (prog * index), 20,
                        (int) (prog * index) + 90, 500);
            }
        } else {
            // With no positive total the bar shows 0% and the label sits at the left edge, 80 px
            // wide.
            fragment.loadingProgress.setProgress(0);
            fragment.placeholderText.setText(0 + "%");
            if (screenWidth < 1000) {
                fragment.placeholderText.layout((int) (0 * index), 10,
                        (int) (0 * index) + 80, 500);
            } else {
                fragment.placeholderText.layout((int) (0 * index), 20,
                        (int) (0 * index) + 80, 500);
            }
        }
    }
}
