/*
 * Click handler for the whole ad dialog. It passes the clicked view to the static nativeAd's b
 * method, then dismisses the dialog.
 */
package com.zendalia.stategy.nativead;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final NativeAdDialog dialog;
    DialogClickListener(NativeAdDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        NativeAdDialog.nativeAd.b(view);
        dialog.dismiss();
    }
}
