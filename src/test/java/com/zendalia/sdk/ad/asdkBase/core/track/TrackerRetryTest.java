/*
 * Checks that an impression tracker the server refuses is saved in the tracker store and resent
 * after a later tracker succeeds. The first ad's tracker fails and is stored by its URL. After the
 * endpoint recovers, showing a second ad sends that ad's own tracker and replays the stored one,
 * which then leaves the store.
 */
package com.zendalia.sdk.ad.asdkBase.core.track;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.zendalia.sdk.ad.AdTestSupport;

import localserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackerRetryTest {

    @Test
    public void failedTrackerIsStoredAndResentAfterTheNextSuccess() throws Exception {
        Activity activity = AdTestSupport.setUp();
        AdServer.fail("/trk/imp", true);
        AdTestSupport.showNative(activity, AdTestSupport.requestNative(activity, "native_trk1"));
        final String url = System.getProperty("zendalia.ad.host") + "trk/imp?slot=native_trk1";
        // The store is searched by value: the full tracker URL, host included, is what it keeps.
        AdTestSupport.await("stored tracker", () -> new HjTrackerDao().getTrackerCaches().containsValue(url));
        // One request so far: the failed attempt reached the server but is not repeated until
        // another tracker goes through.
        assertEquals(1, AdServer.received("/trk/imp?slot=native_trk1").size());

        // The next ad's tracker gets through, and the stored one is sent with it.
        AdServer.fail("/trk/imp", false);
        AdTestSupport.showNative(activity, AdTestSupport.requestNative(activity, "native_trk2"));
        // Two requests for the first slot: the original failure and the replay.
        AdTestSupport.await("resent tracker", () -> AdServer.received("/trk/imp?slot=native_trk1").size() == 2);
        AdTestSupport.await("stored tracker gone", () -> !new HjTrackerDao().getTrackerCaches().containsValue(url));
        assertEquals(1, AdServer.received("/trk/imp?slot=native_trk2").size());
    }
}
