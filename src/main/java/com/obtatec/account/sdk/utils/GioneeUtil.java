/*
 * Holds static helpers with no shared state: one compares the device maker, and one turns a token
 * JSON string into a Phone login.
 */
package com.obtatec.account.sdk.utils;

import android.os.Build;

import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.account.sdk.vo.Phone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device check and the reading of a phone-number login ("accountStatus" / token JSON).
 */
public class GioneeUtil {
	/** The maker whose devices carry the account app and its phone login. */
	private static final String MANUFACTURER = "obtatec";

	public static boolean isGionee() {
		// The comparison ignores case, so the maker string matches in any capitalisation.
		return MANUFACTURER.equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * Reads {"user_id", "tel_no", "token"} into a phone login; throws when the text is no JSON
	 * object, so callers report a cancel or token error.
	 */
	public static LoginInfo getTnLoginInfo(String json) throws JSONException {
		// A string that is not a JSON object throws here, before any LoginInfo is built.
		JSONObject obj = new JSONObject(json);
		LoginInfo loginInfo = new Phone();
		// With a null fallback, a missing key stays null instead of becoming an empty string. For
		// example, {"user_id":"7","token":"t"} gives uid "7", name null and token "t".
		loginInfo.setUid(obj.optString("user_id", null));
		loginInfo.setName(obj.optString("tel_no", null));
		loginInfo.setToken(obj.optString("token", null));
		return loginInfo;
	}
}
