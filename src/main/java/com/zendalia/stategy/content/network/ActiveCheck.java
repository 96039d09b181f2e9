/*
 * Single yes/no test; RequestConfig.check() delegates to one of these.
 */
package com.zendalia.stategy.content.network;

public interface ActiveCheck {
	public boolean check();
}
