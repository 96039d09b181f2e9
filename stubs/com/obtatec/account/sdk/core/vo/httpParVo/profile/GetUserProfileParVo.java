/*
 * Stand-in for the in-app account core's profile read parameters (sign-in service, not rebuilt).
 */
package com.obtatec.account.sdk.core.vo.httpParVo.profile;

import com.obtatec.account.sdk.core.vo.httpParVo.HttpParVo;

public class GetUserProfileParVo extends HttpParVo {
	public GetUserProfileParVo(String appId, String uid, String passkey) {
	}
}
