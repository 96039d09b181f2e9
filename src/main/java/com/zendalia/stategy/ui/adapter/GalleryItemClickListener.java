/*
 * Click handler for a gallery row that opens ReplacFragmentActivity with a fade transition. It
 * passes the fixed number 36 under the key "postion" and the clicked GalleryInfo under the key
 * "36".
 */
package com.zendalia.stategy.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.zendalia.stategy.mode.GalleryInfo;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;

class GalleryItemClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final GalleryInfo info;

    GalleryItemClickListener(GalleryAdapter a, GalleryInfo i){
        adapter = a;
        info = i;
    }

    @Override
    public void onClick(View v) {
        // Without an activity there is no context to launch from, so the click is ignored.
        if(adapter.activity != null){
            Intent intent = new Intent(adapter.activity, ReplacFragmentActivity.class);
            intent.putExtra("postion",36);
            intent.putExtra("36",info);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }
    }
}
