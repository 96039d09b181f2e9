/*
 * Bridges a page load to PagerManger: on success it waits 500 ms, lets resolveState classify the
 * data, passes successful data to onDataLoaded and otherwise forces STATE_ERROR; on failure it
 * sets STATE_ERROR directly. Both paths then post the view update to the main thread.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.SystemClock;

import com.zendalia.stategy.util.AppUtils;

class PagerLoadCallback implements PagerCallback {
	final PagerManger pagerManager;

      PagerLoadCallback(final PagerManger pagerManager) {
	this.pagerManager=pagerManager;
    }
        @Override
	public void onLoadSucceeded(String data) {
            // The sleep blocks the calling thread, so onLoadSucceeded must not be called on the
            // main thread.
            SystemClock.sleep(500L);
            this.pagerManager.state = pagerManager.resolveState(data);
            if (this.pagerManager.state == PagerManger.LoadState.STATE_SUCCESS) {
                this.pagerManager.onDataLoaded(data);
            } else {
                // Any state other than success is collapsed to STATE_ERROR, so the views only ever
                // see success or error after a load.
                this.pagerManager.state = PagerManger.LoadState.STATE_ERROR;
            }
            AppUtils.runOnMainThread(new PagerSuccessRunnable(this));
	}

        @Override
	 public void onLoadFailed() {
            this.pagerManager.state = PagerManger.LoadState.STATE_ERROR;
            AppUtils.runOnMainThread(new PagerErrorRunnable(this));
            
    }
};
