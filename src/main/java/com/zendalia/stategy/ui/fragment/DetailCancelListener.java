/*
 * Dismisses the fragment's gift dialog on click, so the dialog must already exist on the fragment.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

class DetailCancelListener implements View.OnClickListener {
    final Shop_Detail_InfoFragment fragment;

    DetailCancelListener(Shop_Detail_InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.giftDialog.dismiss();
    }
}
