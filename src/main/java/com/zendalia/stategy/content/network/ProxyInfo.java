/*
 * Mutable result filled in by NetworkProxyResolver; the defaults mean no proxy.
 */
package com.zendalia.stategy.content.network;

public class ProxyInfo {
    public String apnName = "";
    public String host = "";
    public String port = "";
    public boolean useProxy = false;
}
