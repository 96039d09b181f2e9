/*
 * Clears MeFragment's indentClicked flag when the timer fires, running on the Timer's thread, not
 * the main thread.
 */
package com.zendalia.stategy.ui.fragment;

import java.util.TimerTask;

class MeIndentFlagResetTask extends TimerTask {
	final MeFragment fragment;
        MeIndentFlagResetTask(final MeFragment fragment) {
	this.fragment=fragment;
    }
        public void run() {
            this.fragment.indentClicked = false;
        }
};
