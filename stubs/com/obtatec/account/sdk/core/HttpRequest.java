/*
 * Stand-in for the in-app account core's HTTP settings (sign-in service, not rebuilt): the read
 * and connect timeouts in milliseconds, not kept, as the stand-in handlers send no request.
 */
package com.obtatec.account.sdk.core;

public class HttpRequest {
	public static void setREAD_TIMEOUT(int readTimeout) {
	}

	public static void setCONNECT_TIMEOUT(int connectTimeout) {
	}
}
