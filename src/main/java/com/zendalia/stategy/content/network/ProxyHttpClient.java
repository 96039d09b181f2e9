/*
 * An HttpClient that applies the proxy chosen by NetworkProxyResolver when it is built, sets fixed
 * timeouts and an optional user agent, and turns Expect: 100-continue off. RequestConfig creates
 * one for each execute(), sends through send() and ends with close(), which shuts the connection
 * manager down once.
 */
package com.zendalia.stategy.content.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ProxyHttpClient extends DefaultHttpClient {
	private static final String TAG = "NetworkProxyHttpClient";
	private static final int TIMEOUT_MS = 30 * 1000;

	private boolean useProxy = false;
	private String proxyHost = "";
	private String proxyPort = "";

	public ProxyHttpClient(Context context, String userAgent) {
		ProxyInfo proxyInfo = new NetworkProxyResolver(context).getInfo();
		useProxy = proxyInfo.useProxy;
		proxyHost = proxyInfo.host;
		proxyPort =proxyInfo.port;

		// A proxy is set only when it is flagged and the host is non-empty; the resolver sets port
		// 80 whenever it sets useProxy, so Integer.valueOf gets a number.
		if (useProxy && !TextUtils.isEmpty(proxyHost)) {
			HttpHost proxyHttpHost = new HttpHost(
					proxyHost, Integer.valueOf(proxyPort));
			this.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxyHttpHost);
		}

		// Connect and socket-read timeouts are both 30 seconds, and the socket buffer is 8192
		// bytes.
		HttpConnectionParams.setConnectionTimeout(this.getParams(), TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(this.getParams(), TIMEOUT_MS);
		HttpConnectionParams.setSocketBufferSize(this.getParams(), 8192);

		if (TextUtils.isEmpty(userAgent) == false) {
			HttpProtocolParams.setUserAgent(this.getParams(), userAgent);
		}
	}

	public ProxyHttpClient(Context context) {
		this(context, null);
	}

	public HttpResponse send(HttpUriRequest request)
			throws ClientProtocolException, IOException {
		try {
			return this.execute(request);
		} catch (NullPointerException e) {
			// Rewraps a NullPointerException thrown inside execute, so callers handle only the
			// declared IOException family.
			throw new ClientProtocolException(e);
		}
	}

	public void close() {
		// Shuts the connection manager down only once
		if (leakTrace != null) {
			getConnectionManager().shutdown();
			leakTrace = null;
		}
	}

	public boolean isUsingProxy() {
		return this.useProxy;
	}


	/**
	 * AbstractHttpClient calls this when it first builds its params; with expect-continue off, a
	 * POST body is sent without waiting for a 100 response.
	 */
	@Override
	protected HttpParams createHttpParams() {
		final HttpParams params = super.createHttpParams();
		HttpProtocolParams.setUseExpectContinue(params, false);
		return params;
	}

	private RuntimeException leakTrace = new IllegalStateException(
			"NetworkProxyHttpClient created and never closed");

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (leakTrace != null) {
		}
	}
}
