/*
 * Closes the given share dialog whenever the view it is attached to is clicked.
 */
package com.zendalia.stategy.ui.share;

import android.view.View;

//用于关闭对话框的监听事件
class DismissClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    DismissClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
