/*
 * Stand-in for the in-app account core's token request; answers null (no token) (sign-in service, not rebuilt; see
 * GnHttpTaskHandler).
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

public class GetTokenGnHttpTaskHandler extends GnHttpTaskHandler {
	public GetTokenGnHttpTaskHandler(HttpTaskCommand command) {
		super(command);
	}
}
