package com.zendalia.stategy.content.network;

import org.apache.http.HttpResponse;

public interface ResponseListener {
	public void onResponse(HttpResponse response);
	
	/**
	 * Called on failure when no response was received at all.
	 */
	public void onConnectError();
	
	public void onError(HttpResponse response);
}
