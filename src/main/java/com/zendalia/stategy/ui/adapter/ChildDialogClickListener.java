/*
 * Click handler that starts the game download for one MyIndentInfo.Child into the given row
 * through MyIndentAdapter.startGameDownload, then dismisses the WifeDialog it belongs to.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.MyIndentInfo;
import com.zendalia.stategy.ui.view.dialog.WifeDialog;

class ChildDialogClickListener implements View.OnClickListener {
    final MyIndentAdapter owner;
    final MyIndentInfo.Child child;
    final MyIndentAdapter.ViewHolder holder;
    final WifeDialog dialog;

    ChildDialogClickListener(MyIndentAdapter adapter, MyIndentInfo.Child child, MyIndentAdapter.ViewHolder holder, WifeDialog dialog) {
        this.owner = adapter;
        this.child = child;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        this.owner.startGameDownload(this.child, this.holder);
        // Dismissal comes after the download call, so if startGameDownload throws, the dialog
        // stays open.
        this.dialog.dismiss();
    }
}
