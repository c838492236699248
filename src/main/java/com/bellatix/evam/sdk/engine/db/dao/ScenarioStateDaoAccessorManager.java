/*
 * Static singleton that forwards scenario state record counts to the ScenarioStateDaoAccessor
 * given to init.
 */
package com.bellatix.evam.sdk.engine.db.dao;

import java.util.Map;

public class ScenarioStateDaoAccessorManager {
	
	private static ScenarioStateDaoAccessor scenarioStateDaoAccessor;

    private static boolean inited = false;
    
    private static ScenarioStateDaoAccessorManager instance = new ScenarioStateDaoAccessorManager();

    private ScenarioStateDaoAccessorManager() {
    }

    /**
     * Throws until init has run, even though the instance itself is created at class load.
     */
    public static ScenarioStateDaoAccessorManager getInstance() throws Exception {
        if(!inited) throw new Exception("ScenarioStateDaoAccessorManager is not inited.");
        return instance;
    }     
    
    /**
     * Delegate and flag are static, so calling init again swaps the accessor for every caller; the
     * flag is set only after the delegate is stored.
     */
    public static void init(ScenarioStateDaoAccessor scenarioStateDaoAccessorImpl) {
    	scenarioStateDaoAccessor = scenarioStateDaoAccessorImpl;
    	inited = true;
    }	
    
    public long getScenarioStateRecordCount(String scenarioName, String stateName) {
    	return scenarioStateDaoAccessor.getScenarioStateRecordCount(scenarioName, stateName);
    }
    
    public Map<String, Long> getScenarioAllStatesRecordCount(String scenarioName) {
    	return scenarioStateDaoAccessor.getScenarioAllStatesRecordCount(scenarioName);
    }    

}
