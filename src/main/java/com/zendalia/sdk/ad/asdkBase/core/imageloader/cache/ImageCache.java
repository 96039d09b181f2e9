/*
 * Contract for the URL-keyed byte caches that ImageLoader reads and fills.
 */
package com.zendalia.sdk.ad.asdkBase.core.imageloader.cache;

public interface ImageCache {
	byte[] getCache(String  url);

	void putCache(String url, byte[] b);
	
	void cleaer();
}
