/*
 * Confirm button of a WifeDialog: starts adapter.download for the game and row it was built with,
 * then dismisses that dialog.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.ui.view.dialog.WifeDialog;

class RecommendConfirmDownloadListener implements View.OnClickListener {
    final GameInfoBean game;
    final GameRecommendAdapter.RecommendViewHolder holder;
    final GameRecommendAdapter adapter;
    /**
     * The dialog is passed in, not read from adapter.wifiDialog as the other recommend listeners
     * do.
     */
    final WifeDialog dialog;
    RecommendConfirmDownloadListener(GameRecommendAdapter a, GameInfoBean g, GameRecommendAdapter.RecommendViewHolder h, WifeDialog d){
        adapter = a;
        game = g;
        holder = h;
        dialog = d;
    }
    @Override
    public void onClick(View v) {
        adapter.download(game, holder);
        dialog.dismiss();
    }
}
