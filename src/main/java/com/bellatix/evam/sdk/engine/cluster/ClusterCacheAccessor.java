/*
 * Stores aggregation records from another cluster and loads one by actor, scenario, event and
 * parameter.
 */
package com.bellatix.evam.sdk.engine.cluster;

import com.bellatix.model.engine.AggrRecord;

public interface ClusterCacheAccessor {

	public void addOtherClusterAggrRecord(AggrRecord ar);
	
	public AggrRecord loadOtherClusterAggrRecordFromDB(String actorId, String scenarioName, String eventName, String paramName);
	
}
