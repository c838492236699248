/*
 * Manages connection pools keyed by PhysicalConnection: register, fetch a connection, unregister,
 * check registration, and list registered pools. It also switches physical connection
 * synchronization on or off. DynamicConnectionPoolAccessorManager forwards to an implementation of
 * this interface.
 */
package com.bellatix.evam.sdk.engine.db;

import com.evam.utils.model.database.PhysicalConnection;

import java.sql.Connection;
import java.util.List;

public interface DynamicConnectionPoolAccessor {
	
	
	public void registerNewConnectionPool(PhysicalConnection physicalConnection) throws Exception;
	
	public Connection getConnection(PhysicalConnection physicalConnection) throws Exception;
	
	public void unregisterConnectionPool(PhysicalConnection physicalConnection);
	
	public boolean isPhysicalConnectionRegistered(PhysicalConnection physicalConnection);
	
	public List<PhysicalConnection> getRegisteredConnectionPoolNames() throws Exception;
	
	public void physicalConnectionSynchronizationOff();
	
	public void physicalConnectionSynchronizationOn();
	
}
