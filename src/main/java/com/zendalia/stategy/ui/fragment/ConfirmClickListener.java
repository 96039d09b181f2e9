/*
 * Click listener for the dialog's confirm button. It asks the fragment to start the download and
 * then dismisses the dialog it was given.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;

/**
 * 确定下载按钮
 */
class ConfirmClickListener implements View.OnClickListener {

    final GiftRecommedFragment fragment;
    final WifeDialog dialog;
    ConfirmClickListener(GiftRecommedFragment fragment,WifeDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The download is started first, and the dialog is closed only after that call returns.
        fragment.startDownload();
        dialog.dismiss();
    }

}
