/*
 * Updates one row's download button while a File download runs and handles the result, holding the
 * adapter, that row's ViewHolder, the target file and the GameApkStorage used for installing. Each
 * override writes status text into holder.downloadGameView. The two-argument a and b also clear
 * holder.isDownloading and delete downloadFile when it is non-null. The override taking the typed
 * result instead installs through sourceInfo against the adapter's activity, saves a timestamp and
 * sends a broadcast.
 */
package com.zendalia.stategy.ui.adapter;

import android.content.Intent;
import android.os.SystemClock;

import com.zendalia.stategy.content.GameApkStorage;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.PrefsHelper;
import com.netease.onmyoji.gl.wx.R;

import java.io.File;

class ApkDownloadCallback extends com.a.a.e.a.d<File> {
    final MyIndentAdapter owner;
    final MyIndentAdapter.ViewHolder holder;
    final File downloadFile;
    final GameApkStorage sourceInfo;

    ApkDownloadCallback(MyIndentAdapter adapter, MyIndentAdapter.ViewHolder holderParam, File downloadTo, GameApkStorage apkStorage) {
        this.owner = adapter;
        this.holder = holderParam;
        this.downloadFile = downloadTo;
        this.sourceInfo = apkStorage;
    }

    @Override
    public void a() {
        super.a();
        this.holder.downloadGameView.setText("正在连接...");
    }

    @Override
    public void a(com.a.a.d.c httpException, String msg) {
        this.holder.isDownloading = false;
        this.holder.downloadGameView.setText("连接有误,请重试...");
        if (this.downloadFile != null) {
            this.downloadFile.delete();
        }
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        super.a(total, current, isUploading);
        // The ratio is computed in double and truncated, e.g. current 750 of total 1000 gives
        // 75.0, shown as "75%"; a total of 0 with current 0 gives NaN, which the int cast turns
        // into 0.
        this.holder.downloadGameView.setText(((int) (((double) current) / ((double) total) * 100.0d)) + "%");
    }

    @Override
    public void b() {
        super.b();
        this.holder.isDownloading = false;
        this.holder.downloadGameView.setText(AppUtils.getString(R.string.title_right_download_text));
        if (this.downloadFile != null) {
            this.downloadFile.delete();
        }
    }

    @Override
    public void a(com.a.a.e.e<File> arg0) {
        this.holder.isDownloading = false;
        this.sourceInfo.installApk(arg0.a, this.owner.activity);
        // currentThreadTimeMillis is the CPU time used by the calling thread, not wall-clock time.
        PrefsHelper.saveLong("download_time", SystemClock.currentThreadTimeMillis());
        Intent intent = new Intent();
        intent.setAction("com.zendalia.stategy.ui.fragment.MeFragment");
        intent.putExtra("com.zendalia.stategy.ui.fragment.MeFragment", 3);
        MyApplication.getAppContext().sendBroadcast(intent);
    }
}
