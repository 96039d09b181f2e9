/*
 * Stand-in for the in-app account core's profile read parameters (sign-in service, not rebuilt).
 */
package com.obtatec.account.sdk.core.vo.httpParVo.profile;

import com.obtatec.account.sdk.core.vo.httpParVo.HttpParVo;

public class GetUserProfileParVo extends HttpParVo {
	private final String mAppId;
	private final String mUid;
	private final String mPasskey;

	public GetUserProfileParVo(String appId, String uid, String passkey) {
		mAppId = appId;
		mUid = uid;
		mPasskey = passkey;
	}
}
