package com.obtatec.account.sdk.listener;

/**
 * Common type of the listeners GioneeAccount keeps in GioneeAccountBaseListenerMap until a screen
 * reports back.
 */
public interface GioneeAccountBaseListener {
}
