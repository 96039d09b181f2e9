/*
 * Groups the widgets of one download row with that row's download state, the bound c<File> and the
 * target file; isDownload starts false and every other field starts null.
 */
package com.zendalia.stategy.mode;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.e.c;

import java.io.File;

public class DownloadBean {
    public boolean isDownload;
    public ImageView icon;//图标
    public TextView title;//标题
    public TextView size;//大小
    public ProgressBar pb;//进度条
    public TextView downloadButton;//下载按钮
    public c<File> holderHttp;//绑定下载器
    public File file;//下载文件

    public DownloadBean() {
        isDownload=false;
    }
}
