/*
 * Click handler for the gallery's more link; each click calls GiftPageAdapter.openMore, which
 * starts ReplacFragmentActivity with position code 35.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final GiftPageAdapter adapter;

    MoreClickListener(GiftPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openMore();
    }
}
