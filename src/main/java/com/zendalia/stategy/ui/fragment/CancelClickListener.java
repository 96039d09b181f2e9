/*
 * Click listener for the dialog's cancel button. It starts no download and only dismisses the
 * dialog it was given at construction.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;

/**
 * 取消下载按钮
 */
class CancelClickListener implements View.OnClickListener{

    final GiftRecommedFragment fragment;
    final WifeDialog dialog;
    CancelClickListener(GiftRecommedFragment fragment,WifeDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 不进行下载 直接关闭dialog
        dialog.dismiss();
    }
}
