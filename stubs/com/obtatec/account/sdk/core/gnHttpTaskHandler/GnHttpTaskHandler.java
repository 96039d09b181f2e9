/*
 * Stand-in for the in-app account core's HTTP handlers (sign-in service, not rebuilt): the
 * account server is not rebuilt and no address for it is known, so excute() sends nothing and
 * answers null, "no response", which the SDK reports as a token / profile / refresh error.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

public abstract class GnHttpTaskHandler {
	protected GnHttpTaskHandler(HttpTaskCommand command) {
	}

	public Object excute() {
		return null;
	}
}
