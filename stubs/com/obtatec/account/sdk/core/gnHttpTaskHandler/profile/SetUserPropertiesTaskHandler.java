/*
 * Stand-in for the in-app account core's profile write (sign-in service, not rebuilt; see
 * GnHttpTaskHandler): nothing is sent, so the write did not succeed.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.profile;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GnHttpTaskHandler;

public class SetUserPropertiesTaskHandler extends GnHttpTaskHandler {
	public SetUserPropertiesTaskHandler(HttpTaskCommand command) {
		super(command);
	}

	@Override
	public Object excute() {
		return Boolean.FALSE;
	}
}
