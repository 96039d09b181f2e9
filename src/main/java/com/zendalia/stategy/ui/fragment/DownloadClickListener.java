/*
 * Click listener that cancels a download task through the download manager singleton when a task
 * is present. It then resets the fragment's download controls to their idle look and closes the
 * dialog. With no task, it only closes the dialog.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

import com.zendalia.stategy.content.download.AppInfo2;
import com.zendalia.stategy.content.download.DownloadManager2;

/**
 * 下载按钮点击监听
 */
class DownloadClickListener implements View.OnClickListener{
    final AppInfo2 task;
   final GiftRecommedFragment fragment;
    DownloadClickListener(GiftRecommedFragment fragment, AppInfo2 task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if(task!=null){
            DownloadManager2.getInstance().cancelDownload(task);
            // The label comes back with the download text, and the progress bar and close button
            // are hidden. This returns the controls to their not-yet-downloading state.
            fragment.openOrDownloadText.setVisibility(View.VISIBLE);
            fragment.openOrDownloadText.setText("下载攻略apk");
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.closeButton.setVisibility(View.INVISIBLE);
            fragment.wifeDialog.dismiss();
        }else{
            fragment.wifeDialog.dismiss();
        }
    }
}
