/*
 * Same name match as NameFilter; RequestThread.removeByName uses it on the pending queue.
 */
package com.zendalia.stategy.content.network;

import android.text.TextUtils;

class PendingNameFilter implements SyncQueue.Filter<RequestConfig> {
	final RequestHelper.RequestThread thread;
	final String name;

	PendingNameFilter(RequestHelper.RequestThread thread, String name) {
		this.thread = thread;
		this.name = name;
	}

	@Override
	public boolean matches(RequestConfig item) {
		return TextUtils.equals(this.name, item.getName());
	}
}
