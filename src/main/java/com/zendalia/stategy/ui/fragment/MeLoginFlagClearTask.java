/*
 * Clears MeFragment's loginClicked flag when the timer fires, running on the Timer's own thread,
 * not the main thread.
 */
package com.zendalia.stategy.ui.fragment;

import java.util.TimerTask;

class MeLoginFlagClearTask extends TimerTask {
	final MeFragment fragment;
        MeLoginFlagClearTask(final MeFragment fragment) {
	this.fragment=fragment;
    }
        public void run() {
            this.fragment.loginClicked = false;
        }
};
