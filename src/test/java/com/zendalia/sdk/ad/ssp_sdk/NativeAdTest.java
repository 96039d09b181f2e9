/*
 * Requests a native ad, binds it to a hand-built layout the way an app would, and checks the
 * result. The title, source and image are filled in from the server's answer. recordImpression
 * sends the impression tracker once, and handleClick opens a dialog.
 */
package com.zendalia.sdk.ad.ssp_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.sdk.ad.AdTestSupport;


import localserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdTest {

    @Test
    public void nativeAdIsBoundRecordedAndClicked() throws Exception {
        Activity activity = AdTestSupport.setUp();
        HjNativeAd.NativeResponse ad = AdTestSupport.requestNative(activity, "native_1");
        // The slot is answered with a big-image ad, which is why the layout below has a title, a
        // source and an image.
        assertEquals(HjNativeAd.NativeResponse.BIG_IMAG, ad.getType());

        // Bound as the app's big-image layout is: title, source and the image.
        LinearLayout adView = new LinearLayout(activity);
        TextView title = new TextView(activity);
        // The ids 101 to 103 only need to match between setId and the binding calls below.
        title.setId(101);
        TextView source = new TextView(activity);
        source.setId(102);
        ImageView image = new ImageView(activity);
        image.setId(103);
        adView.addView(title);
        adView.addView(source);
        adView.addView(image, 320, 180);
        // The layout is put on screen before any binding or impression call.
        activity.setContentView(adView);
        ad.bindingTitle(101);
        ad.bindingSource(102);
        ad.bindingImgurl(103);
        ad.recordImpression(adView);

        assertEquals("Ad for native_1", title.getText().toString());
        assertEquals("AdServer", source.getText().toString());
        // The image loads in the background, so it is polled for rather than checked at once.
        AdTestSupport.await("image", () -> image.getDrawable() != null);
        AdTestSupport.await("impression tracker", () -> AdServer.received("/trk/imp?slot=native_1").size() == 1);

        ad.handleClick(adView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
