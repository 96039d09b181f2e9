/*
 * Click handler for the MainActivity header game button. When gameInstalled is set, it launches
 * gamePackage. Otherwise it requires a network: on Wi-Fi it starts the apk download at once, and
 * on other networks it asks first through showWifiDialog. A launch is followed by
 * startContentTask(1) and a direct download by startContentTask(2).
 */
package com.zendalia.stategy.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.AppConfig;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

class GameLaunchClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final PackageManager packageManager;

    GameLaunchClickListener(MainActivity activity, PackageManager packageManager) {
        this.mainActivity = activity;
        this.packageManager = packageManager;
    }

    @Override
    public void onClick(View view) {
        if (mainActivity.gameInstalled) {
            Intent intent = packageManager.getLaunchIntentForPackage(mainActivity.gamePackage);
            // getLaunchIntentForPackage returns null when the package has no launchable activity.
            // In that case nothing starts, and the click still returns without offering a
            // download.
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainActivity.startActivity(intent);
                mainActivity.startContentTask(1);
            }
            return;
        }

        if (!CommonUtils.isNetworkAvailable(MyApplication.getAppContext())) {
            ToastUtils.showConnectError(MyApplication.getAppContext());
            return;
        }

        // The header button and bar are looked up on each click and handed on, so the download
        // code updates these same views.
        ProgressBar progressBar = (ProgressBar) mainActivity.findViewById(R.id.pb_main_progress2);
        TextView titleView = (TextView) mainActivity.findViewById(R.id.title_right_btn);
        // trim strips surrounding whitespace, for example " abc " becomes "abc", before the URL is
        // used.
        String gameUrl = mainActivity.gameUrl.trim();

        if (AppUtils.isWifiConnected()) {
            mainActivity.downloadApk(gameUrl, AppConfig.downloadTitle, titleView, progressBar);
            mainActivity.startContentTask(2);
        } else {
            mainActivity.showWifiDialog(gameUrl, AppConfig.downloadTitle, titleView, progressBar);
        }
    }
}
