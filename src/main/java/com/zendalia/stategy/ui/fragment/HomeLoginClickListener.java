/*
 * Click handler in the home list that branches on the global login flag: a logged-in user is moved
 * to the recommend tab of MainActivity, anyone else gets ReplacFragmentActivity with "postion" 48
 * and a fade.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.util.AppConfig;

class HomeLoginClickListener implements View.OnClickListener {
	final HomeFragment.HomeAdapter owner;
    HomeLoginClickListener(final HomeFragment.HomeAdapter owner) {
	this.owner=owner;
    }
        public void onClick(View v) {
            if (AppConfig.loggedIn) {
                // The cast requires the home fragment to be hosted by MainActivity; any other host
                // throws ClassCastException here.
                MainActivity activity = (MainActivity) owner.fragment.getActivity();
                if (activity != null) {
                    activity.recommendTabButton.setChecked(true);
                }
            } else {
                Activity activity = owner.fragment.getActivity();
                if (activity != null) {
                    Intent intent_login = new Intent(activity, ReplacFragmentActivity.class);
                    // The key is spelled "postion", as in the other ReplacFragmentActivity
                    // launchers here, which pass 23 for the list and 24 for search.
                    intent_login.putExtra("postion", 48);
                    activity.startActivity(intent_login);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        }
};
