/*
 * Plain holder for an app offered for download: id, url, name, size and package name.
 * DownloadManager files its downloads under the package name, so setPackageName never leaves it
 * empty. An empty value becomes a random "fakepk." name and sets isFakepk, and setPackageName4File
 * later replaces it with the name read from the apk.
 */
package com.zendalia.sdk.ad.asdkBase.core.clickac.downloadapp;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;

import java.util.UUID;

/**
 * An app to download. Without a known package name it gets a stand-in name (isFakepk) until the
 * real one is read from the downloaded apk (setPackageName4File).
 */
public class AppInfo {
    private static final String FAKE_PK_PREFIX = "fakepk.";

    private String id;
    private String downloadUrl;
    private String packageName;
    private String name;
    private long size;
    /**
     * True while packageName is a generated name. Every setPackageName call resets it.
     */
    public boolean isFakepk;

    public AppInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    /** An empty name is replaced by a unique stand-in, and isFakepk is set. */
    public void setPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            isFakepk = true;
            // The UUID without dashes is 32 hex characters, so the name is "fakepk." plus 32
            // characters. Each call makes a new one, so two calls for the same app give different
            // keys.
            this.packageName = FAKE_PK_PREFIX + UUID.randomUUID().toString().replace("-", "");
        } else {
            isFakepk = false;
            this.packageName = packageName;
        }
    }

    /** Takes the package name from the apk at apkPath; keeps the stand-in when it can't be read. */
    public void setPackageName4File(String apkPath) {
        // getPackageArchiveInfo returns null when the file is missing or isn't a valid package.
        // The current name and isFakepk then stay unchanged.
        PackageInfo info = HjUIUtils.getContext().getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info != null && !TextUtils.isEmpty(info.packageName)) {
            setPackageName(info.packageName);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
