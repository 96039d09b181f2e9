/*
 * Shows an insert ad through HjAdManager and checks that it appears in a dialog and sends its
 * impression tracker. It must close when the user taps the close mark in the top right corner,
 * reporting the close to the listener with type 2 and no errors.
 */
package com.zendalia.sdk.ad.ssp_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.sdk.ad.AdTestSupport;

import localserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InsertAdTest {

    @Test
    public void insertAdShowsInADialogUntilTheUserClosesIt() throws Exception {
        Activity activity = AdTestSupport.setUp();
        final AdTestSupport.Recorder rec = new AdTestSupport.Recorder();
        HjAdManager.showInsertAdView(activity, "insert_1", rec);

        AdTestSupport.await("insert shown", () -> rec.displayed == 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AdTestSupport.await("impression tracker", () -> AdServer.received("/trk/imp?slot=insert_1").size() == 1);

        // A tap on the close mark in the top right corner.
        View ad = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric draws no frames: draw one so the close mark (and its tap area) is laid out.
        ad.draw(new Canvas(Bitmap.createBitmap(ad.getWidth(), ad.getHeight(), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // Down and up are sent at the same point, 8 px left of the right edge and 8 px below the
        // top, with one timestamp for both.
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ad.getWidth() - 8, 8, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, ad.getWidth() - 8, 8, 0));
        // Idles the main looper so anything the tap posted has run before the close type and the
        // dialog are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(2, rec.closedType);
        assertFalse(dialog.isShowing());
        assertEquals("[]", rec.errors.toString());
    }
}
