/*
 * Extends cache lookup with scenario membership per actor, enrichment maps keyed by cache data
 * name and key, and caches registered with a time-to-live. CacheAccessorManager forwards its calls
 * to an implementation of this interface.
 */
package com.bellatix.evam.sdk.engine.cache;

import com.bellatix.model.engine.ScenarioRecord;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.cache.Cache;
import javax.cache.expiry.Duration;

public interface OffheapCacheAccessor extends CacheAccessor {

	public void addToScenario(String scenarioName, String actorId, String state, LinkedHashMap<String, String> additionalParams);
	
	public void removeFromScenario(String scenarioName, String actorId);
	
	public ScenarioRecord getScenarioRecord(String scenarioName, String actorId);
	
	public Map<String, String> getCachedEnrichments(String cacheDataName, String cacheKey) throws Exception;
	
	public Map<String, Object> putCachedEnrichments(String cacheDataName, String cacheKey, Map<String, Object> columns) throws Exception;

	/**
	 * Creates a cache whose entries expire after the given Duration; getRegisteredCache retrieves
	 * it by the same name.
	 */
	public Cache registerCacheWithTtl(String cacheName, Duration ttl) throws Exception;

	public Cache getRegisteredCache(String cacheName);
	
}
