/*
 * Receiver for MainActivity that hides the soft keyboard when the home key is pressed. It acts
 * only on ACTION_CLOSE_SYSTEM_DIALOGS broadcasts whose "reason" extra equals "homekey"; other
 * reasons and other actions are ignored.
 */
package com.zendalia.stategy.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.Logger;

class HomeKeyReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;
    final String reasonKey;
    final String homeKeyValue;

    HomeKeyReceiver(MainActivity activity) {
        mainActivity = activity;
        reasonKey = "reason";
        homeKeyValue = "homekey";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(reasonKey);
            // A missing reason extra yields null, which fails the check before equals is called.
            if (reason != null && reason.equals(homeKeyValue)) {
                try {
                    // The window and its decor view are fetched at receive time. Any exception in
                    // this block is printed and logged as a keyboard error instead of escaping
                    // onReceive.
                    Window window = mainActivity.getWindow();
                    if (window != null) {
                        View decorView = window.peekDecorView();
                        InputMethodManager inputMethodManager = MyApplication.getInputMethodManager();
                        IBinder windowToken = decorView.getWindowToken();
                        if (decorView != null && inputMethodManager != null && windowToken != null) {
                            // Flag 0 passes no extra hide options.
                            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.getLogger("MainActivity").info("虚拟键盘出错");
                }
            }
        }
    }
}
