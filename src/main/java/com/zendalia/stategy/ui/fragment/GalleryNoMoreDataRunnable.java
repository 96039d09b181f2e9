/*
 * Runnable that toasts a no-more-data message and then ends the refresh state of GalleryFragment's
 * pull grid.
 */
package com.zendalia.stategy.ui.fragment;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ToastUtils;

class GalleryNoMoreDataRunnable implements Runnable {
	final GalleryFragment fragment;

	GalleryNoMoreDataRunnable(GalleryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ToastUtils.showToast(MyApplication.getAppContext(), "没有更多数据了!");
		fragment.pullGrid.onRefreshComplete();
	}
}
