/*
 * Click handler for a recommended-game row's close button. It acts only when the row is
 * downloading and already holds a task. In that case it has the adapter show its confirm dialog
 * and then refreshes the list.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.GameInfoBean;

class DownloadToggleListener implements View.OnClickListener {
    final GameRecommendAdapter adapter;
    final GameRecommendAdapter.RecommendViewHolder holder;
    final GameInfoBean game;

    DownloadToggleListener(GameRecommendAdapter ad, GameRecommendAdapter.RecommendViewHolder hol, GameInfoBean info){
        adapter = ad;
        holder = hol;
        game = info;
    }
    @Override
    public void onClick(View v) {
        // Both checks are needed because download() sets the downloading flag before any task
        // exists, and stores no task when no temp file is available.
        if(holder.downloading && holder.task != null){
            adapter.showConfirmDialog(holder, game);
            adapter.notifyDataSetChanged();
        }
    }
}
