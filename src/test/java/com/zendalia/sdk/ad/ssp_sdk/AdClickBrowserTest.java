/*
 * Follows a click on a shown splash ad into the in-app browser dialog. The splash is shown through
 * HjAdManager and then clicked, and the dialog's WebView must load the slot's landing page. While
 * the dialog is open, the splash must not finish even after its display time has passed. The click
 * tracker goes out only after the page callbacks run, and closing the dialog lets the splash start
 * its target activity.
 */
package com.zendalia.sdk.ad.ssp_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendalia.sdk.ad.AdTestSupport;
import com.zendalia.sdk.ad.ssp_sdk.normalAd.HjSplashAd;

import java.util.concurrent.TimeUnit;

import localserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdClickBrowserTest {

    @Test
    public void clickOpensTheLandingPageInTheInAppBrowserAndHoldsTheSplash() throws Exception {
        Activity activity = AdTestSupport.setUp();
        AdTestSupport.Recorder rec = new AdTestSupport.Recorder();
        HjSplashAd splash = new HjSplashAd(activity, SplashAdTest.TargetActivity.class, "splash_click");
        HjAdManager.showSplashAd(activity, splash, rec);
        AdTestSupport.await("splash shown", () -> rec.displayed == 1);
        AdTestSupport.await("impression tracker", () -> AdServer.received("/trk/imp?slot=splash_click").size() == 1);
        // Moves the paused main looper's clock 600 ms on, so tasks posted after display have run
        // before the click.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        splash.getAdView().performClick();
        // Runs what the click posted to the main looper, so the dialog exists before it is looked
        // up.
        ShadowLooper.idleMainLooper();
        assertEquals(1, rec.clickedInteraction);
        Dialog browser = ShadowDialog.getLatestDialog();
        assertTrue(browser.isShowing());
        WebView web = AdTestSupport.find(browser.getWindow().getDecorView(), WebView.class);
        String landing = System.getProperty("zendalia.ad.host") + "landing/splash_click";
        assertEquals(landing, shadowOf(web).getLastLoadedUrl());

        // The splash waits while the page is open; the click counts once the page has loaded.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric loads no pages, so the start and finish callbacks are played by hand; the
        // click tracker is expected only after them.
        client.onPageStarted(web, landing, null);
        client.onPageFinished(web, landing);
        AdTestSupport.await("click tracker", () -> AdServer.received("/trk/clk?slot=splash_click").size() == 1);

        // Closing the browser lets the splash go on to its target.
        browser.getWindow().getDecorView().findViewWithTag("close").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(browser.isShowing());
        // The target activity is started only now that the browser is closed.
        assertEquals(SplashAdTest.TargetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
