/*
 * Carries text so AppUtils2.showToast can post it; run() shows it short via showToastNow.
 */
package com.zendalia.stategy.util;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final String text;

    ToastRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        AppUtils2.showToastNow(this.text, Toast.LENGTH_SHORT);
    }
}
