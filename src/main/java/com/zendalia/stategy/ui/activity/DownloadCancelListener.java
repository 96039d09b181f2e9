/*
 * Click handler for a WifeDialog button that works only while MainActivity has a downloadTask. It
 * calls k() on that task and returns the header to its idle state: visible button with its normal
 * background and "Download game" label, isDownloading cleared, progress bar hidden, dialog
 * dismissed.
 */
package com.zendalia.stategy.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;
import com.netease.onmyoji.gl.wx.R;

class DownloadCancelListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final TextView titleView;
    final ProgressBar progressBar;
    final WifeDialog dialog;

    DownloadCancelListener(MainActivity activity, TextView titleView, ProgressBar progressBar, WifeDialog dialog) {
        this.mainActivity = activity;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With no downloadTask nothing happens, and the dialog also stays open.
        if (mainActivity.downloadTask != null) {
            mainActivity.downloadTask.k();
            titleView.setVisibility(View.VISIBLE);
            titleView.setBackgroundResource(R.drawable.button_bg_selector);
            titleView.setText("下载游戏");
            mainActivity.isDownloading = false;
            progressBar.setVisibility(View.INVISIBLE);
            dialog.dismiss();
        }
    }
}
