/*
 * Looks the activity up through the fragment at click time instead of storing it.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

/**
 * Title bar back button: closes the hosting activity with a fade.
 */
class ScoreExplainBackListener implements View.OnClickListener {
    final ScoreExplainFragment fragment;

    ScoreExplainBackListener(ScoreExplainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        // getActivity() returns null once the fragment is detached, and the click then does
        // nothing.
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
