/*
 * Thin wrapper over AppUtils: getFile returns AppUtils.getDownloadFile(), installApk passes the
 * file and context straight on, and the constructor keeps nothing.
 */
package com.zendalia.stategy.content;

import android.content.Context;

import com.zendalia.stategy.util.AppUtils;

import java.io.File;

/**
 * Where a downloaded game APK is written, and its install once the download is done.
 */
public class GameApkStorage {

	public GameApkStorage(Context context) {
	}

	/**
	 * A new file for one download, in the download folder the other APK downloads use.
	 */
	public File getFile() {
		return AppUtils.getDownloadFile();
	}

	public void installApk(File file, Context context) {
		AppUtils.installApk(file, context);
	}
}
