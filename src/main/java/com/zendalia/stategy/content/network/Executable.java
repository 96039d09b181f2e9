/*
 * Joins sending and response handling in one type, so one object both runs the request and hears
 * back.
 */
package com.zendalia.stategy.content.network;

/**
 * A task that builds its request and sends it; the response comes back through ResponseListener.
 */
public interface Executable extends ResponseListener {
	public void execute();
}
