/*
 * Gives every screen a shared lifecycle: onCreate records it in a static list and runs the init
 * hooks, onResume and onPause track the foreground screen, and onDestroy drops it from the list.
 * Subclasses override the empty hooks or initContent() itself, and exitApp() finishes every screen
 * still listed.
 */
package com.zendalia.stategy.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. onCreate runs initContent(), which by default builds the screen in
 * three steps: initActivity() (window and content view), initViews(), initTitleBar().
 */
public class BaseActivity extends FragmentActivity {

    /** The app's open screens, so exitApp() can close them all. */
    private static final List<Activity> openActivities = new ArrayList<Activity>();

    /** The screen in the foreground, or null between screens. */
    private static BaseActivity currentActivity;

    public static BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before initContent(), so the screen is listed even if a hook finishes it early.
        openActivities.add(this);
        initContent();
    }

    protected void initContent() {
        initActivity();
        initViews();
        initTitleBar();
    }

    protected void initActivity() {
    }

    protected void initViews() {
    }

    protected void initTitleBar() {
    }

    /**
     * Closes every open screen of the app.
     */
    public static void exitApp() {
        // A copy is iterated so that removals from openActivities cannot disturb the loop.
        for (Activity activity : new ArrayList<Activity>(openActivities)) {
            activity.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onPause() {
        // Cleared only if this screen is still the current one, so a newer screen that has already
        // resumed is not wiped.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        openActivities.remove(this);
        super.onDestroy();
    }
}
