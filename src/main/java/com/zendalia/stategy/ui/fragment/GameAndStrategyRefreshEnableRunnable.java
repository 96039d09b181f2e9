/*
 * Runnable that ends the refresh state of the given grid, then sets the fragment's game and
 * strategy buttons clickable so both accept taps again.
 */
package com.zendalia.stategy.ui.fragment;

import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshGridView;

class GameAndStrategyRefreshEnableRunnable implements Runnable {
	final GameAndStrategyFragment fragment;
	final PullToRefreshGridView gridView;

	GameAndStrategyRefreshEnableRunnable(GameAndStrategyFragment fragment, PullToRefreshGridView gridView) {
		this.fragment = fragment;
		this.gridView = gridView;
	}

	@Override
	public void run() {
		gridView.onRefreshComplete();
		fragment.gameButton.setClickable(true);
		fragment.strategyButton.setClickable(true);
	}
}
