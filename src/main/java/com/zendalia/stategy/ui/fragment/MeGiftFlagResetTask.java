/*
 * Clears MeFragment's giftClicked flag when the timer fires, running on the Timer's thread rather
 * than the main thread.
 */
package com.zendalia.stategy.ui.fragment;

import java.util.TimerTask;

class MeGiftFlagResetTask extends TimerTask {
	final MeFragment fragment;
        MeGiftFlagResetTask(final MeFragment fragment) {
	this.fragment=fragment;
    }
        public void run() {
            this.fragment.giftClicked = false;
        }
};
