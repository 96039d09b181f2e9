/*
 * Dismisses the dialog held by the stored DialogImageListener when the close icon is clicked.
 * Unlike DialogClickListener, it passes nothing to the ad.
 */
package com.zendalia.stategy.nativead;

import android.view.View;

class ImageCloseClickListener implements View.OnClickListener {
    final DialogImageListener imageListener;
    ImageCloseClickListener(DialogImageListener dialogImageListener) {
        imageListener = dialogImageListener;
    }

    @Override
    public void onClick(View view) {
        imageListener.dialog.dismiss();
    }
}
