/*
 * Click handler that closes the WifeDialog it holds and changes nothing on MainActivity, the same
 * behaviour as DismissDialogAltListener.
 */
package com.zendalia.stategy.ui.activity;

import android.view.View;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;

class DismissDialogListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final WifeDialog dialog;

    DismissDialogListener(MainActivity activity, WifeDialog dialog) {
        this.mainActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
