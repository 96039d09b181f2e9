/*
 * Stand-in for the outside native-ad SDK's feed loader (com.baidu.mobad.feeds.a), written for
 * this build: no ad network is reached. A request delivers one plain native response whose image
 * address comes from the system property "mobad.feeds.host" (else "zendalia.ad.host"), i.e. an
 * image server on this machine such as the ad server stand-in; with neither set it delivers
 * d.CONFIG_ERROR. Results arrive on the main thread.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class a {

    /** Hears how a request ended. */
    public interface b {
        void a(d reason);

        void a(java.util.List<e> list);
    }

    private final String appId;
    private final b listener;

    public a(Context context, String appId, b listener) {
        this.appId = appId;
        this.listener = listener;
    }

    /** Requests native ads; the listener hears the result on the main thread. */
    public void a(final f request) {
        final String host = System.getProperty("mobad.feeds.host", System.getProperty("zendalia.ad.host"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (host == null || host.length() == 0) {
                    listener.a(d.CONFIG_ERROR);
                } else {
                    String base = host.endsWith("/") ? host : host + "/";
                    listener.a(Collections.singletonList(new e(appId, base + "creative/600x300.png")));
                }
            }
        });
    }
}
