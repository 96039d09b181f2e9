/*
 * Hides the exchange button and the gift-count layout, leaves the address layout visible, and
 * closes the address dialog.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

class DetailTabSwitchListener implements View.OnClickListener {
    final Shop_Detail_InfoFragment fragment;

    DetailTabSwitchListener(Shop_Detail_InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.addressLayout.setVisibility(View.GONE);
        fragment.exchangeButton.setVisibility(View.GONE);
        fragment.giftNumLayout.setVisibility(View.GONE);
        fragment.addressLayout.setVisibility(View.VISIBLE);
        fragment.addressDialog.dismiss();
    }
}
