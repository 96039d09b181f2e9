/*
 * Handler that receives the favorite lookup result sent by CheckFavoriteThread and updates
 * DetailActivity's favorite button.
 */
package com.zendalia.stategy.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

class FavoriteHandler extends Handler {
    final DetailActivity detailActivity;

    FavoriteHandler(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // arg1 0 means the article is already saved, so the button is made unclickable,
            // restyled and given the saved label. Any other arg1, or any what other than 0, leaves
            // the button untouched.
            if (msg.arg1 == 0) {
                detailActivity.favoriteButton.setClickable(false);
                detailActivity.favoriteButton.setBackgroundResource(R.drawable.button);
                detailActivity.favoriteButton.setText(AppUtils.getString(R.string.detail_page_has_saved));
            }
        }
    }
}
