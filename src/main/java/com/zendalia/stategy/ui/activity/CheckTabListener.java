/*
 * Click handler that checks the recommend tab button in MainActivity and then calls
 * startContentTask with code 3.
 */
package com.zendalia.stategy.ui.activity;

import android.view.View;

class CheckTabListener implements View.OnClickListener {
    final MainActivity mainActivity;

    CheckTabListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        mainActivity.recommendTabButton.setChecked(true);
        mainActivity.startContentTask(3);
    }
}
