/*
 * Click handler for a row whose game is installed; it launches the game by package name through
 * AppUtils.openApp.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.util.AppUtils;

class OpenGameClickListener implements View.OnClickListener {
    final GameRecommendAdapter adapter;
    final GameInfoBean game;

    OpenGameClickListener(GameRecommendAdapter a, GameInfoBean g){
        adapter = a;
        game = g;
    }
    @Override
    public void onClick(View v) {
        AppUtils.openApp(game.getPackage_name());
    }
}
