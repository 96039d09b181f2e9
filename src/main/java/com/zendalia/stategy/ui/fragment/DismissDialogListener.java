/*
 * Click listener that closes the fragment's dialog without downloading. It reads the dialog field
 * at click time, so it dismisses whichever dialog the fragment holds then.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

/**
 * 不下载时，取消该框
 */
class DismissDialogListener implements View.OnClickListener{

   final GiftRecommedFragment fragment;
    DismissDialogListener(GiftRecommedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.wifeDialog.dismiss();
    }
}
