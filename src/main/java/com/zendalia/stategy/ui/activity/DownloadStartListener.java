/*
 * Dialog button that calls MainActivity.downloadApk with the title, URL and header views captured
 * at construction, then dismisses the dialog.
 */
package com.zendalia.stategy.ui.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;

class DownloadStartListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final String title;
    final String url;
    final TextView titleView;
    final ProgressBar progressBar;
    final WifeDialog dialog;

    DownloadStartListener(MainActivity activity, String title, String url, TextView titleView, ProgressBar progressBar, WifeDialog dialog) {
        this.mainActivity = activity;
        this.title = title;
        this.url = url;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        mainActivity.downloadApk(title, url, titleView, progressBar);
        // The dismiss comes after downloadApk returns, so the dialog closes even if the download
        // is still setting up.
        dialog.dismiss();
    }
}
