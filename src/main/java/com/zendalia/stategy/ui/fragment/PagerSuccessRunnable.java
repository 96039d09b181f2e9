/*
 * Posted after onLoadSucceeded has settled the state, it redraws the manager's views for success
 * or error on the main thread.
 */
package com.zendalia.stategy.ui.fragment;

class PagerSuccessRunnable implements Runnable {
	final PagerLoadCallback loader;

        PagerSuccessRunnable(final PagerLoadCallback loader) {
	this.loader=loader;
    }
        public void run() {
		loader.pagerManager.updateViewVisibility();
        }
};
