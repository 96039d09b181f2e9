/*
 * Long-click handler that always returns true, consuming the long press so the view's default
 * long-click handling does not follow.
 */
package com.zendalia.stategy.ui.activity;

import android.view.View;

class DetailLongClickListener implements View.OnLongClickListener {
    final DetailActivity detailActivity;

    DetailLongClickListener(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
