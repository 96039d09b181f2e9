/*
 * Stand-in for the in-app account core's queries on the local account (sign-in service, not
 * rebuilt). Nobody is signed in to the stand-in core, so they answer from the account store
 * (empty) and the "unlogin" status the bound account service reports in that case.
 */
package com.obtatec.account.sdk.core.utils;

import android.graphics.Bitmap;

import com.obtatec.account.sdk.core.db.DaoFactory;

import java.util.ArrayList;
import java.util.List;

public class CommonUtil {

	/** Whether a player signed in for this app id is stored. */
	public static boolean isAccountLoginByAppid(String appId) {
		return DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId) != null;
	}

	/** The phone numbers signed in on this device: none. */
	public static List<String> getLoginedTns() {
		return new ArrayList<String>();
	}

	/** The current account's status JSON: nobody signed in. */
	public static String getAccountStatus() {
		return "{\"status\":\"unlogin\"}";
	}

	/** The current account's portrait: none. */
	public static Bitmap getCurrentPortrait() {
		return null;
	}
}
