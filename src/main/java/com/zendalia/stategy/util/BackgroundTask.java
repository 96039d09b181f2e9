/*
 * Sends a GET and ignores the reply: run adds ConfigManager's identity query to the address, reads
 * the whole response body and discards it. Any failure, from building the URL to reading the body,
 * ends as one warning line. Run it on a worker thread, because it blocks on network I/O.
 */
package com.zendalia.stategy.util;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one GET to a URL off the main thread and drops the answer; the URL is resolved through
 * ConfigManager like the app's other requests.
 */
public class BackgroundTask implements Runnable {
	private final Context context;
	private final String task;

	public BackgroundTask(Context context, String task) {
		this.context = context;
		this.task = task;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					ConfigManager.getInstance(context).getFullUrl(task)).openConnection();
			InputStream in = conn.getInputStream();
			CommonUtils.readStreamToBytes(in);
			in.close();
			conn.disconnect();
		} catch (Exception e) {
			Logger.getLogger("BackgroundTask").warn("background request failed: " + e);
		}
	}
}
