/*
 * Stand-in for the outside native-ad SDK's native response (com.baidu.mobad.feeds.e), written for
 * this build: one image ad; impressions and clicks are counted here (and logged), not sent
 * anywhere.
 */
package com.baidu.mobad.feeds;

import android.util.Log;
import android.view.View;

public class e {
    private final String appId;
    private final String imageUrl;
    private int impressions;
    private int clicks;

    e(String appId, String imageUrl) {
        this.appId = appId;
        this.imageUrl = imageUrl;
    }

    /** The ad's image address. */
    public String d() {
        return imageUrl;
    }

    /** Records that the ad was shown in the view. */
    public void a(View view) {
        impressions++;
        Log.i("mobad.feeds", "impression " + impressions + " for app " + appId);
    }

    /** Records a click on the ad. */
    public void b(View view) {
        clicks++;
        Log.i("mobad.feeds", "click " + clicks + " for app " + appId);
    }

    public int getImpressions() {
        return impressions;
    }

    public int getClicks() {
        return clicks;
    }
}
