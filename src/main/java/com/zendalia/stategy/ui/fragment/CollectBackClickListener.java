/*
 * Back-button handler for CollectFragment: re-enables the title bar's game icon, then finishes the
 * hosting activity with the system fade transition.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.zendalia.stategy.ui.view.hodler.TitleBar;

class CollectBackClickListener implements View.OnClickListener {
	final CollectFragment fragment;
	final TitleBar titleBar;
	final Activity activity;

	CollectBackClickListener(CollectFragment fragment, TitleBar titleBar, Activity activity) {
		super();
		this.fragment = fragment;
		this.titleBar = titleBar;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		titleBar.setGameIconEnable();
		activity.finish();
		// Must come after finish() so the closing activity fades instead of using the default
		// animation.
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
