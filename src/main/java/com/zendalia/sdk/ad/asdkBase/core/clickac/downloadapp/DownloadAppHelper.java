/*
 * Turns an ad's click URL or a bare URL into an app download, installs the finished file and
 * reports each step to a DownLoadStateChangListener. The static download methods register a helper
 * as an observer of the DownloadManager singleton and start the download, and the manager then
 * calls back into onDownloadStateChanged and onDownloadProgressed. Helpers made from ads are kept
 * in the static helpers map under the ad's UUID, so repeated clicks reuse one helper and its
 * state. The task runnable undoes both the map entry and the observer registration once the flow
 * ends.
 */
package com.zendalia.sdk.ad.asdkBase.core.clickac.downloadapp;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd;
import com.zendalia.sdk.ad.asdkBase.common.schedule.ThreadManager;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.KeyUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DownloadAppHelper implements DownloadManager.DownloadObserver {
    /**
     * Holds what is passed to the manager; its name is the MD5 of the URL, which also names the
     * downloaded .apk file.
     */
    AppInfo appInfo = new AppInfo();
    private DownLoadStateChangListener listener;
    /**
     * Mirrors the last state reported by the manager; it is set to 1 when a download is started.
     */
    private int load_state = 0;
    /**
     * Removes this helper from the map, unregisters it, and cancels any delayed post of itself so
     * the cleanup does not run a second time.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            helpers.remove(appInfo.getId());
            DownloadManager.getInstance().unRegisterObserver(DownloadAppHelper.this);
            HjUIUtils.removeCallbacks(this);
        }
    };
    /**
     * Keyed by ad UUID and only filled by download(Ad, listener); helpers built with the public
     * constructor are never stored here.
     */
    static Map<String,DownloadAppHelper> helpers = new HashMap<String, DownloadAppHelper>();

    private DownloadAppHelper(AbsHjAd.Ad ad){
        appInfo.setId(ad.adUUID);
        appInfo.setDownloadUrl(ad.clkurl);
        appInfo.setPackageName(ad.bundle);
        appInfo.setName(KeyUtil.getMD5(ad.clkurl));

    }

    /**
     * Gives each instance a random id and a known size, so DownloadInfo does not need a stored
     * size for it.
     */
    public DownloadAppHelper(String url,long size){
        appInfo.setId(UUID.randomUUID().toString());
        appInfo.setDownloadUrl(url);
        appInfo.setPackageName(null);
        appInfo.setName(KeyUtil.getMD5(url));
        appInfo.setSize(size);
    }

    public void setListener(DownLoadStateChangListener listener){
        this.listener = listener;
    }

    public static synchronized void download(DownloadAppHelper downloadHelper){

        DownloadManager manager = DownloadManager.getInstance();
        // The observer is added only in states 0, -1 and 4, so calling download again while in
        // another state does not register it twice.
        if(downloadHelper.load_state == 0||downloadHelper.load_state == -1||downloadHelper.load_state == 4){
            manager.registerObserver(downloadHelper);
        }
        // The helper's state is set to 1 only after the manager has been given the download, and
        // later callbacks overwrite it.
        manager.download(downloadHelper.appInfo);
        downloadHelper.load_state = 1;
    }
    public static synchronized void download(AbsHjAd.Ad ad,DownLoadStateChangListener listener){
        // An existing helper keeps its first listener; the listener passed in is used only when a
        // new helper is made.
        DownloadAppHelper downloadHelper = helpers.get(ad.adUUID);
        if(downloadHelper == null){
            downloadHelper = new DownloadAppHelper(ad);
            downloadHelper.setListener(listener);
            helpers.put(ad.adUUID,downloadHelper);
        }
        DownloadManager manager = DownloadManager.getInstance();
        if(downloadHelper.load_state == 0||downloadHelper.load_state == -1||downloadHelper.load_state == 4){
            manager.registerObserver(downloadHelper);
        }
        manager.download(downloadHelper.appInfo);
        downloadHelper.load_state = 1;
    }
    @Override
    public void onDownloadStateChanged(DownloadInfo downloadInfo) {
        // The state is stored before the package check, so it changes even for downloads that
        // belong to other helpers.
        load_state = downloadInfo.getDownloadState();
        if(appInfo.getPackageName().endsWith(downloadInfo.getPackageName())){
            if(load_state == 2){
                if(listener!=null) listener.onStartDownLoadApp(appInfo);
            }else if (load_state == 4){
                HjAdLogUtils.i("app 下载成功");
                HjUIUtils.showToastSafe("下载成功！");
                DownloadManager manager = DownloadManager.getInstance();
                //没有包名
                if (appInfo.isFakepk) {
                    // When no real package name is known, the manager's entry is re-keyed under
                    // the name read from the downloaded file; this must happen before install so
                    // that install and later callbacks use the new name.
                    DownloadInfo oldDownloadInfo = manager.mDownloadMap.remove(appInfo.getPackageName());
                    if (oldDownloadInfo != null) {
                        appInfo.setPackageName4File(downloadInfo.getPath());
                        oldDownloadInfo.setPackageName(appInfo.getPackageName());
                        manager.mDownloadMap.put(appInfo.getPackageName(), oldDownloadInfo);
                    }
                }
                manager.install(appInfo);
                // Cleanup waits 180000 ms, which is three minutes, so that the install result can
                // still reach this observer.
                HjUIUtils.postDelayed(task, 180000);
                HjAdLogUtils.i("postDelayed task Delayed---->"+180000);
                if(listener!=null) listener.onDownLoadedApp(appInfo);
            }else if (load_state == -1){
                HjUIUtils.showToastSafe("下载失败！");
                // On failure the cleanup runs at once on the short thread pool instead of being
                // delayed.
                ThreadManager.getShortPool().execute(task);
                HjAdLogUtils.i("ThreadManager execute task ");
                if(listener!=null) listener.onDownLoadedEro(appInfo);
            }else if (load_state == 5){
                if(listener!=null) listener.onAppInsalled(appInfo);
                boolean isInstalled = DownloadManager.isAppInstalled(appInfo.getPackageName());
                if (isInstalled) {
                    // Rebuilds the same path that DownloadInfo.clone uses, the download directory
                    // plus the MD5 name plus ".apk", so that the installed package's file can be
                    // deleted.
                    String pkName = HjAdFileUtils.getDownloadDir() + appInfo.getName() + ".apk";
                    File file = new File(pkName);
                    if (file.exists()) {
                        if (file.delete()) {
                            HjAdLogUtils.i(downloadInfo.getPackageName() + "下载完毕，被删除");
                        }
                    }
                }
                boolean open = DownloadManager.open(appInfo.getPackageName());
                // onAppOpen fires only when the open call succeeded, so its flag is always true.
                if(listener!=null&&open) listener.onAppOpen(appInfo,open);
                ThreadManager.getShortPool().execute(task);
                HjAdLogUtils.i("ThreadManager execute task ");
            }
        }
    }

    @Override
    public void onDownloadProgressed(DownloadInfo downloadInfo) {
        // Passes the raw byte count, not a fraction; getProgress in DownloadInfo gives the ratio.
        if(listener!=null) listener.onDownLoadProgress(appInfo,downloadInfo.getCurrentSize());
    }
}
