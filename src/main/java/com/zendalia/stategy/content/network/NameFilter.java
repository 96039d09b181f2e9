/*
 * Queue filter that matches RequestConfig items by name, null-safe through TextUtils.equals;
 * RequestThread.removeByName uses it on the main queue.
 */
package com.zendalia.stategy.content.network;

import android.text.TextUtils;

class NameFilter implements SyncQueue.Filter<RequestConfig> {
	final RequestHelper.RequestThread thread;
	final String name;

	NameFilter(RequestHelper.RequestThread thread, String name) {
		this.thread = thread;
		this.name = name;
	}

	@Override
	public boolean matches(RequestConfig other) {
		return TextUtils.equals(this.name, other.getName());
	}
}
