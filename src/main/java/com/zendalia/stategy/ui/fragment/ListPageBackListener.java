/*
 * The activity is captured when the listener is made, so a click finishes that activity directly.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

/**
 * Title bar back button: closes the hosting activity with a fade.
 */
class ListPageBackListener implements View.OnClickListener {
    final Activity activity;

    ListPageBackListener(ListPageFragment fragment, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Must follow finish() for the fade to replace the closing animation.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
