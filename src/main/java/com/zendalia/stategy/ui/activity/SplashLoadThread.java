/*
 * Background thread that runs SplashActivity's syncHistory, reportActivation, reportLaunch and
 * syncConfig in that order. An exception from one ends the thread and skips the rest.
 */
package com.zendalia.stategy.ui.activity;

class SplashLoadThread extends Thread {
    final SplashActivity splashActivity;

    SplashLoadThread(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void run() {
        splashActivity.syncHistory();
        splashActivity.reportActivation();
        splashActivity.reportLaunch();
        splashActivity.syncConfig();
    }
}
