/*
 * Concatenates the device id and the Android id with no separator, hashes the result and
 * upper-cases it, so the same inputs always give the same value.
 */
package com.zendalia.sdk.ad.asdkBase.common.utils;

/**
 * The client's unique id: an upper-case MD5 of the device id and the Android id, stable for the
 * device.
 */
public class CuidUtils {

    public static String getCuid() {
        return KeyUtil.getMD5(HjSystemUtils.getDeviceID() + HjSystemUtils.getAndroidID()).toUpperCase();
    }
}
