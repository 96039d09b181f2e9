/*
 * create builds a fresh DefaultHttpClient on every call, with 10 s connect and socket timeouts and
 * the "zendalia_ad" user agent. Nothing is pooled or shared between calls.
 */
package com.zendalia.sdk.ad.asdkBase.core.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Builds the HTTP client for one request: 10 s connect and read timeouts. The client's default
 * schemes serve both http and https, so the flag needs no separate set-up.
 */
@SuppressWarnings("deprecation")
public class HttpClientFactory {
    private static final int TIMEOUT = 10 * 1000;

    public static DefaultHttpClient create(boolean https) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        // The socket timeout limits each wait for data, not the whole transfer, so a slow but
        // steady download can run past 10 s.
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        HttpProtocolParams.setUserAgent(params, "zendalia_ad");
        return new DefaultHttpClient(params);
    }
}
