/*
 * Submits the text captured at construction through the fragment's submitAddress, then dismisses
 * the address dialog once that call returns.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

class DetailCopyClickListener implements View.OnClickListener {
    final Shop_Detail_InfoFragment fragment;
    final String text;

    DetailCopyClickListener(Shop_Detail_InfoFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        fragment.submitAddress(text);
        fragment.addressDialog.dismiss();
    }
}
