/*
 * Dialog button listener whose onClick ignores both the dialog and the button index, so a click
 * changes no state.
 */
package com.zendalia.stategy.ui.activity;

import android.content.DialogInterface;

/** no-op dialog click listener */
class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    NoOpDialogListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
