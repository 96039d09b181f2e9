/*
 * Produces MD5 digests as text. getMD5 hashes the UTF-8 bytes and bytesToHexString writes each
 * byte as two lower-case hex digits, so a digest is always 32 characters.
 */
package com.zendalia.sdk.ad.asdkBase.common.utils;

import java.security.MessageDigest;

/**
 * MD5 keys (cache keys, file names, the IMEI hash).
 */
public class KeyUtil {

    /** Lower-case hex MD5 of the UTF-8 bytes; null is hashed as "". */
    public static String getMD5(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update((key == null ? "" : key).getBytes("UTF-8"));
            return bytesToHexString(md.digest());
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the result is the decimal String hashCode rather
            // than hex.
            return String.valueOf(key == null ? "" : key.hashCode());
        }
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(0xFF & b);
            // Pads single-digit bytes, so 0x0A becomes "0a" and not "a".
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
