/*
 * Pull-to-refresh listener for the game grid that calls the fragment's shared onPullRefresh with
 * gameGrid and gameAdapter, alongside the strategy listener that passes the other grid.
 */
package com.zendalia.stategy.ui.fragment;

import android.widget.GridView;

import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;

class GameAndStrategyRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
	final GameAndStrategyFragment fragment;

	GameAndStrategyRefreshListener(GameAndStrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        fragment.onPullRefresh(refreshView, fragment.gameGrid, fragment.gameAdapter);
	}
}
