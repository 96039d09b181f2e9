package com.zendalia.stategy.content;

import android.content.Context;

import com.zendalia.stategy.util.AppUtils;

import java.io.File;

/**
 * Where a downloaded game APK is written, and its install once the download is done.
 */
public class GameApkStorage {
	private Context context;

	public GameApkStorage(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * A new file for one download, in the app's external files folder (internal when there is none).
	 */
	public File getFile() {
		File dir = context.getExternalFilesDir("apk");
		if (dir == null) {
			dir = new File(context.getFilesDir(), "apk");
		}
		dir.mkdirs();
		return new File(dir, "game_" + System.currentTimeMillis() + ".apk");
	}

	public void installApk(File file, Context context) {
		AppUtils.installApk(file, context);
	}
}
