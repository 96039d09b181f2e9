/*
 * Back-button handler for GameRecommendFragment: re-enables the title bar's game icon, then
 * finishes the hosting activity with its default closing animation.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.zendalia.stategy.ui.view.hodler.TitleBar;

class GameRecommendBackClickListener implements View.OnClickListener {
	final GameRecommendFragment fragment;
	final TitleBar titleBar;
	final Activity activity;

	GameRecommendBackClickListener(GameRecommendFragment fragment, TitleBar titleBar, Activity activity) {
		this.fragment = fragment;
		this.titleBar = titleBar;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		titleBar.setGameIconEnable();
		activity.finish();
	}
}
