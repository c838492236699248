/*
 * Static singleton that forwards physical connection lookups to whichever
 * PhysicalConnectionDaoAccessor was last passed to init. The accessor and the inited flag are
 * static, so init must run before getInstance, which otherwise throws. Calling init again swaps
 * the delegate for every holder of the singleton.
 */
package com.bellatix.evam.sdk.engine.db.dao;

import com.evam.utils.model.database.PhysicalConnection;

public class PhysicalConnectionDaoAccessorManager {
		
	private static PhysicalConnectionDaoAccessor physicalConnectionDaoAccessor;
	
    private static boolean inited = false;
    
    private static PhysicalConnectionDaoAccessorManager instance = new PhysicalConnectionDaoAccessorManager();

    private PhysicalConnectionDaoAccessorManager() {
    }

    public static PhysicalConnectionDaoAccessorManager getInstance() throws Exception {
        if(!inited) throw new Exception("PhysicalConnectionDaoAccessorManager is not inited.");
        return instance;
    }     
    
    public static void init(PhysicalConnectionDaoAccessor physicalConnectionDaoAccessorImpl) {
    	physicalConnectionDaoAccessor = physicalConnectionDaoAccessorImpl;
    	inited = true;
    }    
	
    public PhysicalConnection getPhysicalConnection(String physicalConnectionName) {
    	return physicalConnectionDaoAccessor.getPhysicalConnection(physicalConnectionName);
    }    	
	
}
