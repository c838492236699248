/*
 * Process-wide holder for one ClusterCacheAccessor in static state. init must be called first;
 * until then getInstance throws. Both instance methods pass their arguments straight to the stored
 * accessor and return its result unchanged.
 */
package com.bellatix.evam.sdk.engine.cluster;

import com.bellatix.model.engine.AggrRecord;

public class ClusterCacheAccessorManager {

	private static ClusterCacheAccessor clusterCacheAccessor;
	
	
	private static boolean inited = false;
	
	
	private static ClusterCacheAccessorManager instance = new ClusterCacheAccessorManager();
	private ClusterCacheAccessorManager(){
		
		
		
	}
	
	
	public static ClusterCacheAccessorManager getInstance() throws Exception{
		
		
		if(!inited){
			
			throw new Exception("ClusterCacheAccessorManager is not inited.");
			
		}
		
		return instance;
		
	}
	

	/**
	 * Replaces the accessor for every caller, including those already holding the instance.
	 */
	public static void init(ClusterCacheAccessor clusterCacheAccessorImpl){
		
		
		clusterCacheAccessor = clusterCacheAccessorImpl;
		
		
		inited = true;
		
	}

	
	
	
	public void addOtherClusterAggrRecord(AggrRecord ar){
		
		
		clusterCacheAccessor.addOtherClusterAggrRecord(ar);
		
		
	}
	
	
	public AggrRecord loadOtherClusterAggrRecordFromDB(String actorId, String scenarioName, String eventName, String paramName){
		
		
		return clusterCacheAccessor.loadOtherClusterAggrRecordFromDB(actorId, scenarioName, eventName, paramName);
		
		
	}

	
}
