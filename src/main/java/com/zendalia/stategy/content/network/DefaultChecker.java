/*
 * ActiveCheck that always reports true; RequestConfig uses it by default.
 */
package com.zendalia.stategy.content.network;

public class DefaultChecker implements ActiveCheck {

	@Override
	public boolean check() {
		return true;
	}

}
