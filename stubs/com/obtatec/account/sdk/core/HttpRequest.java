/*
 * Stand-in for the in-app account core's HTTP settings (sign-in service, not rebuilt): the read
 * and connect timeouts in milliseconds, kept for requests that the stand-in handlers never send.
 */
package com.obtatec.account.sdk.core;

public class HttpRequest {
	private static int READ_TIMEOUT = 10000;
	private static int CONNECT_TIMEOUT = 10000;

	public static void setREAD_TIMEOUT(int readTimeout) {
		READ_TIMEOUT = readTimeout;
	}

	public static void setCONNECT_TIMEOUT(int connectTimeout) {
		CONNECT_TIMEOUT = connectTimeout;
	}
}
