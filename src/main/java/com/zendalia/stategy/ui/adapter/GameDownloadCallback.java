/*
 * Keeps one game download's row views, the adapter's downloadingNames list and the temp file in
 * step through the a() overrides of its base type. The no-argument a() switches the row to its
 * downloading look. The three-argument one moves the progress bar. The one taking an error and a
 * message resets the row and deletes the temp file. The one taking a result installs the file and
 * resets the row. The start, success and failure paths each also run a
 * RecGameLoadStatisticsProcessor, passing 0, 1 and 2 respectively.
 */
package com.zendalia.stategy.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.zendalia.stategy.content.GameApkStorage;
import com.zendalia.stategy.content.game.recstats.RecGameLoadStatisticsProcessor;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.util.ToastUtils;

import java.io.File;

class GameDownloadCallback extends com.a.a.e.a.d<File> {
    final GameInfoBean game;
    final GameRecommendAdapter.RecommendViewHolder holder;
    final File tempFile;
    final GameApkStorage cache;
    final GameRecommendAdapter adapter;

    GameDownloadCallback(GameRecommendAdapter a,GameInfoBean g, GameRecommendAdapter.RecommendViewHolder h,
                           File tempFile, GameApkStorage storage){
        adapter = a;
        game = g;
        holder = h;
        this.tempFile = tempFile;
        cache = storage;
    }
    @Override
    public void a() {
        // Adding the name is what lets download() treat a second tap as a running row; the name is
        // removed again on both failure and success.
        adapter.downloadingNames.add(game.getName());
        holder.action.setVisibility(View.INVISIBLE);
        holder.closeButton.setVisibility(View.VISIBLE);
        holder.progress.setVisibility(View.VISIBLE);
        holder.progress.setProgress(0);
        RecGameLoadStatisticsProcessor statisticsProcessor = new RecGameLoadStatisticsProcessor(MyApplication.getAppContext(),
                game.getName(), game.getPackage_name(), adapter.sourceType,0);
        statisticsProcessor.execute();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        // Integer percentage; e.g. current 512 of total 2048 gives 0.25 * 100 = 25. With both
        // values 0 the division is NaN, which casts to 0.
        int progress = (int)(((double) current / (double) total) * 100.0);
        holder.progress.setProgress(progress);
    }

    @Override
    public void a(com.a.a.d.c e, String msg) {
        // Clearing the flag lets the next tap start a fresh download instead of showing the
        // confirm dialog.
        holder.downloading = false;
        ToastUtils.showToast(MyApplication.getAppContext(),"网络错误！");
        holder.action.setVisibility(View.VISIBLE);
        adapter.downloadingNames.remove(game.getName());
        holder.action.setText("下载");
        holder.progress.setVisibility(View.INVISIBLE);
        holder.closeButton.setVisibility(View.INVISIBLE);
        // Removes the partially written file on this path.
        if(tempFile != null){
            tempFile.delete();
        }
        RecGameLoadStatisticsProcessor statisticsProcessor = new RecGameLoadStatisticsProcessor(MyApplication.getAppContext(),
                game.getName(), game.getPackage_name(), adapter.sourceType,2);
        statisticsProcessor.execute();
    }

    @Override
    public void a(com.a.a.e.e<File> res) {
        // The file to install comes from res.a. Unlike the failure path, the temp file is not
        // deleted here.
        cache.installApk(res.a, MyApplication.getAppContext());
        RecGameLoadStatisticsProcessor statisticsProcessor = new RecGameLoadStatisticsProcessor(MyApplication.getAppContext(),
                game.getName(), game.getPackage_name(), adapter.sourceType,1);
        statisticsProcessor.execute();
        holder.downloading = false;
        holder.action.setVisibility(View.VISIBLE);
        adapter.downloadingNames.remove(game.getName());
        holder.action.setText("下载");
        holder.progress.setVisibility(View.INVISIBLE);
        holder.closeButton.setVisibility(View.INVISIBLE);
        // Only the success path refreshes the whole list after resetting the row.
        adapter.notifyDataSetChanged();
        // notify MeFragment that a download finished
        Intent updateTips = new Intent();
        updateTips.setAction("com.zendalia.stategy.ui.fragment.MeFragment");
        // The extra's key repeats the action string, and the value 3 is its only payload.
        updateTips.putExtra("com.zendalia.stategy.ui.fragment.MeFragment", 3);
        MyApplication.getAppContext().sendBroadcast(updateTips);
    }
}
