/*
 * Dismisses the WifeDialog it was built with, not a dialog field on the fragment. A single
 * listener class can therefore serve any dialog instance passed to it.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;

// 对话框取消按钮点击监听
class DetailDialogDismissListener implements View.OnClickListener {
    final Shop_Detail_InfoFragment fragment;
    final WifeDialog dialog;

    DetailDialogDismissListener(Shop_Detail_InfoFragment fragment, WifeDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
