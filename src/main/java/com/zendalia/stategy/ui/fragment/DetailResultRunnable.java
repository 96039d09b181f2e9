/*
 * Posted to apply a download result to the fragment's UI. A null result is skipped, so
 * updateDownloadUi only receives a non-null DownloadInfo.
 */
package com.zendalia.stategy.ui.fragment;

import com.zendalia.stategy.content.download.DownloadInfo;

class DetailResultRunnable implements Runnable {
    final Shop_Detail_InfoFragment fragment;
    final DownloadInfo result;

    DetailResultRunnable(Shop_Detail_InfoFragment fragment, DownloadInfo result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            fragment.updateDownloadUi(result);
        }
    }
}
