/*
 * Stand-in for the in-app account core's passkey helper (sign-in service, not rebuilt). The
 * stored passkey is kept encoded by the account core; its encoding is not rebuilt and nothing is
 * decoded here, so no passkey comes back.
 */
package com.obtatec.account.sdk.core.utils;

public class PassKeyUtil {
	public static String decodePasskey(String storedPasskey) {
		return null;
	}
}
