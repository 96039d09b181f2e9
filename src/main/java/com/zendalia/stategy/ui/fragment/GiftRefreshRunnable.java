/*
 * When run, tells the gift code fragment's list view that its refresh is complete, so the refresh
 * indicator stops.
 */
package com.zendalia.stategy.ui.fragment;

class GiftRefreshRunnable implements Runnable {
	final MyGiftCodeFragment fragment;

        GiftRefreshRunnable(final MyGiftCodeFragment fragment) {
	this.fragment=fragment;
    }
        public void run() {
            this.fragment.listView.onRefreshComplete();
        }
};
