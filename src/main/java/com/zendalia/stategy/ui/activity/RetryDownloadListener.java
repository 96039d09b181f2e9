/*
 * Click handler that, while a download is running, asks MainActivity to show its download hint for
 * the header button and bar.
 */
package com.zendalia.stategy.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

class RetryDownloadListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final TextView titleView;
    final ProgressBar progressBar;

    RetryDownloadListener(MainActivity activity, TextView titleView, ProgressBar progressBar, File file) {
        this.mainActivity = activity;
        this.titleView = titleView;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View view) {
        // Both a true isDownloading and a non-null downloadTask are required. Otherwise the click
        // does nothing, for example after the download callback or the cancel listener has cleared
        // isDownloading.
        if (!mainActivity.isDownloading || mainActivity.downloadTask == null) {
            return;
        }

        mainActivity.showDownloadHint(titleView, progressBar);
    }
}
