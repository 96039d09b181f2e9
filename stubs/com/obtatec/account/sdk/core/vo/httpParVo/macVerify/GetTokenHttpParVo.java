/*
 * Stand-in for the in-app account core's token request parameters (sign-in service, not
 * rebuilt): app id, then the user id (or API method) and the passkey, and the caller's
 * "package:signature"; not kept, as nothing is sent (see GnHttpTaskHandler).
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.vo.httpParVo.HttpParVo;

public class GetTokenHttpParVo extends HttpParVo {
	public GetTokenHttpParVo(String appId, String second) {
	}

	public GetTokenHttpParVo(String appId, String userId, String passkey) {
	}

	public void setHapk(String hapk) {
	}
}
