/*
 * Runs queued RequestConfig objects one at a time on a single background thread that the
 * constructor starts. Requests wait in a blocking queue. Those taken while offline are also kept
 * in a pending queue, which resume() moves back into the main queue. cancel() removes requests by
 * name from both queues.
 */
package com.zendalia.stategy.content.network;

import android.content.Context;
import android.text.TextUtils;

public class RequestHelper {
	private Context context;
	private RequestThread thread;

	public RequestHelper(Context context) {
		this.context = context;
		thread = new RequestThread(context);
		thread.start();
	}

	public Context getContext() {
		return context;
	}

	public void add(RequestConfig request) {
		// singlenew replaces requests with the same name; addnew and singleold are enqueued as
		// they are.
		if (request.getAddMode() == RequestConfig.AddMode.singlenew) {
			cancel(request.getName());
			thread.enqueue(request);
		} else {
			thread.enqueue(request);
		}

	}

	public void cancel(String name) {
		thread.removeByName(name);
	}

	/**
	 * Sets the stop flag, discards all queued requests and wakes the thread so that it ends.
	 */
	public void stop() {
		thread.shutdown();
	}

	public void resume() {
		thread.restorePending();
	}

	static class RequestThread extends Thread {
		private volatile boolean stopped;
		private SyncQueue<RequestConfig> queue = new SyncQueue<RequestConfig>();
		private SyncQueue<RequestConfig> pending = new SyncQueue<RequestConfig>();
		private Context context;

		public RequestThread(Context context) {
			this.context = context;
		}

		public void enqueue(RequestConfig request) {
			this.queue.add(request);
		}

		public void shutdown() {
			this.stopped = true;
			this.queue.clear();
			interrupt();
		}

		public void removeByName(String name) {
			// A null or empty name removes nothing.
			if (TextUtils.isEmpty(name)) {
				return;
			}
			this.queue.removeIf(new NameFilter(this, name));
			this.pending.removeIf(new PendingNameFilter(this, name));
		}

		public void restorePending() {
			this.queue.addAll(pending);
		}

		@Override
		public void run() {
			while (!stopped) {
				// take() returns null when shutdown() interrupts the wait, so the loop can recheck
				// stopped and exit.
				RequestConfig config = queue.take();
				if (config != null) {
					// Keep a copy while offline so it can be re-queued by resume()
					if (!NetworkProxyResolver.isNetworkAvailable(context)) {
						this.pending.add(config);
					}
					// Renames the worker thread after the running request; execute() runs
					// synchronously, so the next take waits until it returns.
					setName(config.getName());
					config.execute();
				}
			}
		}
	}

}
