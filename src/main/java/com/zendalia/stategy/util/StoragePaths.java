/*
 * Copies a bundled APK out of the assets only when its package is absent, on a new thread, and
 * sends an empty message once the file is fully written. An installed package, a missing asset or
 * a write failure sends nothing. downloadDir is fixed when the class loads, from the external
 * storage root.
 */
package com.zendalia.stategy.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where downloaded APKs go, and the copy-out of the gift app that ships in the assets.
 */
public class StoragePaths {
	public static String downloadDir = Environment.getExternalStorageDirectory().getPath()
			+ "/zendalia/download";

	/**
	 * When packageName is not installed, copies the bundled asset apkName into downloadDir on a
	 * background thread, then sends message 0 (show the install dialog) to handler.
	 */
	public static void downloadGiftApp(Activity activity, final String packageName, final String apkName,
			final Handler handler) {
		final Context context = activity.getApplicationContext();
		try {
			// Throws NameNotFoundException when the package is absent, which is the only way past
			// the return.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return;
		} catch (PackageManager.NameNotFoundException e) {
			// not installed
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				File dir = new File(downloadDir);
				// The result is ignored; if the folder cannot be made, creating the output stream
				// fails and is logged.
				dir.mkdirs();
				try {
					InputStream in = context.getAssets().open(apkName);
					// FileOutputStream truncates, so an earlier copy with the same name is
					// overwritten.
					OutputStream out = new FileOutputStream(new File(dir, apkName));
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					Logger.getLogger("StoragePaths").warn("no gift app to copy: " + e);
				}
			}
		}).start();
	}
}
