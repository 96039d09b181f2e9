/*
 * Two-level cache that reads memory first and falls back to disk, while every write goes to both
 * levels.
 */
package com.zendalia.sdk.ad.asdkBase.core.imageloader.cache;

public class DoubleCache implements ImageCache {

	private MemoryCache memoryCache = new MemoryCache();
	private DiskCache diskCache = new DiskCache();

	@Override
	public byte[] getCache(String  url) {
		byte[] byteArray = memoryCache.getCache(url);
		if (byteArray == null) {
			byteArray = diskCache.getCache(url);
			// A disk hit is copied into memory so the next read for this URL skips the disk.
			if (byteArray != null) {
				memoryCache.putCache(url, byteArray);
			}
		}
		return byteArray;
	}

	@Override
	public void putCache(String url, byte[] byteArray) {
		memoryCache.putCache(url, byteArray);
		diskCache.putCache(url, byteArray);
	}

	@Override
	public void cleaer() {
		memoryCache.cleaer();
		diskCache.cleaer();
	}

}
