/*
 * From the home list adapter, opens ReplacFragmentActivity with "postion" 23 and a fade, and does
 * nothing when the fragment has no activity.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;

class ListOpenClickListener implements View.OnClickListener {
	final HomeFragment.HomeAdapter owner;
    ListOpenClickListener(final HomeFragment.HomeAdapter owner) {
	this.owner=owner;
    }
        public void onClick(View v) {
            Activity activity = owner.fragment.getActivity();
            if (activity != null) {
                Intent intent_listmore = new Intent(activity, ReplacFragmentActivity.class);
                // 23 is this launcher's value; the search launchers pass 24 and the login launcher
                // 48 under the same key.
                intent_listmore.putExtra("postion", 23);
                activity.startActivity(intent_listmore);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
};
