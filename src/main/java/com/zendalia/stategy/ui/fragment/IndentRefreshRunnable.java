/*
 * When run, tells the indent code fragment's list view that its refresh is complete, stopping the
 * refresh indicator.
 */
package com.zendalia.stategy.ui.fragment;

class IndentRefreshRunnable implements Runnable {
	final MyIndentCodeFragment fragment;
        IndentRefreshRunnable(final MyIndentCodeFragment fragment) {
	this.fragment=fragment;
    }
        public void run() {
            this.fragment.listView.onRefreshComplete();
        }
};
