/*
 * Keeps image bytes in an LruCache keyed by the MD5 of the URL, bounded by an eighth of the
 * maximum heap size.
 */
package com.zendalia.sdk.ad.asdkBase.core.imageloader.cache;

import android.util.LruCache;

import com.zendalia.sdk.ad.asdkBase.common.utils.KeyUtil;

public class MemoryCache implements ImageCache {

	private LruCache<String, byte[]> memoryCache;

	public MemoryCache() {
		// For example, a 256 MB heap limit gives a 32 MB budget.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
		memoryCache = new LruCache<String, byte[]>(maxMemory) {
			@Override
			protected int sizeOf(String key, byte[] value) {
				// Counting array length makes the bound a number of bytes, not a number of
				// entries.
				return value.length;
			}
		};
	}

	public byte[] getCache(String url) {
		return memoryCache.get(getCacheKey(url));
	}

    public void putCache(String url, byte[] b) {
    	memoryCache.put(getCacheKey(url), b);
	}

	private String getCacheKey(String url) {
		return KeyUtil.getMD5(url);
	}

	@Override
	public void cleaer() {
		memoryCache.evictAll();
	}
}
