/*
 * Covers download ads in two ways. The first test puts the device on a mobile network, marks the
 * slot as a download ad on the server and clicks it. The user must confirm, after which the click
 * tracker, the package file and the downloaded tracker are each requested once. The file lands in
 * the download directory under the MD5 of its URL, and an install intent for it is started. The
 * second test calls GDTpatch.appendDownLoadInfo directly with an answer whose clickid is empty and
 * checks that the ad is left unchanged.
 */
package com.zendalia.sdk.ad.ssp_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.SparseArray;
import android.view.View;

import com.zendalia.sdk.ad.AdTestSupport;
import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd;
import com.zendalia.sdk.ad.asdkBase.core.patch.GDTpatch;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.KeyUtil;

import java.io.File;

import localserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadAdTest {

    @Test
    public void downloadAdAsksOffWifiThenDownloadsAndInstallsTheApp() throws Exception {
        Activity activity = AdTestSupport.setUp();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network, not Wi-Fi, is what makes the click ask for confirmation
        // first.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // The server answers this slot with interaction 2; the next assertion checks that the SDK
        // reads that answer as a download ad.
        AdServer.setInteraction("native_dl", 2);
        HjNativeAd.NativeResponse ad = AdTestSupport.requestNative(activity, "native_dl");
        assertTrue(ad.isDownloadApp());
        View adView = AdTestSupport.showNative(activity, ad);
        AdTestSupport.await("impression tracker", () -> AdServer.received("/trk/imp?slot=native_dl").size() == 1);

        // Off Wi-Fi the user is asked first.
        ad.handleClick(adView);
        // The confirmation is the latest dialog shown, and pressing its positive button lets the
        // download go on.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String apkUrl = System.getProperty("zendalia.ad.host") + "app/native_dl.apk";
        // The file path is the download directory, then the MD5 of the full package URL, then
        // ".apk". Any change to the host or the URL therefore changes the file name.
        File apk = new File(HjAdFileUtils.getDownloadDir() + KeyUtil.getMD5(apkUrl) + ".apk");
        // Only the downloaded tracker is waited for; the file request and the click tracker are
        // then asserted at once, so they are expected to have arrived earlier.
        AdTestSupport.await("downloaded-app tracker", () -> AdServer.received("/trk/dwnl?slot=native_dl").size() == 1);
        assertEquals(1, AdServer.received("/app/native_dl.apk").size());
        assertEquals(1, AdServer.received("/trk/clk?slot=native_dl").size());
        assertTrue(apk.length() > 0);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must point at the downloaded file's absolute path and carry the
        // package-archive MIME type.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void gdtAnswerWithoutClickidLeavesTheAdForARetry() throws Exception {
        // A bare ad with a click URL and, under keys 2 to 4, trackers whose clickid value is the
        // GDTpatch.PARAM_KEY placeholder.
        AbsHjAd.Ad ad = new AbsHjAd.Ad();
        ad.clkurl = "http://c.gdt.qq.com/click?x=1";
        ad.trackerGroup = new SparseArray<String[]>();
        for (int i = 2; i <= 4; i++) {
            ad.trackerGroup.put(i, new String[] {"http://t.example/" + i + "?clickid=" + GDTpatch.PARAM_KEY});
        }
        // The answer has ret 0 and a download link, but an empty clickid.
        String answer = "{\"ret\":0,\"data\":{\"dstlink\":\"http://d.example/app.apk\",\"clickid\":\"\"}}";

        // false means the ad was not filled in: the click URL and a tracker (key 3) keep their
        // original values, placeholder included, so the ad can be tried again.
        assertFalse(GDTpatch.appendDownLoadInfo(ad, answer));
        assertEquals("http://c.gdt.qq.com/click?x=1", ad.clkurl);
        assertEquals("http://t.example/3?clickid=" + GDTpatch.PARAM_KEY, ad.trackerGroup.get(3)[0]);
    }
}
