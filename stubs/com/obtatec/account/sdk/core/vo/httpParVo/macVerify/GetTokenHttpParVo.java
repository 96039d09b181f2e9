/*
 * Stand-in for the in-app account core's token request parameters (sign-in service, not
 * rebuilt): app id, then the user id (or API method) and the passkey, and the caller's
 * "package:signature".
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.vo.httpParVo.HttpParVo;

public class GetTokenHttpParVo extends HttpParVo {
	private final String mAppId;
	private final String mSecond;
	private String mPasskey;
	private String mHapk;

	public GetTokenHttpParVo(String appId, String second) {
		mAppId = appId;
		mSecond = second;
	}

	public GetTokenHttpParVo(String appId, String userId, String passkey) {
		this(appId, userId);
		mPasskey = passkey;
	}

	public void setHapk(String hapk) {
		mHapk = hapk;
	}
}
