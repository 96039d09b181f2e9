/*
 * Lazy singleton that creates a fresh HjAdController on every getAdControl call. initDex only
 * reads the update flag and the stored switch to log one message, and calling it again does
 * nothing until relase resets the flag and clears the singleton. The Context passed to getInstance
 * is not kept.
 */
package com.zendalia.sdk.ad.asdkBase.common.sdkdexloader;

import android.content.Context;

import com.zendalia.sdk.ad.asdkBase.common.ConstantPool;
import com.zendalia.sdk.ad.asdkBase.common.HjConfig;
import com.zendalia.sdk.ad.asdkBase.common.interfaces.AdControlInterface;
import com.zendalia.sdk.ad.asdkBase.common.listeners.AdStateChangListener;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.asdkBase.core.adProxy.HjAdController;

/**
 * Hands out the ad controller. Only the built-in controller exists here (no downloaded SDK code
 * is loaded), so initDex just settles on it and getAdControl returns an HjAdController.
 */
public class HjDexManager {
    /**
     * Read and written under the class lock, through the static synchronized getInstance and the
     * block in relase.
     */
    private static HjDexManager instance;

    private boolean inited;

    public static synchronized HjDexManager getInstance(Context context) {
        if (instance == null) {
            instance = new HjDexManager();
        }
        return instance;
    }

    /** Settles on the built-in SDK code. */
    public synchronized void initDex() {
        if (inited) {
            return;
        }
        // Short-circuits, so preferences are read only when HjConfig.UPDATA is true; a missing key
        // reads as false.
        boolean updateWanted = HjConfig.UPDATA && HjUIUtils.getSp().getBoolean(ConstantPool.DEX_UPDATE_SWICH, false);
        HjAdLogUtils.i(HjConfig.pk + " uses its built-in code, version " + HjConfig.SDK_VERSION
                + (updateWanted ? " (an update was offered; there is no downloaded code to load)" : ""));
        // Set after logging, so the message appears once per instance.
        inited = true;
    }

    /** The next getInstance starts afresh. */
    public synchronized void relase() {
        inited = false;
        // Takes the class lock that getInstance uses, so clearing cannot interleave with creating;
        // it nests inside this object's lock.
        synchronized (HjDexManager.class) {
            // Clears the singleton only if it is still this object, so releasing a stale instance
            // leaves a newer one in place.
            if (instance == this) {
                instance = null;
            }
        }
    }

    public AdControlInterface getAdControl(Context context, String slotId, AdStateChangListener listener) {
        // Returns a new controller on every call; nothing is cached, so callers must keep their
        // own reference.
        return new HjAdController(context, slotId, listener);
    }
}
