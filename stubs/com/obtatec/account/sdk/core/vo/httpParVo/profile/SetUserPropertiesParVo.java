/*
 * Stand-in for the in-app account core's profile write parameters (sign-in service, not
 * rebuilt): whose profile, and the new fields.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.profile;

import com.obtatec.account.sdk.core.vo.httpParVo.HttpParVo;
import com.obtatec.account.sdk.vo.Md;

public class SetUserPropertiesParVo extends HttpParVo {
	private final String mAppId;
	private final String mUid;
	private final String mPasskey;
	private Md mMd;

	public SetUserPropertiesParVo(String appId, String uid, String passkey) {
		mAppId = appId;
		mUid = uid;
		mPasskey = passkey;
	}

	public void setMd(Md md) {
		mMd = md;
	}
}
