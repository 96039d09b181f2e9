/*
 * Click handler that sets STATE_LOADING, updates view visibility to show it, then calls loadData,
 * so the loading view is up before the request starts.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

class PagerReloadClickListener implements View.OnClickListener {
	final PagerManger pagerManager;

       PagerReloadClickListener(final PagerManger pagerManager) {
	this.pagerManager=pagerManager;
    }
        public void onClick(View v) {
		pagerManager.state = PagerManger.LoadState.STATE_LOADING;
		pagerManager.updateViewVisibility();
		pagerManager.loadData();
        }
};
