/*
 * Works out which non-system packages were installed or removed since a list was last saved, by
 * comparing the packages on the device with the set kept by AppListController. getNewApps must run
 * first: it fills the installed, new and removed sets held by the instance, which getRemovedApps
 * and getInstalledPackages2 then return. The comparison runs only when no sync time is recorded or
 * the saved set is not empty; otherwise an InstalledAppScanTask is started on a new thread with
 * this instance and getNewApps returns without comparing.
 */
package com.zendalia.stategy.content.applist;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.HashSet;
import java.util.List;

/**
 * @desc:获取app列表信息帮助类,并比对是否有变化
 */
public final class InstalledAppList {
    private static final String TAG = "HjInstalledAppListUtils";
    /**
     * Filled by getNewApps and never cleared, so calling it again on the same instance adds to
     * what an earlier call found.
     */
    HashSet<String> installedPackages = new HashSet<String>();
    private HashSet<String> newApps = new HashSet<String>();
    private HashSet<String> removedApps = new HashSet<String>();
    Context context;

    public InstalledAppList(Context context) {
        this.context = context;
    }

    /**
     * 功能:获取当前安装的新应用.
     * 
     * @return 新安装的应用
     */
    public HashSet<String> getNewApps() {

        // 当前安装的app
        List<PackageInfo> installedPackages = context.getPackageManager()
                .getInstalledPackages(0);
        // Packages whose application flags include FLAG_SYSTEM are skipped, so only user-installed
        // packages are compared and later saved.
        for (PackageInfo packageInfo : installedPackages) {
            // 过滤掉系统应用
            boolean isSystemApp = ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1);
            if (isSystemApp) {
                continue;
            }
            this.installedPackages.add(packageInfo.packageName);
        }
        // 获取上一次保存的app包名缓存
        HashSet<String> oldApps = (HashSet<String>) AppListController
                .getInstance(context).getAppList();

        long lastSyncTime = SyncTimeStore.getInstance(context)
                .getLastSyncTime();
        // Example: on the first run the sync time is 0 and the saved set is empty, so every
        // installed package counts as new and none as removed.
        if (lastSyncTime == 0 || oldApps.size() > 0) {
            // 遍历安装的apk,与缓存比较
            for (String newApp : this.installedPackages) {
                if (!oldApps.contains(newApp)) {
                    this.newApps.add(newApp);
                }
            }
            // 已卸载的app
            for (String oldApp : oldApps) {
                // A saved name absent from the device now counts as removed.
                if (!this.installedPackages.contains(oldApp)) {
                    removedApps.add(oldApp);
                }
            }

        } else {
            // 已同步过但缓存为空,交给后台线程处理
            new Thread(new InstalledAppScanTask(this)).start();
        }
        // Returns the instance's own set, not a copy, so the caller sees the same object later
        // filled or changed.
        return this.newApps;
    }

    /**
     * 功能:get 已卸载 app.
     * 
     * @return 已卸载 app
     */
    public HashSet<String> getRemovedApps() {
        return removedApps;
    }

    /**
     * 功能:获取当前已安装的非系统应用包名
     */
    public HashSet<String> getInstalledPackages2() {
        return installedPackages;
    }
}
