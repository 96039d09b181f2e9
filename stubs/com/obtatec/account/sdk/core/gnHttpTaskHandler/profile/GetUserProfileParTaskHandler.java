/*
 * Stand-in for the in-app account core's profile read (sign-in service, not rebuilt; see
 * GnHttpTaskHandler): answers null, no profile.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.profile;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GnHttpTaskHandler;

public class GetUserProfileParTaskHandler extends GnHttpTaskHandler {
	public GetUserProfileParTaskHandler(HttpTaskCommand command) {
		super(command);
	}
}
