/*
 * Checks HjAdManager.init's argument checks and what a good call sets up. An empty app id or a
 * null context is refused. A good call records the app id, keeps the application context rather
 * than the activity, and reads the channel, logo and debug settings from the asset config.
 */
package com.zendalia.sdk.ad.ssp_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zendalia.sdk.ad.asdkBase.common.HjConfig;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HjAdManagerInitTest {

    @Test
    public void initKeepsTheApplicationContextAndReadsTheAssetConfig() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // An empty app id and a null context both make init return false.
        assertFalse(HjAdManager.init(activity, ""));
        assertFalse(HjAdManager.init(null, "app"));

        assertTrue(HjAdManager.init(activity, "app42"));
        assertTrue(HjAdManager.isAdInit());
        assertEquals("app42", HjConfig.mAppId);
        // The activity was passed in, yet the stored context is the application, so it does not
        // hold on to the activity.
        assertEquals(RuntimeEnvironment.getApplication(), HjUIUtils.getContext());
        // zendalia_ad/ad_init_config: channel 1, logo shown, not debug (so the given hosts stay).
        assertEquals("1", HjConfig.SDK_CHANNEL);
        assertTrue(HjConfig.isShowLogo());
        assertFalse(HjAdManager.isDebug(activity));
    }
}
