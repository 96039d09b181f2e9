/*
 * Single error callback; AdStateChangListener extends it to report request failures.
 */
package com.zendalia.sdk.ad.asdkBase.common.listeners;

/**
 * Receives an ad's failure: a message and one of the ConstantPool.EroType codes (or a server
 * business code).
 */
public interface AdErrorListener {
    public void onAdError(String msg, int code);
}
