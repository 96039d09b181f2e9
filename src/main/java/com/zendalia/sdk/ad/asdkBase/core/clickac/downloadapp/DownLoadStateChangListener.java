package com.zendalia.sdk.ad.asdkBase.core.clickac.downloadapp;

/**
 * 监听
 *
 */
public interface DownLoadStateChangListener {
    /**
     * app 开始下载
     */
    public void onStartDownLoadApp(AppInfo appInfo);
    /**
     * app 下载进度
     */
    public void onDownLoadProgress(AppInfo appInfo,long progress);
    /**
     * app 已下载
     */
    public void onDownLoadedApp(AppInfo appInfo);
    /**
     * app 下载失败
     */
    public void onDownLoadedEro(AppInfo appInfo);
    /**
     * app 已安装
     */
    public void onAppInsalled(AppInfo appInfo);
    /**
     * app 已经打开
     */
    public void onAppOpen(AppInfo appInfo,boolean open);
}
