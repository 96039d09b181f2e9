/*
 * Stand-in for the in-app account core's account helper (sign-in service, not rebuilt). Nobody
 * is signed in to the stand-in core (GNAccountSDKApplication), so a logout has nothing to end.
 */
package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.utils.LogUtil;

public class AccountUtil {
	public static void logout() {
		LogUtil.i("AccountUtil", "logout: no account signed in");
	}
}
