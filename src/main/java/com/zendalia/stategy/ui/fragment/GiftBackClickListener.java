/*
 * Click handler that re-enables the title bar's game icon, closes the host activity and replaces
 * the default exit animation with a fade.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.zendalia.stategy.ui.view.hodler.TitleBar;

class GiftBackClickListener implements View.OnClickListener {
	final MyGiftCodeFragment fragment;
	final TitleBar titleBar;
	final Activity activity;

        GiftBackClickListener(final MyGiftCodeFragment fragment,final TitleBar titleBar,final Activity activity) {
	this.fragment=fragment;
	this.titleBar=titleBar;
	this.activity=activity;
    }
        public void onClick(View v) {
            this.titleBar.setGameIconEnable();
            this.activity.finish();
            // overridePendingTransition is called right after finish so the fade applies to this
            // closing transition.
            this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
};
