/*
 * Stand-in for the in-app account core's verification-code refresh; answers null (no code) (sign-in service, not rebuilt; see
 * GnHttpTaskHandler).
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

public class RefreshGVCGnHttpTaskHandler extends GnHttpTaskHandler {
	public RefreshGVCGnHttpTaskHandler(HttpTaskCommand command) {
		super(command);
	}
}
