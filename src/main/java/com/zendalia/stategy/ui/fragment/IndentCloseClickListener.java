/*
 * On click, broadcasts MainActivity.ACTION_SWITCH_TAB carrying tab value 3 through the application
 * context for a receiver to act on, then closes the host activity with a fade.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.activity.MainActivity;

class IndentCloseClickListener implements View.OnClickListener {
	final MyIndentCodeFragment fragment;
	
   IndentCloseClickListener(final MyIndentCodeFragment fragment) {
	this.fragment=fragment;
  }
        public void onClick(View v) {
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                Intent intent = new Intent();
                intent.setAction(MainActivity.ACTION_SWITCH_TAB);
                intent.putExtra(MainActivity.ACTION_SWITCH_TAB, 3);
                // The application context sends the broadcast, so it does not depend on the
                // activity that finishes right after.
                MyApplication.getAppContext().sendBroadcast(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                activity.finish();
            }
        }
};
