/*
 * Checks that a shown banner asks the server for its next ad after the refresh interval the server
 * gave. It must then show that ad and send its impression tracker again, with no errors reported
 * to the listener.
 */
package com.zendalia.sdk.ad.ssp_sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;

import com.zendalia.sdk.ad.AdTestSupport;

import java.util.concurrent.TimeUnit;

import localserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerAdTest {

    @Test
    public void bannerShowsAndRequestsTheNextAdAfterTheServersInterval() throws Exception {
        Activity activity = AdTestSupport.setUp();
        final AdTestSupport.Recorder rec = new AdTestSupport.Recorder();
        HjAdManager.showBanner(activity, "banner_1", Gravity.BOTTOM, rec);

        AdTestSupport.await("banner shown", () -> rec.displayed == 1);
        AdTestSupport.await("impression tracker", () -> AdServer.received("/trk/imp?slot=banner_1").size() == 1);
        // Exactly one ad request so far: the refresh has not fired yet.
        assertEquals(1, AdServer.received("/v1.1/getad").size());

        // After the impression the banner asks again once the server's interval (60 s) has passed.
        // (The tracker's answer schedules it; give that a moment, then let the minute pass.)
        Thread.sleep(500);
        // The sleep gives the background tracker answer time to post its timer. Idling 61 s of
        // looper clock then passes the 60 s interval by one second. A timer posted after this idle
        // would be due a minute later, so the next request would not come and the wait would time
        // out.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        AdTestSupport.await("next request", () -> AdServer.received("/v1.1/getad").size() == 2);
        AdTestSupport.await("second ad", () -> rec.displayed == 2);
        AdTestSupport.await("its impression", () -> AdServer.received("/trk/imp?slot=banner_1").size() == 2);
        // The recorder's error list printed as "[]" means the listener saw no error.
        assertEquals("[]", rec.errors.toString());
    }
}
