/*
 * Process-wide holder for one ClusterTopologyAccessor kept in static fields; getInstance throws
 * until init has run. No constructor is declared, so a public default one exists, and any instance
 * made with it still forwards to the same static accessor. Each query method returns the stored
 * accessor's answer unchanged.
 */
package com.bellatix.evam.sdk.engine.cluster;

import java.util.UUID;

public class ClusterTopologyAccessorManager {
	
	
	private static ClusterTopologyAccessor clusterTopologyAccessor;
	
	
	private static boolean inited = false;
	
	
	private static ClusterTopologyAccessorManager instance = new ClusterTopologyAccessorManager();
	
	
	public static ClusterTopologyAccessorManager getInstance() throws Exception{
		
		
		if(!inited){
			
			throw new Exception("ClusterTopologyAccessorManager is not inited.");
			
		}
		
		return instance;
		
	}
	
	
	public static void init(ClusterTopologyAccessor clusterTopologyAccessorImpl){
		
		
		clusterTopologyAccessor = clusterTopologyAccessorImpl;
		
		
		inited = true;
		
	}

	
	
	
	
	public UUID getTargetNodeUUIDForActorId(String actorId){
		
		
		return clusterTopologyAccessor.getTargetNodeUUIDForActorId(actorId);
		
		
	}
	
	
	
	
	public UUID getCurrentNodeUUID(){
		
		
		return clusterTopologyAccessor.getCurrentNodeUUID();
		
		
	}
	
	
	public boolean isCurrentNodeMaster(){
		
		
		return clusterTopologyAccessor.isCurrentNodeMaster();
		
		
	}

}
