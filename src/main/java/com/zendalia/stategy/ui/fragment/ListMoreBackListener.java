/*
 * Click handler that re-enables the title bar's game icon and finishes the host activity; unlike
 * the gift and login handlers it sets no fade, so the default exit animation plays.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.zendalia.stategy.ui.view.hodler.TitleBar;

class ListMoreBackListener implements View.OnClickListener {
	final ListMoreFragment fragment;
	final TitleBar titleBar;
	final Activity activity;
        ListMoreBackListener(final ListMoreFragment fragment,final TitleBar titleBar,final Activity activity) {
	this.fragment=fragment;
	this.titleBar=titleBar;
	this.activity=activity;
    }
        public void onClick(View v) {
            this.titleBar.setGameIconEnable();
            this.activity.finish();
        }
};
