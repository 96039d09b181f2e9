/*
 * Binds one apk download to the MainActivity header button and progress bar. The no-argument a()
 * sets isDownloading and turns the button into a centred, background-free label over a zeroed bar.
 * The (total, current, done) overload writes the percentage. The last two overloads both restore
 * the button and clear isDownloading. The exception one also shows a network-error toast and
 * deletes the file. The response one also passes response.a to installApk and marks the game
 * installed.
 */
package com.zendalia.stategy.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendalia.stategy.content.GameApkStorage;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.io.File;

/** Apk download callback */
class DownloadCallback extends com.a.a.e.a.d<File> {
    final MainActivity mainActivity;
    final TextView titleView;
    final ProgressBar progressBar;
    final File file;
    final GameApkStorage gameInstaller;

    DownloadCallback(MainActivity activity, TextView titleView, ProgressBar progressBar, File file, GameApkStorage installer) {
        this.mainActivity = activity;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.file = file;
        this.gameInstaller = installer;
    }

    @Override
    public void a() {
        mainActivity.isDownloading = true;
        // Resource 0 removes the button background, so only the percent text shows.
        titleView.setBackgroundResource(0);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        titleView.setLayoutParams(layoutParams);

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    public void a(long total, long current, boolean done) {
        // The percentage is current divided by total as a double, times 100, truncated to an int;
        // for example, 512 of 2048 gives 25 and 1023 of 1024 gives 99.
        int percent = (int) (((double) current / total) * 100);
        titleView.setText(percent + "%");
        progressBar.setProgress(percent);
    }

    @Override
    public void a(com.a.a.d.c exception, String message) {
        // The toast text reads "Network error!", and the label is reset to "Download game" so the
        // next click starts a fresh download.
        ToastUtils.showToast(MyApplication.getAppContext(), "网络错误！");
        titleView.setVisibility(View.VISIBLE);
        titleView.setBackgroundResource(R.drawable.button_bg_selector);
        titleView.setText("下载游戏");
        mainActivity.isDownloading = false;
        progressBar.setVisibility(View.INVISIBLE);

        // The file may be null, so it is deleted only when one was given.
        if (file != null) {
            file.delete();
        }
    }

    @Override
    public void a(com.a.a.e.e<File> response) {
        gameInstaller.installApk(response.a, MyApplication.getAppContext());
        titleView.setVisibility(View.VISIBLE);
        titleView.setBackgroundResource(R.drawable.button_bg_selector);
        titleView.setText("启动游戏");
        // Setting gameInstalled makes GameLaunchClickListener launch the game instead of
        // downloading on the next click; the label now reads "Launch game".
        mainActivity.gameInstalled = true;
        mainActivity.isDownloading = false;
        progressBar.setVisibility(View.INVISIBLE);
    }
}
