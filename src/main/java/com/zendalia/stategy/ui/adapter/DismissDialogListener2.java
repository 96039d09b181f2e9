package com.zendalia.stategy.ui.adapter;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final GameRecommendAdapter adapter;
    DismissDialogListener2(GameRecommendAdapter a) {
        adapter = a;
    }

    @Override
    public void onClick(View v) {
        adapter.wifiDialog.dismiss();
    }
}
