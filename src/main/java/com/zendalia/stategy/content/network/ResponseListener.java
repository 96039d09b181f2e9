package com.zendalia.stategy.content.network;

import org.apache.http.HttpResponse;

public interface ResponseListener {
	public void onSuccess(HttpResponse response);
	
	/**
	 * Called on failure when no response was received at all.
	 */
	public void onFailure();
	
	public void onFailure(HttpResponse response);
}
