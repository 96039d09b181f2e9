/*
 * Only closes the adapter's wifiDialog; the field is read at click time, so it reaches whichever
 * dialog it holds then.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

class RecommendDismissDialogListener implements View.OnClickListener {
    final GameRecommendAdapter adapter;
    RecommendDismissDialogListener(GameRecommendAdapter a) {
        adapter = a;
    }

    @Override
    public void onClick(View v) {
        adapter.wifiDialog.dismiss();
    }
}
