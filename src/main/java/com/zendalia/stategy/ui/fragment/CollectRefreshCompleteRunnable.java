/*
 * Runnable that ends the pull-to-refresh state of CollectFragment's list view when posted.
 */
package com.zendalia.stategy.ui.fragment;

class CollectRefreshCompleteRunnable implements Runnable {
	final CollectFragment fragment;

	CollectRefreshCompleteRunnable(CollectFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.listView.onRefreshComplete();
	}
}
