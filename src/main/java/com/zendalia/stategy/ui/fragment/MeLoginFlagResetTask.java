/*
 * Resets MeFragment's loginClicked flag to false when the timer fires, on the Timer's thread
 * rather than the main thread.
 */
package com.zendalia.stategy.ui.fragment;

import java.util.TimerTask;

class MeLoginFlagResetTask extends TimerTask {
	final MeFragment fragment;
        MeLoginFlagResetTask(final MeFragment fragment) {
	this.fragment=fragment;
    }
        public void run() {
            this.fragment.loginClicked = false;
        }
};
