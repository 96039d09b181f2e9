/*
 * Dialog button handler that asks the system to open a fixed apk file in StoragePaths.downloadDir
 * with the package-archive MIME type. It then runs a DayStatisticsProcessor with code 4.
 */
package com.zendalia.stategy.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zendalia.stategy.content.game.daystats.DayStatisticsProcessor;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.StoragePaths;

/** install apk */
class ApkInstallListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    ApkInstallListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.parse("file://" + StoragePaths.downloadDir + "/HjGiftApp.apk"),
                    "application/vnd.android.package-archive");
            mainActivity.startActivity(install);
            // The statistics task is created only after startActivity returns. If starting the
            // viewer throws, the catch swallows it and no statistic is sent.
            DayStatisticsProcessor statisticsProcessor = new DayStatisticsProcessor(MyApplication.getAppContext(), 4);
            statisticsProcessor.execute();
        } catch (Exception ignored) {
        }
    }
}
