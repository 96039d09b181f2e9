/*
 * Keyboard counterpart of SearchClickListener: a search action from the soft keyboard or an Enter
 * key event saves the trimmed query under "search_word", opens ReplacFragmentActivity with
 * "postion" 24 and clears the box. Returning true consumes the event; any other action returns
 * false so default handling runs.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.util.PrefsHelper;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final HomeFragment.HomeAdapter owner;
	final EditText searchEdit;
     SearchEditorActionListener(final HomeFragment.HomeAdapter owner,final EditText searchEdit) {
	this.owner=owner;
	this.searchEdit=searchEdit;
    }
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	boolean b=false;
            // search action from the keyboard or the enter key starts the search
            if (event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER&&event.getAction()!=KeyEvent.ACTION_DOWN) {
                // Enter arrives as key-down then key-up; consuming every non-down Enter event here
                // lets only the key-down reach the search, so one press starts one search.
                return true;
            }
            // Example: IME_ACTION_SEARCH with a null event passes, as does an Enter key-down;
            // IME_ACTION_DONE without a key event falls through and returns false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
		(event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
                Activity activity = owner.fragment.getActivity();
                if (activity != null) {
                    PrefsHelper.saveString("search_word", this.searchEdit.getText().toString().trim());
                    Intent intent_listmore = new Intent(activity, ReplacFragmentActivity.class);
                    intent_listmore.putExtra("postion", 24);
                    activity.startActivity(intent_listmore);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    this.searchEdit.setText("");
                }
                // True is returned even when the fragment has no activity, so the action is still
                // consumed.
                b=true;
            }
	return b;
        }
};
