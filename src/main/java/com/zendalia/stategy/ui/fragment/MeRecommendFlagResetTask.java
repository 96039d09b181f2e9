/*
 * Clears MeFragment's recommendClicked flag when the timer fires, running on the Timer's thread,
 * not the main thread.
 */
package com.zendalia.stategy.ui.fragment;

import java.util.TimerTask;

class MeRecommendFlagResetTask extends TimerTask {
	final MeFragment fragment;
        MeRecommendFlagResetTask(final MeFragment fragment) {
	this.fragment=fragment;
    }
        public void run() {
            this.fragment.recommendClicked = false;
        }
};
