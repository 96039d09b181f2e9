/*
 * Reads network and device identifiers through system services. Where the shown code catches
 * failures, it returns an empty string instead of throwing. getNetworkType reports the connection
 * as one of the int constants below. Every method gets its service from HjUIUtils.getContext().
 */
package com.zendalia.sdk.ad.asdkBase.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network facts: connection type, addresses, IMEI.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class HjNetworkUtils {
    // Codes returned by getNetworkType: negative means offline, 0 means connected but
    // unclassified, and a positive value is a known kind.
    public static final int NONE = -1;
    public static final int UNKNOWN = 0;
    public static final int ETHERNET = 1;
    public static final int WIFI = 2;
    public static final int CELLULAR = 3;
    public static final int MOBILE_2G = 4;
    public static final int MOBILE_3G = 5;
    public static final int MOBILE_4G = 6;

    /** The first IMEI found in the phone's first slotCount slots; "" when the system gives none. */
    public static String getIMEI(int slotCount) {
        TelephonyManager tm = (TelephonyManager) HjUIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Slots are tried in order and the first non-empty IMEI wins; a slotCount of 0 or less
        // returns "" at once.
        for (int slot = 0; slot < slotCount; slot++) {
            try {
                // From API level 26 getImei is used; below that, getDeviceId(slot).
                String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei(slot) : tm.getDeviceId(slot);
                if (!TextUtils.isEmpty(imei)) {
                    return imei;
                }
            } catch (Exception e) {
                // A missing permission or an invalid slot only skips that slot, and the loop tries
                // the next one.
                HjAdLogUtils.w("no imei in slot " + slot + ": " + e);
            }
        }
        return "";
    }

    /** This device's first non-loopback address (IPv4 only when useIPv4). */
    public static String getIpAddress(boolean useIPv4) {
        try {
            // Interfaces and addresses are walked in system order and the first match is returned,
            // so with several networks the address chosen depends on that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    // With useIPv4 false, an IPv6 address is returned if it comes first.
                    if (!addr.isLoopbackAddress() && (!useIPv4 || addr instanceof Inet4Address)) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // SocketException from getNetworkInterfaces, or any other failure, gives "".
            HjAdLogUtils.w(e);
        }
        return "";
    }

    public static String getMacAddress() {
        try {
            // The Wi-Fi service is taken from the application context, which holds no reference to
            // an activity.
            WifiManager wm = (WifiManager) HjUIUtils.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            // Both null checks lead to ""; recent Android releases return a fixed placeholder
            // address to apps instead of the real one.
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            HjAdLogUtils.w(e);
        }
        return "";
    }

    /**
     * -1 no network, 1 ethernet, 2 Wi-Fi, 3 cellular of unknown generation, 4 2G, 5 3G, 6 4G,
     * 0 other.
     */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) HjUIUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is still connecting, counts as NONE.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Only Wi-Fi, ethernet and mobile types are mapped; any other type, such as Bluetooth,
        // gives UNKNOWN.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                // Subtypes group by generation: for example, NETWORK_TYPE_HSPA maps to MOBILE_3G
                // and NETWORK_TYPE_LTE to MOBILE_4G. Unlisted subtypes, including newer ones such
                // as NR, fall through to CELLULAR.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return MOBILE_4G;
                    default:
                        return CELLULAR;
                }
            default:
                return UNKNOWN;
        }
    }
}
