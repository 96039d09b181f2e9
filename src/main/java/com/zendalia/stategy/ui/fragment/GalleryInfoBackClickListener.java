/*
 * Back-button handler for GalleryInfoFragment that reads the title bar from the fragment at click
 * time, re-enables its game icon and finishes the activity with a fade transition.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

class GalleryInfoBackClickListener implements View.OnClickListener {
	final GalleryInfoFragment fragment;
	final Activity activity;

	GalleryInfoBackClickListener(GalleryInfoFragment fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		fragment.titleBar.setGameIconEnable();
		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
