/*
 * Pull-to-refresh listener that passes strategyGrid and strategyAdapter to the fragment's shared
 * onPullRefresh, so one routine serves both grids.
 */
package com.zendalia.stategy.ui.fragment;

import android.widget.GridView;

import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;

class GameAndStrategyAltRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    final GameAndStrategyFragment fragment;

    GameAndStrategyAltRefreshListener(GameAndStrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        fragment.onPullRefresh(refreshView, fragment.strategyGrid, fragment.strategyAdapter);
    }
}
