/*
 * Starts ReplacFragmentActivity from the given activity, then dismisses the fragment's gift
 * dialog.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;

class DetailOpenReplaceListener implements View.OnClickListener {
    final Shop_Detail_InfoFragment fragment;
    final Activity activity;

    DetailOpenReplaceListener(Shop_Detail_InfoFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                ReplacFragmentActivity.class);
        // The key is spelled "postion" and must match the key the receiving activity reads. The
        // value 0x40 is passed as given.
        intent.putExtra("postion", 0x40);
        activity.startActivity(intent);

        fragment.giftDialog.dismiss();
    }
}
