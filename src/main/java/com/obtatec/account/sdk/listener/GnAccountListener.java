/*
 * Receives the loginedTns list once the lookup completes.
 */
package com.obtatec.account.sdk.listener;

import java.util.List;

public interface GnAccountListener {
	void onComplete(List<String> loginedTns);

}
