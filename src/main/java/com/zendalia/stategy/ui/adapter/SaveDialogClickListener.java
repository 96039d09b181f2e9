/*
 * Handles the photo long-press menu by item index: 0 saves the bitmap the view is currently
 * drawing through SaveImageTask, and 1 is cancel.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.zendalia.stategy.util.SaveImageTask;

class SaveDialogClickListener implements DialogInterface.OnClickListener {
    final PhotoLongClickListener listener;
    final AlertDialog.Builder builder;
    SaveDialogClickListener(PhotoLongClickListener l, AlertDialog.Builder b){
        listener = l;
        builder = b;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case 0:
                // The drawing cache must be enabled before getDrawingCache can return a bitmap. It
                // can still return null, e.g. when the view has no size, and then nothing is
                // saved.
                listener.imageView.setDrawingCacheEnabled(true);
                Bitmap bitmap = listener.imageView.getDrawingCache();
                if(bitmap != null){
                    new SaveImageTask().execute(bitmap);
                }
                break;
            case 1:
                // Shows the builder as a new dialog and dismisses it straight away.
                AlertDialog alert = builder.show();
                alert.dismiss();
                break;
        }
    }
}
