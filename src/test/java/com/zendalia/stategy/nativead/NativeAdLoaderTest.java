/*
 * Loads a feed ad through NativeAdLoader against the local ad server and follows it into the
 * dialog it shows. AdTestSupport prepares the activity and polls named conditions. The test waits
 * for the dialog, then for the image and close mark to be added, before reading the counters kept
 * on NativeAdDialog.nativeAd.
 */
package com.zendalia.stategy.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.RelativeLayout;

import com.zendalia.sdk.ad.AdTestSupport;

import localserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdLoaderTest {

    @Test
    public void feedAdIsShownInADialogWithItsImageAndAClickIsRecorded() throws Exception {
        Activity activity = AdTestSupport.setUp();
        NativeAdLoader.loadNativeAd(activity, "key", null);
        AdTestSupport.await("ad dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RelativeLayout container = AdTestSupport.find(dialog.getWindow().getDecorView(), RelativeLayout.class);
        // The image, then the close mark over it.
        AdTestSupport.await("image and close mark", () -> container.getChildCount() == 2);
        // The creative image was fetched from the ad server.
        assertFalse(AdServer.received("/creative/600x300.png").isEmpty());
        // One impression is counted once the ad is on screen.
        assertEquals(1, NativeAdDialog.nativeAd.getImpressions());

        // A click on the container is counted and closes the dialog.
        container.performClick();
        assertEquals(1, NativeAdDialog.nativeAd.getClicks());
        assertFalse(dialog.isShowing());
    }
}
