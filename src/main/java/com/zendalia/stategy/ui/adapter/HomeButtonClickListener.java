/*
 * Forwards a tap on a home button to the adapter's HomeButtonItemListener, passing the item bound
 * when the view was set up.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.HomepagInfo;

class HomeButtonClickListener implements View.OnClickListener {
    final HomepagInfo.HjItemInfo item;
    final HomeButtonAdapter adapter;

    HomeButtonClickListener(HomeButtonAdapter adapter, HomepagInfo.HjItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View arg0) {
        // The listener is read at click time, so a null one makes the tap do nothing.
        if (adapter.listener != null)
            adapter.listener.onItemClick(item);
    }
}
