/*
 * Runnable that ends the refresh state of GalleryFragment's pull grid when posted.
 */
package com.zendalia.stategy.ui.fragment;

class GalleryRefreshCompleteRunnable implements Runnable {
	final GalleryFragment fragment;

	GalleryRefreshCompleteRunnable(GalleryFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.pullGrid.onRefreshComplete();
	}
}
