/*
 * Process-wide entry point to one OffheapCacheAccessor held in static state. init must run before
 * getInstance, which throws until then. Every instance method forwards directly to the stored
 * accessor, so callers get whatever the registered implementation does.
 */
package com.bellatix.evam.sdk.engine.cache;

import com.bellatix.model.engine.ScenarioRecord;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.cache.Cache;
import javax.cache.expiry.Duration;

public class CacheAccessorManager {

	private static OffheapCacheAccessor offHeapCacheAccessor;

	/**
	 * Set only by init; getInstance checks it before handing out the singleton.
	 */
	private static boolean inited = false;

	private static CacheAccessorManager instance = new CacheAccessorManager();
	private CacheAccessorManager(){

	}

	/**
	 * Throws until init has run. The returned instance always delegates to the accessor set by the
	 * most recent init.
	 */
	public static CacheAccessorManager getInstance() throws Exception{


		if(!inited){

			throw new Exception("CacheAccessorManager is not initialized.");

		}

		return instance;

	}


	/**
	 * Calling init again replaces the accessor for all existing holders of the singleton.
	 */
	public static void init(OffheapCacheAccessor offHeapCacheAccessorImpl){


		offHeapCacheAccessor = offHeapCacheAccessorImpl;


		inited = true;

	}



	/**
	 * Generic types are inferred at the call site; the cast is not checked here.
	 */
	public <K, V> Cache<K, V> getOffHeapCache(String cacheName) {

		return offHeapCacheAccessor.getCache(cacheName);

	}

	public void addToScenario(String scenarioName, String actorId, String state, LinkedHashMap<String, String> additionalParams) {
		offHeapCacheAccessor.addToScenario(scenarioName, actorId, state, additionalParams);
	}

	public void removeFromScenario(String scenarioName, String actorId) {
		offHeapCacheAccessor.removeFromScenario(scenarioName, actorId);
	}

	public ScenarioRecord getScenarioRecord(String scenarioName, String actorId) {
		return offHeapCacheAccessor.getScenarioRecord(scenarioName, actorId);
	}
	
	public Map<String, String> getCachedEnrichments(String cacheDataName, String cacheKey) throws Exception {

		return offHeapCacheAccessor.getCachedEnrichments(cacheDataName, cacheKey);

	}

	public Map<String, Object> putCachedEnrichments(String cacheDataName, String cacheKey, Map<String, Object> columns) throws Exception {

		return offHeapCacheAccessor.putCachedEnrichments(cacheDataName, cacheKey, columns);

	}

	public Cache registerCacheWithTtl(String cacheName, Duration ttl) throws Exception {

		return offHeapCacheAccessor.registerCacheWithTtl(cacheName, ttl);

	}

	public Cache getRegisteredCache(String cacheName) {

		return offHeapCacheAccessor.getRegisteredCache(cacheName);

	}

}
