/*
 * Stand-in for the in-app account core's profile write parameters (sign-in service, not
 * rebuilt): whose profile, and the new fields; not kept, as nothing is sent (see
 * GnHttpTaskHandler).
 */
package com.obtatec.account.sdk.core.vo.httpParVo.profile;

import com.obtatec.account.sdk.core.vo.httpParVo.HttpParVo;
import com.obtatec.account.sdk.vo.Md;

public class SetUserPropertiesParVo extends HttpParVo {
	public SetUserPropertiesParVo(String appId, String uid, String passkey) {
	}

	public void setMd(Md md) {
	}
}
