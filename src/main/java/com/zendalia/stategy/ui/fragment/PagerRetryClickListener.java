/*
 * Same three steps as the reload listener: set STATE_LOADING, refresh view visibility, then call
 * loadData to restart the load.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

class PagerRetryClickListener implements View.OnClickListener {
	final PagerManger pagerManager;

      PagerRetryClickListener(final PagerManger pagerManager) {
	this.pagerManager=pagerManager;
    }
        public void onClick(View v) {
		pagerManager.state = PagerManger.LoadState.STATE_LOADING;
		pagerManager.updateViewVisibility();
		pagerManager.loadData();
        }
};
