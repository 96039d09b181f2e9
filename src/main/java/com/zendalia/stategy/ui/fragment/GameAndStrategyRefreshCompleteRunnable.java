/*
 * Runnable that ends the refresh state of the grid view it was built with, so the same class can
 * finish either of the fragment's grids.
 */
package com.zendalia.stategy.ui.fragment;

import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshGridView;

class GameAndStrategyRefreshCompleteRunnable implements Runnable {
	final GameAndStrategyFragment fragment;
	final PullToRefreshGridView gridView;

	GameAndStrategyRefreshCompleteRunnable(GameAndStrategyFragment fragment, PullToRefreshGridView gridView) {
		this.fragment = fragment;
		this.gridView = gridView;
	}

	@Override
	public void run() {
		gridView.onRefreshComplete();
	}
}
