/*
 * Starts a search from the home list: the trimmed text of the search box is stored under
 * "search_word" in preferences, ReplacFragmentActivity opens with "postion" 24 and a fade, and the
 * box is cleared. The word travels through preferences, not the Intent, so it has to be saved
 * before the activity starts.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.util.PrefsHelper;

class SearchClickListener implements View.OnClickListener {
	final HomeFragment.HomeAdapter owner;
	final EditText searchEdit;
    SearchClickListener(final HomeFragment.HomeAdapter owner,final EditText searchEdit) {
	this.owner=owner;
	this.searchEdit=searchEdit;
    }
        public void onClick(View v) {
            Activity activity = owner.fragment.getActivity();
            if (activity != null) {
                // trim means a query of only spaces is stored as an empty string.
                PrefsHelper.saveString("search_word", this.searchEdit.getText().toString().trim());
                Intent intent_listmore = new Intent(activity, ReplacFragmentActivity.class);
                intent_listmore.putExtra("postion", 24);
                activity.startActivity(intent_listmore);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Clearing comes after the save, so the stored word is unaffected.
                this.searchEdit.setText("");
            }
        }
};
