package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.HjSaveArticleInfo;

/**
 * Starts the shared slide-out on this row. Removal happens in the listener when the animation
 * ends.
 */
class CollectAnimateClickListener implements View.OnClickListener {
    final CollectAdapter adapter;
    final View view;
    final HjSaveArticleInfo info;
    final int position;

    CollectAnimateClickListener(CollectAdapter adapter, View view, HjSaveArticleInfo info, int position) {
        this.adapter = adapter;
        this.view = view;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.slideAnimation.hasStarted() && !adapter.slideAnimation.hasEnded()) {
            return;
        }
        // The listener is set before the animation starts, so it is in place when the 500 ms
        // animation ends and that row's removal is not missed.
        adapter.slideAnimation.setAnimationListener(adapter.new CollectAnimationListener(info, position));
        view.startAnimation(adapter.slideAnimation);

    }
}
