/*
 * Keeps one DownloadInfo per package name in mDownloadMap, plus a list of observers. download
 * creates or reuses the entry, marks it downloading and hands a DownloadTask to the long thread
 * pool. The task streams the HTTP body into a .part file, renames it into place and reports
 * downloaded or failed. install opens the finished file in the system installer. A PACKAGE_ADDED
 * receiver registered in the constructor marks the matching entry installed, and the concurrent
 * collections let the pool thread, the receiver and callers use them together.
 */
package com.zendalia.sdk.ad.asdkBase.core.clickac.downloadapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zendalia.sdk.ad.asdkBase.common.schedule.ThreadManager;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.asdkBase.core.net.http.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads ad apps into the SDK's download folder, starts their install and watches for it.
 * States: 0 idle, 2 downloading, 4 downloaded, -1 failed, 5 installed. Observers hear every
 * change on the thread that made it (the caller's for the start, the download's for its end). It belongs to the context HjUIUtils holds; after the SDK is
 * initialised with another one, the next getInstance starts a manager for that context.
 */
public class DownloadManager {
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_DOWNLOADED = 4;
    public static final int STATE_INSTALLED = 5;
    public static final int STATE_ERROR = -1;

    private static DownloadManager instance;
    /**
     * Captured at construction; getInstance compares it to spot a re-init.
     */
    private final Context context;

    /** Downloads by package name. */
    public Map<String, DownloadInfo> mDownloadMap = new ConcurrentHashMap<String, DownloadInfo>();
    /**
     * Copy-on-write, so notifying can iterate while observers register or unregister, even from
     * inside a callback.
     */
    private final List<DownloadObserver> mObservers = new CopyOnWriteArrayList<DownloadObserver>();

    public interface DownloadObserver {
        public void onDownloadStateChanged(DownloadInfo info);

        public void onDownloadProgressed(DownloadInfo info);
    }

    private DownloadManager() {
        context = HjUIUtils.getContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_ADDED intents carry a package: uri, and without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Uri data = intent.getData();
                // The scheme-specific part of package:<name> is the package name, which matches
                // the map key. Packages not downloaded here are ignored.
                DownloadInfo info = data != null ? mDownloadMap.get(data.getSchemeSpecificPart()) : null;
                if (info != null) {
                    info.setDownloadState(STATE_INSTALLED);
                    notifyStateChanged(info);
                }
            }
        }, filter);
    }

    public static synchronized DownloadManager getInstance() {
        // Compares by identity. The new manager starts with an empty map, so entries tracked by
        // the old one are not carried over.
        if (instance == null || instance.context != HjUIUtils.getContext()) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void registerObserver(DownloadObserver observer) {
        // Duplicates are ignored, so each observer hears a change once.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unRegisterObserver(DownloadObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * Starts the download unless it is already running; an apk already downloaded is reported as
     * downloaded again.
     */
    public synchronized void download(AppInfo appInfo) {
        // Keyed by package name, so AppInfo objects with the same name share one entry.
        DownloadInfo info = mDownloadMap.get(appInfo.getPackageName());
        if (info == null) {
            info = DownloadInfo.clone(appInfo);
            mDownloadMap.put(appInfo.getPackageName(), info);
        }
        int state = info.getDownloadState();
        // A repeat call during a running download returns without notifying anyone.
        if (state == STATE_DOWNLOADING) {
            return;
        }
        // A downloaded entry whose file has been deleted falls through and downloads again from
        // zero. So do failed and installed entries.
        if (state == STATE_DOWNLOADED && new File(info.getPath()).exists()) {
            notifyStateChanged(info);
            return;
        }
        // Reset before notifying, so observers never see the previous run's byte count alongside
        // the downloading state.
        info.setCurrentSize(0);
        info.setDownloadState(STATE_DOWNLOADING);
        notifyStateChanged(info);
        ThreadManager.getLongPool().execute(new DownloadTask(info));
    }

    /** Hands the downloaded apk to the system installer. */
    public void install(AppInfo appInfo) {
        // Only entries made by download can be installed; anything else returns silently. The
        // state isn't checked, so the entry should already be STATE_DOWNLOADED.
        DownloadInfo info = mDownloadMap.get(appInfo.getPackageName());
        if (info == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(info.getPath())), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A failure to start the installer is only logged and leaves the state as it is.
            HjUIUtils.getContext().startActivity(intent);
        } catch (Exception e) {
            HjAdLogUtils.w(e);
        }
    }

    public static boolean isAppInstalled(String pk) {
        try {
            // An absent package throws NameNotFoundException, which is the false case. Other
            // exceptions propagate.
            HjUIUtils.getContext().getPackageManager().getPackageInfo(pk, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the app's launcher activity; false when it has none. */
    public static boolean open(String pk) {
        Context context = HjUIUtils.getContext();
        // Null for packages that are not installed or have no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pk);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Called on whichever thread made the change (the pool thread or the receiver's), so observers
     * must switch to the main thread themselves for UI work.
     */
    void notifyStateChanged(DownloadInfo info) {
        for (DownloadObserver observer : mObservers) {
            observer.onDownloadStateChanged(info);
        }
    }

    void notifyProgressed(DownloadInfo info) {
        for (DownloadObserver observer : mObservers) {
            observer.onDownloadProgressed(info);
        }
    }

    private class DownloadTask implements Runnable {
        private final DownloadInfo info;

        DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            File file = new File(info.getPath());
            // Bytes go to the .part file first, so the final path exists only for a complete
            // download. download's exists() check relies on this.
            File part = new File(info.getPath() + ".part");
            HttpHelper.HttpResult result = HttpHelper.download(info.getUrl());
            // No result, or a code of 300 or above, leaves in null. Nothing is written and the
            // task ends as STATE_ERROR.
            InputStream in = result != null && result.getCode() < 300 ? result.getInputStream() : null;
            FileOutputStream out = null;
            boolean ok = false;
            try {
                if (in != null) {
                    // A length of 0 or less keeps whatever size the info already had.
                    if (result.getLenth() > 0) {
                        info.setAppSize(result.getLenth());
                    }
                    out = new FileOutputStream(part);
                    byte[] buffer = new byte[8 * 1024];
                    int len;
                    long lastNotify = 0;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        info.setCurrentSize(info.getCurrentSize() + len);
                        // Progress goes out at most about every 500 ms. Because lastNotify starts
                        // at 0, the first chunk reports at once.
                        if (System.currentTimeMillis() - lastNotify > 500) {
                            lastNotify = System.currentTimeMillis();
                            notifyProgressed(info);
                        }
                    }
                    out.flush();
                    // ok is true only when the stream reached its end and the rename succeeded. An
                    // exception in read or write leaves it false.
                    ok = part.renameTo(file);
                }
            } catch (Exception e) {
                HjAdLogUtils.w(e);
            } finally {
                // The finally block releases the file and the connection on every path, including
                // exceptions.
                HjAdFileUtils.close(out);
                if (result != null) {
                    result.close();
                }
            }
            if (!ok) {
                // Removes a partial file, so a retry writes from scratch.
                part.delete();
            }
            info.setDownloadState(ok ? STATE_DOWNLOADED : STATE_ERROR);
            // A last progress call goes before the state change, so observers see the final byte
            // count even when the 500 ms throttle skipped it.
            notifyProgressed(info);
            notifyStateChanged(info);
        }
    }
}
