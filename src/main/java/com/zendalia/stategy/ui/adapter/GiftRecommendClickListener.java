/*
 * Click handler for one recommendation cell; on click it forwards the cell's Gift_RecommedInfo to
 * the grid adapter's listener, and does nothing when no listener is set.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.Gift_RecommedInfo;

class GiftRecommendClickListener implements View.OnClickListener {
    final RecommendGridAdapter adapter;
    final Gift_RecommedInfo info;

    GiftRecommendClickListener(RecommendGridAdapter adapter, Gift_RecommedInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.openRecommend(info);
        }
    }
}
