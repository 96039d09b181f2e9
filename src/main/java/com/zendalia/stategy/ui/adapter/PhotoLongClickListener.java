/*
 * Long-press handler for a photo page that offers a two-item menu, save image or cancel, which
 * SaveDialogClickListener handles by index. It consumes the long press only when the adapter has
 * an activity to host the dialog. Otherwise it returns false and leaves the press to other
 * handlers.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.zendalia.stategy.ui.view.PinchImageView;

class PhotoLongClickListener implements View.OnLongClickListener {
    final PhotoPagerAdapter adapter;
    final PinchImageView imageView;

    PhotoLongClickListener(PhotoPagerAdapter a, PinchImageView photo){
        adapter = a;
        imageView = photo;
    }
    @Override
    public boolean onLongClick(View v) {
        if(adapter.activity != null){
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            // The order of the items fixes the indexes 0 (save) and 1 (cancel) that
            // SaveDialogClickListener switches on.
            builder.setItems(new String[]{"保存图片","取消"},new SaveDialogClickListener(this,builder));
            builder.show();
            return true;
        }else{
            return false;
        }
    }
}
