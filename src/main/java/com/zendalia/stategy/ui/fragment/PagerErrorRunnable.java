/*
 * Posted after a failed load has set the error state, it redraws the pager manager's views to
 * match.
 */
package com.zendalia.stategy.ui.fragment;

class PagerErrorRunnable implements Runnable {
	final PagerLoadCallback loader;

      PagerErrorRunnable(final PagerLoadCallback loader) {
	this.loader=loader;
    }
        public void run() {
		loader.pagerManager.updateViewVisibility();
        }
};
