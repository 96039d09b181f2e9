/*
 * Closes the host activity from the shop detail screen's back control. It re-enables the title
 * bar's game icon, then finishes with a fade.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.zendalia.stategy.ui.view.hodler.TitleBar;

class DetailBackListener implements View.OnClickListener {
    final Shop_Detail_InfoFragment fragment;
    final TitleBar titleBar;
    final Activity activity;

    DetailBackListener(Shop_Detail_InfoFragment fragment, TitleBar titleBar, Activity activity) {
        this.fragment = fragment;
        this.titleBar = titleBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        titleBar.setGameIconEnable();
        activity.finish();
        // Must follow finish() so that it replaces the transition for this exit.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
