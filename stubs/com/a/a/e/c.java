// Stand-in for the outside HTTP download utility (ProGuard name com.a.a.e.c): one running file
// download over HttpURLConnection and its handle. Resumes with a Range request when the target
// already has bytes and the server answers 206; reports start, progress, success or failure to
// the callback on the main thread. k() stops it and calls the callback's stopped method once.
package com.a.a.e;

import android.os.Handler;
import android.os.Looper;

import com.a.a.e.a.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public class c<T> implements Runnable {
	private static final long PROGRESS_RATE = 1000;

	private final String url;
	private final File target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final String userAgent;
	private final int timeout;
	private final d<T> callback;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final AtomicBoolean stopped = new AtomicBoolean();
	private volatile HttpURLConnection connection;

	public c(String url, String target, boolean autoResume, boolean autoRename, String userAgent,
			int timeout, d<T> callback) {
		this.url = url;
		this.target = new File(target);
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.userAgent = userAgent;
		this.timeout = timeout;
		this.callback = callback;
	}

	/** Stops the download; the callback hears b() once and nothing after. */
	public void k() {
		if (!stopped.compareAndSet(false, true)) {
			return;
		}
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				callback.b();
			}
		});
	}

	@Override
	public void run() {
		if (stopped.get()) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				callback.a();
			}
		});
		try {
			final File file = download();
			if (file != null) {
				post(new Runnable() {
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						callback.a(new e<T>((T) file));
					}
				});
			}
		} catch (com.a.a.d.c error) {
			fail(error);
		} catch (IOException error) {
			fail(new com.a.a.d.c(error));
		} finally {
			HttpURLConnection conn = connection;
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private File download() throws IOException, com.a.a.d.c {
		File file = target;
		long existing = autoResume && file.isFile() ? file.length() : 0;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		connection = conn;
		if (stopped.get()) {
			return null;
		}
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		if (userAgent != null) {
			conn.setRequestProperty("User-Agent", userAgent);
		}
		if (existing > 0) {
			conn.setRequestProperty("Range", "bytes=" + existing + "-");
		}
		int code = conn.getResponseCode();
		if (code == 416) {
			throw new com.a.a.d.c("maybe the file has downloaded completely");
		}
		if (code >= 300) {
			throw new com.a.a.d.c(conn.getResponseMessage());
		}
		boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
		long current = append ? existing : 0;
		long length = conn.getContentLengthLong();
		long total = length < 0 ? -1 : current + length;
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(file, append);
		try {
			byte[] buffer = new byte[8192];
			long lastReport = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				if (stopped.get()) {
					return null;
				}
				out.write(buffer, 0, n);
				current += n;
				long now = System.currentTimeMillis();
				if (now - lastReport >= PROGRESS_RATE) {
					lastReport = now;
					progress(total, current);
				}
			}
		} finally {
			out.close();
			in.close();
		}
		if (stopped.get()) {
			return null;
		}
		progress(total, current);
		if (autoRename) {
			String name = fileName(conn.getHeaderField("Content-Disposition"));
			if (name != null) {
				File renamed = new File(file.getParentFile(), name);
				if (file.renameTo(renamed)) {
					file = renamed;
				}
			}
		}
		return file;
	}

	/** The filename= value of a Content-Disposition header, or null. */
	private static String fileName(String disposition) {
		if (disposition == null) {
			return null;
		}
		int start = disposition.toLowerCase().indexOf("filename=");
		if (start < 0) {
			return null;
		}
		String name = disposition.substring(start + "filename=".length());
		int end = name.indexOf(';');
		if (end >= 0) {
			name = name.substring(0, end);
		}
		name = name.trim().replace("\"", "");
		return name.length() == 0 ? null : name;
	}

	private void progress(final long total, final long current) {
		post(new Runnable() {
			@Override
			public void run() {
				callback.a(total, current, false);
			}
		});
	}

	private void fail(final com.a.a.d.c error) {
		post(new Runnable() {
			@Override
			public void run() {
				callback.a(error, error.getMessage());
			}
		});
	}

	/** Posts an event to the main thread, dropped if the download was stopped meanwhile. */
	private void post(final Runnable event) {
		if (stopped.get()) {
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!stopped.get()) {
					event.run();
				}
			}
		});
	}
}
