/*
 * Reports which cluster node owns an actor, the current node, and mastership.
 */
package com.bellatix.evam.sdk.engine.cluster;

import java.util.UUID;

public interface ClusterTopologyAccessor {
	
	public UUID getTargetNodeUUIDForActorId(String actorId);
	
	public UUID getCurrentNodeUUID();
	
	public boolean isCurrentNodeMaster();

}
