/*
 * Closes the host activity when the assist screen's back control is tapped. It first re-enables
 * the title bar's game icon, then finishes the activity with a fade.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.zendalia.stategy.ui.view.hodler.TitleBar;

class AssistBackListener implements View.OnClickListener {
    final AssistFragment fragment;
    final TitleBar titleBar;
    final Activity activity;

    AssistBackListener(AssistFragment fragment, TitleBar titleBar, Activity activity) {
        this.fragment = fragment;
        this.titleBar = titleBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        titleBar.setGameIconEnable();
        activity.finish();
        // Called right after finish() so that this exit uses a fade instead of the default
        // transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
