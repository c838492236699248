/*
 * Static singleton that forwards external data queries to the ExternalDataAccessor given to init.
 * getInstance throws until init has run, and a later init replaces the delegate for every caller.
 */
package com.bellatix.evam.sdk.engine.db.external;

import com.bellatix.model.engine.ExternalDataDefinition;

import java.util.HashMap;
import java.util.List;

public class ExternalDataAccessorManager {
	
	private static ExternalDataAccessor externalDataAccessor;
	
    private static boolean inited = false;
    
    private static ExternalDataAccessorManager instance = new ExternalDataAccessorManager();

    private ExternalDataAccessorManager() {
    }

    public static ExternalDataAccessorManager getInstance() throws Exception {
        if(!inited) throw new Exception("ExternalDataAccessorManager is not inited.");
        return instance;
    }     
    
    public static void init(ExternalDataAccessor externalDataAccessorImpl) {
    	externalDataAccessor = externalDataAccessorImpl;
    	inited = true;
    }
    
    /**
     * Passes every argument through unchanged and lets any exception from the installed accessor
     * propagate to the caller.
     */
    public HashMap<String, String> getQueryResults(String sql, ExternalDataDefinition externalDataDefinition, List<Integer> queryParameterDataTypes, List<String> queryParameterValues)
            throws Exception{
    	return externalDataAccessor.getQueryResults(sql, externalDataDefinition, queryParameterDataTypes, queryParameterValues);
    }

}
