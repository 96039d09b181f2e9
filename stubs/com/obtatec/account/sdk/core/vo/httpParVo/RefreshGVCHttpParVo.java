/*
 * Stand-in for the in-app account core's verification-code refresh parameters (sign-in service,
 * not rebuilt).
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

public class RefreshGVCHttpParVo extends HttpParVo {
	public RefreshGVCHttpParVo(String type) {
	}
}
