/*
 * Back-button handler for GameAndStrategyFragment: re-enables the title bar's game icon and
 * finishes the hosting activity without the fade transition that the other back listeners apply.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.zendalia.stategy.ui.view.hodler.TitleBar;

class GameAndStrategyBackClickListener implements View.OnClickListener {
	final GameAndStrategyFragment fragment;
	final TitleBar titleBar;
	final Activity activity;

	GameAndStrategyBackClickListener(GameAndStrategyFragment fragment, TitleBar titleBar, Activity activity) {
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
