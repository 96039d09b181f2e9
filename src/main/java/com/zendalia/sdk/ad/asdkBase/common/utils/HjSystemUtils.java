/*
 * Static helpers that read device facts for ad requests, using the context HjUIUtils holds: Build
 * fields, Settings.Secure, the TelephonyManager and the SDK's preferences. Telephony reads sit in
 * try/catch, so a denied permission or a missing service ends as "" or 0 rather than an exception,
 * and getDeviceID falls back on getAndroidID. HjUIUtils.init must have run first, because every
 * context-based call dereferences HjUIUtils.getContext().
 */
package com.zendalia.sdk.ad.asdkBase.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device facts the ad requests carry. Anything the system withholds (ids behind permissions) is
 * sent as "".
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class HjSystemUtils {
    // Preference key under which getClientID stores the id it generates.
    private static final String CLIENT_ID = "client_id";

    public static String getAndroidID() {
        String id = Settings.Secure.getString(HjUIUtils.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString returns null when the setting is absent, so callers never see
        // null here.
        return id != null ? id : "";
    }

    /** Cell id of the serving GSM cell. */
    public static String getCellularId() {
        try {
            Object location = getTelephony().getCellLocation();
            // Only GSM locations carry a cid, so CDMA or null locations fall through to "". An
            // unknown cid is -1 and comes out as "-1".
            if (location instanceof GsmCellLocation) {
                return String.valueOf(((GsmCellLocation) location).getCid());
            }
        } catch (Exception e) {
            HjAdLogUtils.w("no cell location: " + e);
        }
        return "";
    }

    /** A random id made once per install and kept in the SDK's preferences. */
    public static synchronized String getClientID() {
        // Synchronized so that two first-time callers can't each make and save a different UUID.
        // commit writes synchronously, so the id is stored before it is returned.
        SharedPreferences sp = HjUIUtils.getSp();
        String id = sp.getString(CLIENT_ID, null);
        // An empty stored value is treated like a missing one and is replaced.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(CLIENT_ID, id).commit();
        }
        return id;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    /** The telephony device id, or the Android id when the system gives none. */
    public static String getDeviceID() {
        String id = null;
        try {
            // Without the phone-state permission this throws, id stays null, and the Android id is
            // used instead.
            id = getTelephony().getDeviceId();
        } catch (Exception e) {
            HjAdLogUtils.w("no device id: " + e);
        }
        return TextUtils.isEmpty(id) ? getAndroidID() : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getIMSI() {
        try {
            // Any failure, including a missing permission, gives "" just as a null subscriber id
            // does.
            String imsi = getTelephony().getSubscriberId();
            return imsi != null ? imsi : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    /** 1 phone, 2 tablet (large screen or more). */
    public static int getDeviceType() {
        // The mask keeps only the size bits (small 1, normal 2, large 3, xlarge 4). For example,
        // xlarge 4 >= large 3 gives 2, and normal 2 gives 1.
        int layout = HjUIUtils.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    /** Carrier from the SIM's MCC+MNC: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other. */
    public static int getOperatorsName() {
        String op = null;
        try {
            op = getTelephony().getSimOperator();
        } catch (Exception e) {
            HjAdLogUtils.w("no sim operator: " + e);
        }
        // No SIM, or an operator that can't be read, returns 0 before any comparison, so op is
        // non-null below.
        if (TextUtils.isEmpty(op)) {
            return 0;
        }
        if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007")) {
            return 1;
        }
        if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
            return 2;
        }
        if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
            return 3;
        }
        return 0;
    }

    public static int getSDK_INT() {
        return Build.VERSION.SDK_INT;
    }

    /** Opens the url outside the app, in the system's browser. */
    public static void loopWeb(String url) {
        // NEW_TASK is required because the application context is not an activity. A url no app
        // can handle throws to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HjUIUtils.getContext().startActivity(intent);
    }

    private static TelephonyManager getTelephony() {
        return (TelephonyManager) HjUIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
