/*
 * Drives the in-app browser activity under Robolectric. The activity is started with a landing
 * URL, a click-tracker URL and ad ids in its intent. The test then plays the WebView callbacks by
 * hand and checks what reaches the local ad server. A finished page load must send the click
 * tracker once. A download started from the page must fetch the file and post one download-status
 * report carrying the ad's and the app's ids.
 */
package com.zendalia.sdk.ad.asdkBase.core.clickac.loopweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.zendalia.sdk.ad.AdTestSupport;

import java.util.List;

import localserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserActivityTest {

    @Test
    public void pageLoadSendsTheClickTrackerAndAPageDownloadIsReported() throws Exception {
        // setUp runs first so that the host property and the SDK's app id exist before the intent
        // is built from them.
        AdTestSupport.setUp();
        String host = System.getProperty("zendalia.ad.host");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserActivity.URL, host + "landing/web_1")
                .putExtra(BrowserActivity.TRCK_URL, new String[]{host + "trk/clk?slot=web_1"})
                .putExtra(BrowserActivity.IS_DIRECT, true)
                .putExtra(BrowserActivity.APP_ID, AdTestSupport.APP_ID)
                .putExtra(BrowserActivity.AD_ID, "web_1");
        // setup() takes the activity through create, start and resume, so by the time get()
        // returns the WebView has been told to load the landing URL.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = AdTestSupport.find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals(host + "landing/web_1", shadowOf(web).getLastLoadedUrl());

        // Robolectric loads no pages, so onPageFinished is called directly; the click tracker is
        // expected only after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, host + "landing/web_1");
        AdTestSupport.await("click tracker", () -> AdServer.received("/trk/clk?slot=web_1").size() == 1);

        // A download link on the page: the app (package unknown until downloaded) is fetched and
        // its download reported.
        shadowOf(web).getDownloadListener().onDownloadStart(host + "app/page_app.apk", "", "",
                "application/vnd.android.package-archive", 20);
        // The report goes out from a background request, so the test polls for it rather than
        // checking at once.
        AdTestSupport.await("download status", () -> AdServer.received("/api/report/download_status").size() == 1);
        String report = AdServer.received("/api/report/download_status").get(0);
        assertEquals("web_1", AdServer.param(report, "ad_id"));
        assertEquals("3", AdServer.param(report, "d_type"));
        assertTrue(AdServer.param(report, "pk").startsWith("fakepk."));
        assertEquals(AdTestSupport.APP_ID, AdServer.param(report, "app_id"));
        // Exactly one request for the package file means the download was started once.
        List<String> apk = AdServer.received("/app/page_app.apk");
        assertEquals(1, apk.size());
    }
}
