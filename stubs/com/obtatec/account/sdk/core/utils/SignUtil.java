/*
 * Stand-in for the in-app account core's signature helper (sign-in service, not rebuilt): the
 * MD5 of an installed package's signing certificate, in hex, or null if it has none.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class SignUtil {
	private final Context mContext;

	public SignUtil(Context context) {
		mContext = context;
	}

	public String getSign(String packageName) {
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return null;
			}
			byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
