/*
 * Checks that a failing impression tracker produces an error report, and that a report the server
 * refuses is kept in the local error store and sent again later. With both the tracker and the
 * error endpoint failing, the first ad leaves one stored report. Once the error endpoint answers,
 * the second ad's report goes out and the stored one is resent, which gives three requests in all
 * and an empty store.
 */
package com.zendalia.sdk.ad.asdkBase.core.repero;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.zendalia.sdk.ad.AdTestSupport;

import java.util.ArrayList;
import java.util.List;

import localserver.AdServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorReportTest {

    @Test
    public void failedTrackerIsReportedAndAnUnsentReportIsKeptUntilTheNextOneGoesThrough() throws Exception {
        Activity activity = AdTestSupport.setUp();
        // Both endpoints fail for the first ad: its tracker failure is reported, and that report
        // is refused and so stored.
        AdServer.fail("/trk/imp", true);
        AdServer.fail("/RBI/error", true);
        AdTestSupport.showNative(activity, AdTestSupport.requestNative(activity, "native_ero1"));
        AdTestSupport.await("stored report", () -> new HjRepEroDao().getEroCaches().size() == 1);

        // Only the error endpoint recovers; the tracker still fails, so the second ad also
        // produces a report.
        AdServer.fail("/RBI/error", false);
        AdTestSupport.showNative(activity, AdTestSupport.requestNative(activity, "native_ero2"));
        // Three requests: the first ad's refused attempt, the second ad's report and the first
        // ad's resend.
        AdTestSupport.await("reports sent", () -> AdServer.received("/RBI/error").size() == 3);
        AdTestSupport.await("store emptied", () -> new HjRepEroDao().getEroCaches().isEmpty());

        // native_ero1's report: refused once, then sent again after native_ero2's went through.
        List<String> ero1 = new ArrayList<>();
        // Reports are told apart by the slot id inside the JSON error_info parameter, while sn is
        // read from the outer request.
        for (String r : AdServer.received("/RBI/error")) {
            JSONObject info = new JSONObject(AdServer.param(r, "error_info"));
            if (info.getString("adslot_id").equals("native_ero1")) {
                ero1.add(r);
                assertEquals(-10, info.getInt("eroCode"));
                assertEquals("4", info.getString("ad_type"));
                assertEquals(AdTestSupport.APP_ID, info.getString("appId"));
                assertEquals("SSP_SDK", AdServer.param(r, "sn"));
            }
        }
        // Two requests for native_ero1: the refused one and the resend.
        assertEquals(2, ero1.size());
    }
}
