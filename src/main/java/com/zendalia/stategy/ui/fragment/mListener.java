/*
 * Click handler bound to one detail fragment: it dismisses that fragment's giftDialog, then
 * finishes the hosting activity with a fade.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

/**
 * "查看其他物品" in the exchange notice: closes the notice and the detail page, back to the items.
 */
class mListener implements View.OnClickListener {
    final Shop_Detail_InfoFragment fragment;

    mListener(Shop_Detail_InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.giftDialog.dismiss();
        Activity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, and then only the dialog closes.
        if (activity != null) {
            activity.finish();
            // Called right after finish so the fade replaces the default exit animation.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
