/*
 * Stand-in for the in-app account core's login state (sign-in service, not rebuilt).
 */
package com.obtatec.account.sdk.core;

public enum AccountStatus {
	UNLOGIN, LOGINING, LOGIN
}
