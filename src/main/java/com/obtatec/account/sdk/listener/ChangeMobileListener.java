/*
 * Receives the Phone login value once a number change takes effect.
 */
package com.obtatec.account.sdk.listener;

import com.obtatec.account.sdk.vo.Phone;

public interface ChangeMobileListener extends GioneeAccountBaseListener {
	void onChange(Phone phone);

}
