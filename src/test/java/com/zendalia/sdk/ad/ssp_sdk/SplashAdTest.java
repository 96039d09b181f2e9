/*
 * Tests the splash ad shown through HjAdManager.showSplashAd, with three endings. By default the
 * splash shows, sends its request and impression tracker, closes with type 0 after its display
 * time and starts the target class, finishing the activity. With setIsJumpTargetWhenFail(false) it
 * only removes its own view. With a null target class it starts the intent given by setIntent.
 * Each test moves the paused main looper four seconds on so the display time runs out.
 */
package com.zendalia.sdk.ad.ssp_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zendalia.sdk.ad.AdTestSupport;
import com.zendalia.sdk.ad.ssp_sdk.normalAd.HjSplashAd;

import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.AdServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdTest {
    /**
     * Jump target; it needs no body because only the started intent's class name is checked.
     */
    public static class TargetActivity extends Activity {
    }

    @Test
    public void splashIsShownThenJumpsToItsTarget() throws Exception {
        Activity activity = AdTestSupport.setUp();
        final AdTestSupport.Recorder rec = new AdTestSupport.Recorder();
        HjSplashAd splash = new HjSplashAd(activity, TargetActivity.class, "splash_1");
        HjAdManager.showSplashAd(activity, splash, rec);

        AdTestSupport.await("splash shown", () -> rec.displayed == 1);
        assertTrue(splash.getAdView().isShown());
        List<String> req = AdServer.received("/v1.1/getad");
        // The ad request carries its parameters as JSON in reqjson; the slot id and the app id sit
        // in nested objects.
        JSONObject json = new JSONObject(AdServer.param(req.get(0), "reqjson"));
        assertEquals("splash_1", json.getJSONObject("adslot").getString("adslot_id"));
        assertEquals(AdTestSupport.APP_ID, json.getJSONObject("app").getString("app_id"));
        AdTestSupport.await("impression tracker", () -> AdServer.received("/trk/imp?slot=splash_1").size() == 1);

        // Shown for 3 s, then closed (type 0) and on to the target.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Four seconds of looper clock is past the 3 s display time, so both the close and the
        // jump have run.
        assertEquals(0, rec.closedType);
        assertEquals("[]", rec.errors.toString());
        // getNextStartedActivity takes the intent from Robolectric's record of activities started
        // by this activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashThatDoesNotJumpRemovesItselfWhenClosed() throws Exception {
        Activity activity = AdTestSupport.setUp();
        final AdTestSupport.Recorder rec = new AdTestSupport.Recorder();
        HjSplashAd splash = new HjSplashAd(activity, TargetActivity.class, "splash_stay");
        splash.setIsJumpTargetWhenFail(false);
        HjAdManager.showSplashAd(activity, splash, rec);
        AdTestSupport.await("splash shown", () -> rec.displayed == 1);

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(0, rec.closedType);
        // No parent means the splash took its view out of the layout, while the activity stays
        // open.
        assertNull(splash.getAdView().getParent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void splashJumpsToAnIntentWithoutComponent() throws Exception {
        Activity activity = AdTestSupport.setUp();
        final AdTestSupport.Recorder rec = new AdTestSupport.Recorder();
        // With a null target class, the jump has only the intent set on the next line to go on.
        HjSplashAd splash = new HjSplashAd(activity, null, "splash_action");
        splash.setIntent(new Intent("com.example.NEXT"));
        HjAdManager.showSplashAd(activity, splash, rec);
        AdTestSupport.await("splash shown", () -> rec.displayed == 1);

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // An action-only intent has no component, so its action is what is compared.
        assertEquals("com.example.NEXT", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
