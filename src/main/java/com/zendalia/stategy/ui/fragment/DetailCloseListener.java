/*
 * Dismisses the fragment's gift dialog on click; giftDialog must be set before this runs.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

class DetailCloseListener implements View.OnClickListener {
    final Shop_Detail_InfoFragment fragment;

    DetailCloseListener(Shop_Detail_InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.giftDialog.dismiss();
    }
}
