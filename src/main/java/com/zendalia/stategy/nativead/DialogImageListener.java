/*
 * After the ad image loads, places it centred with 15 px margins in the dialog's container. It
 * then adds a close icon at the top-right corner whose click dismisses the dialog through
 * ImageCloseClickListener. The start, failure and cancel callbacks do nothing, so a failed load
 * leaves the container with neither image nor close icon.
 */
package com.zendalia.stategy.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.onmyoji.gl.wx.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class DialogImageListener implements ImageLoadingListener {

    final NativeAdDialog dialog;
    final RelativeLayout container;

    DialogImageListener(NativeAdDialog dialog, RelativeLayout container) {
        this.dialog = dialog;
        this.container = container;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageParam.setMargins(15, 15, 15, 15);
        ImageView imageView = new ImageView(dialog.context);
        imageView.setImageBitmap(bitmap);
        container.addView(imageView, imageParam);

        // Added after the image so that it draws on top of it.
        ImageView adClose = new ImageView(dialog.context);
        adClose.setImageResource(R.drawable.close);
        RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(adClose, closeParam);
        // The close listener reaches the dialog through this listener's dialog field.
        adClose.setOnClickListener(new ImageCloseClickListener(this));

    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
