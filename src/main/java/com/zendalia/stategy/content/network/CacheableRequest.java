/*
 * Declares the single query a cacheable task must answer and keeps no state of its own.
 */
package com.zendalia.stategy.content.network;

/**
 * A task that may skip sending; shouldUseCache() tells whether it goes ahead.
 */
public interface CacheableRequest {
	public boolean shouldUseCache();
}
