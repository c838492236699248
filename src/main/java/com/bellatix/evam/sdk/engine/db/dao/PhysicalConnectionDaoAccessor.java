/*
 * Contract for resolving a PhysicalConnection from its name, installed through
 * PhysicalConnectionDaoAccessorManager.init.
 */
package com.bellatix.evam.sdk.engine.db.dao;

import com.evam.utils.model.database.PhysicalConnection;

public interface PhysicalConnectionDaoAccessor {
	
	public PhysicalConnection getPhysicalConnection(String physicalConnectionName);

}
