// Stand-in for the outside HTTP download utility (ProGuard name com.a.a.c_2): the HTTP client the
// app downloads game APKs with. Downloads run on one shared thread pool; see com.a.a.e.c.
package com.a.a;

import com.a.a.e.a.d;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class c_2 {
	private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(3, 3, 0L,
			TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "c_2-download");
					thread.setDaemon(true);
					return thread;
				}
			});

	private final String userAgent;
	private int timeout = 15 * 1000;

	public c_2() {
		this(null);
	}

	public c_2(String userAgent) {
		this.userAgent = userAgent;
	}

	/** Sets the size of the shared download pool. */
	public void e(int poolSize) {
		synchronized (POOL) {
			if (poolSize > POOL.getMaximumPoolSize()) {
				POOL.setMaximumPoolSize(poolSize);
				POOL.setCorePoolSize(poolSize);
			} else {
				POOL.setCorePoolSize(poolSize);
				POOL.setMaximumPoolSize(poolSize);
			}
		}
	}

	/** Cache expiry for answers; downloads are written to files, never cached, so unused. */
	public void b(long expiry) {
	}

	/** Connect and read timeout in milliseconds. */
	public void b(int timeout) {
		this.timeout = timeout;
	}

	/** Downloads url to target (resuming when autoResume, renaming to the server's filename when autoRename). */
	public com.a.a.e.c<File> a(String url, String target, boolean autoResume, boolean autoRename,
			d<File> callback) {
		com.a.a.e.c<File> task = new com.a.a.e.c<File>(url, target, autoResume, autoRename, userAgent,
				timeout, callback);
		POOL.execute(task);
		return task;
	}
}
