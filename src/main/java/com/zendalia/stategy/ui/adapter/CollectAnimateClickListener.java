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
        view.startAnimation(adapter.slideAnimation);
        // The listener is set after the animation starts. It must be in place before the 500 ms
        // animation ends, or that row's removal is missed.
        adapter.slideAnimation.setAnimationListener(adapter.new CollectAnimationListener(info, position));

    }
}
