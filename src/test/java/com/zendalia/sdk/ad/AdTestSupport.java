/*
 * Provides the helpers each ad test calls in order. setUp starts the local AdServer on the port of
 * the zendalia.ad.host property, builds an activity and calls HjAdManager.init. requestNative and
 * showNative then fetch and display a native ad, while await pumps the main looper as it waits on
 * asynchronous results. Recorder collects the listener callbacks, and find lets a test locate a
 * view the SDK added.
 */
package com.zendalia.sdk.ad;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.sdk.ad.asdkBase.core.net.http.HttpHelper;
import com.zendalia.sdk.ad.ssp_sdk.HjAdManager;
import com.zendalia.sdk.ad.ssp_sdk.HjNativeAd;
import com.zendalia.sdk.ad.ssp_sdk.listener.HjNativeAdListener;
import com.zendalia.sdk.ad.ssp_sdk.listener.HjAdListener;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.Callable;

import localserver.AdServer;

import org.robolectric.Robolectric;

/** Shared set-up of the ad SDK tests: the ad server stand-in, an activity, the app's init call. */
public final class AdTestSupport {
    public static final String APP_ID = "test_app";

    private AdTestSupport() {
    }

    /** Starts the stand-in where zendalia.ad.host points, makes an activity and initialises the SDK on it as the app does. */
    public static Activity setUp() throws Exception {
        // The property must hold a URI with an explicit port, and because paths are appended
        // directly it has to end with a slash.
        AdServer.start(java.net.URI.create(System.getProperty("zendalia.ad.host")).getPort());
        AdServer.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HjAdManager.init(activity, APP_ID);
        // The SDK drops an ad answered later than 2 s; load the HTTP classes before timing starts.
        HttpHelper.get(System.getProperty("zendalia.ad.host") + "warmup").close();
        return activity;
    }

    /** Runs the main looper (advancing its clock with real time) until the condition holds. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        // 15 s limit; the condition is tested before any sleep, so a condition that already holds
        // returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            // idleFor moves the looper clock forward by the same 20 ms that really passed, so
            // delayed SDK tasks such as timeouts fire close to their real times.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Requests a native ad for the slot as the app does and returns the first one. */
    public static HjNativeAd.NativeResponse requestNative(Activity activity, String slot) throws Exception {
        final AtomicReference<List<HjNativeAd.NativeResponse>> reached = new AtomicReference<>();
        HjAdManager.reqNativeAd(new HjNativeAd(activity, slot), new HjNativeAdListener() {
            public void onAdReach(List<HjNativeAd.NativeResponse> ads) {
                reached.set(ads);
            }

            public void onAdError(String msg, int code) {
                throw new AssertionError(code + " " + msg);
            }
        });
        await("native ad", () -> reached.get() != null);
        // Only the first ad is returned; an empty list throws IndexOutOfBoundsException here.
        return reached.get().get(0);
    }

    /** Shows the ad's title and image in the activity and records its impression. */
    public static View showNative(Activity activity, HjNativeAd.NativeResponse ad) {
        LinearLayout adView = new LinearLayout(activity);
        TextView title = new TextView(activity);
        // Ids 101 and 103 are the ones that bindingTitle and bindingImgurl are told to fill; the
        // image gets a fixed 320 by 180 pixel size.
        title.setId(101);
        ImageView image = new ImageView(activity);
        image.setId(103);
        adView.addView(title);
        adView.addView(image, 320, 180);
        // The views are in the activity's content before the binding and impression calls.
        activity.setContentView(adView);
        ad.bindingTitle(101);
        ad.bindingImgurl(103);
        ad.recordImpression(adView);
        return adView;
    }

    /** The first view of the given type under root (depth first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Pre-order: root itself is tested first, then each child subtree from left to right.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Records what an ad tells the app. */
    public static class Recorder implements HjAdListener {
        /**
         * volatile lets the test's thread read values written by callbacks on another thread.
         */
        public volatile int displayed;
        /**
         * -1 means the callback has not come yet; otherwise the field holds the last value given.
         */
        public volatile int closedType = -1;
        public volatile int clickedInteraction = -1;
        /**
         * Copy-on-write, so the test can read the list while callbacks add to it; each entry is
         * "code msg".
         */
        public final List<String> errors = new CopyOnWriteArrayList<String>();

        public void onDisplayAd() {
            displayed++;
        }

        public void onCloseAd(int type) {
            closedType = type;
        }

        public void onClickAd(int interactionType) {
            clickedInteraction = interactionType;
        }

        public void onAdError(String msg, int code) {
            errors.add(code + " " + msg);
        }
    }
}
