/*
 * Runnable that ends the pull-to-refresh state of the game recommendation fragment's grid once a
 * refresh has finished.
 */
package com.zendalia.stategy.ui.fragment;

/**
 * 游戏推荐列表刷新完成的任务
 * 
 */
class RefreshCompleteTask implements Runnable{

    final GameRecommendFragment fragment;

    RefreshCompleteTask(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.gameGrid.onRefreshComplete();
    }
    
}
