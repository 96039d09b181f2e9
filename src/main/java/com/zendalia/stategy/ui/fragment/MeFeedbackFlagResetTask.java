/*
 * Clears MeFragment's feedbackClicked flag when the timer fires, on the Timer's thread, not the
 * main thread.
 */
package com.zendalia.stategy.ui.fragment;

import java.util.TimerTask;

class MeFeedbackFlagResetTask extends TimerTask {
	final MeFragment fragment;
        MeFeedbackFlagResetTask(final MeFragment fragment) {
	this.fragment=fragment;
    }
        public void run() {
            this.fragment.feedbackClicked = false;
        }
};
