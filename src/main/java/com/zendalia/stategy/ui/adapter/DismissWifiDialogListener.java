/*
 * Click handler that closes the one WifeDialog it was constructed with, whatever view was clicked.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;

class DismissWifiDialogListener implements View.OnClickListener {
    final GameRecommendAdapter adapter;
    final WifeDialog dialog;
    DismissWifiDialogListener(GameRecommendAdapter a,WifeDialog d){
        adapter = a;
        dialog = d;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
