/*
 * Receives a GiftCodeTask's result: the parsed bean, or the body text and HTTP status.
 */
package com.zendalia.stategy.content.gift;

import com.zendalia.stategy.mode.GiftCodeBean;

public interface GiftCodeCallback {
	public void onSuccess(GiftCodeBean json);
	public void onFailure(String strMsg, int errCode);
}
