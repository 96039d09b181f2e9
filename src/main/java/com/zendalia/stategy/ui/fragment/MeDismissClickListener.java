/*
 * Click handler that dismisses the fragment's signInDialog, which must already be assigned when
 * the click arrives.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

class MeDismissClickListener implements View.OnClickListener {
	final MeFragment fragment;
        MeDismissClickListener(final MeFragment fragment) {
	this.fragment=fragment;
    }
        public void onClick(View v) {
            this.fragment.signInDialog.dismiss();
        }
};
