/*
 * Clears MeFragment's collectClicked flag when the timer fires, on the Timer's own thread rather
 * than the main thread.
 */
package com.zendalia.stategy.ui.fragment;

import java.util.TimerTask;

class MeCollectFlagResetTask extends TimerTask {
	final MeFragment fragment;
        MeCollectFlagResetTask(final MeFragment fragment) {
	this.fragment=fragment;
    }
        public void run() {
            this.fragment.collectClicked = false;
        }
};
