/*
 * Cancel button of the recommend dialog: when the row is downloading it stops the task, restores
 * the row's 下载 button, drops the game name from downloadingNames and deletes the temp file; on
 * every path it dismisses wifiDialog.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.GameInfoBean;

class RecommendCancelDownloadListener implements View.OnClickListener {
    final GameRecommendAdapter adapter;
    final GameRecommendAdapter.RecommendViewHolder holder;
    final GameInfoBean game;

    RecommendCancelDownloadListener(GameRecommendAdapter a, GameRecommendAdapter.RecommendViewHolder h, GameInfoBean g){
        adapter = a;
        holder = h;
        game = g;
    }

    @Override
    public void onClick(View v) {
        // Acts only when a task exists and downloading is set; otherwise the dialog just closes.
        if(holder.task != null && holder.downloading){
            holder.task.k();
            holder.downloading = false;
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setText("下载");
            holder.progress.setVisibility(View.INVISIBLE);
            holder.closeButton.setVisibility(View.INVISIBLE);
            adapter.downloadingNames.remove(game.getName());
            // The temp file is optional and is deleted only when the row kept one.
            if(holder.tempFile != null){
                holder.tempFile.delete();
            }
            adapter.wifiDialog.dismiss();
        }else{
            adapter.wifiDialog.dismiss();
        }
    }
}
