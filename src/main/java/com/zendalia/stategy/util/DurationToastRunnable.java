/*
 * Carries text and duration so AppUtils2 can post a toast to the main handler; run() passes both
 * to showToastNow.
 */
package com.zendalia.stategy.util;

final class DurationToastRunnable implements Runnable {
    final String text;
    final int duration;

    DurationToastRunnable(String text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        AppUtils2.showToastNow(text, duration);
    }
}
