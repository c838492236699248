/*
 * Contract for counting a scenario's state records, either for one state or as a map for the whole
 * scenario.
 */
package com.bellatix.evam.sdk.engine.db.dao;

import java.util.Map;

public interface ScenarioStateDaoAccessor {

	public long getScenarioStateRecordCount(String scenarioName, String stateName);
	
	public Map<String, Long> getScenarioAllStatesRecordCount(String scenarioName);	
	
}
