/*
 * Supplies a named JCache cache with key and value types chosen by the caller.
 */
package com.bellatix.evam.sdk.engine.cache;

import javax.cache.Cache;

public interface CacheAccessor {

	public <K, V> Cache<K, V> getCache(String cacheName);
	
}
