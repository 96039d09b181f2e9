/*
 * Reports through one boolean method whether something is ready.
 */
package com.zendalia.stategy.content.network;

public interface Readiness {
	public boolean isReady();
}
