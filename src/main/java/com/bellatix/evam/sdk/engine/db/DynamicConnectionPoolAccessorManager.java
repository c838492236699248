/*
 * Process-wide entry point to one DynamicConnectionPoolAccessor held in static state. init must
 * run before getInstance, which throws otherwise. Most methods forward unchanged. getConnection by
 * name first resolves the PhysicalConnection through PhysicalConnectionDaoAccessorManager, so that
 * manager must be initialized too. The deprecated overloads build an unnamed PhysicalConnection
 * from driver, URL and credentials on each call.
 */
package com.bellatix.evam.sdk.engine.db;

import com.evam.utils.model.database.PhysicalConnection;
import com.evam.utils.model.database.driver.DatabaseDriverFactory;
import com.bellatix.evam.sdk.engine.db.dao.PhysicalConnectionDaoAccessorManager;

import java.sql.Connection;

public class DynamicConnectionPoolAccessorManager {
	
	
	
	private static DynamicConnectionPoolAccessor dynamicConnectionPoolAccessor;
	
	
	private static boolean inited = false;
	
	
	private static DynamicConnectionPoolAccessorManager instance = new DynamicConnectionPoolAccessorManager();
	
	
	
	private DynamicConnectionPoolAccessorManager(){
		
		
		
	}
	
	
	/**
	 * Fails with an exception until init has set the accessor.
	 */
	public static DynamicConnectionPoolAccessorManager getInstance() throws Exception{

		
		if(!inited){
			
			throw new Exception("DynamicConnectionPoolAccessorManager is not inited.");
			
		}
		
		return instance;
		
		
	}
	
	
	public static void init(DynamicConnectionPoolAccessor dynamicConnectionPoolAccessorImpl){
		
		
		dynamicConnectionPoolAccessor = dynamicConnectionPoolAccessorImpl;
		
		
		inited = true;
		
		
	}
	
	
	
	public void registerNewConnectionPool(PhysicalConnection physicalConnection) throws Exception{
		
		
		dynamicConnectionPoolAccessor.registerNewConnectionPool(physicalConnection);
		
		
	}
	
	
	/**
	 * Two-step lookup: the name is resolved to a PhysicalConnection, then the connection is taken
	 * from that connection's pool.
	 */
	public Connection getConnection(String physicalConnectionName) throws Exception{
		
	
		
		PhysicalConnection physicalConnection = PhysicalConnectionDaoAccessorManager.getInstance().getPhysicalConnection(physicalConnectionName);
		
		
		return dynamicConnectionPoolAccessor.getConnection(physicalConnection);
		
		
	}
	
	
	public Connection getConnection(PhysicalConnection physicalConnection) throws Exception{
		
		
		return dynamicConnectionPoolAccessor.getConnection(physicalConnection);
		
		
	}
	
	
	
	public void unregisterConnectionPool(PhysicalConnection physicalConnection){
		
		
		dynamicConnectionPoolAccessor.unregisterConnectionPool(physicalConnection);
		
		
	}
	
	
	/**
	 * The driver string is resolved by DatabaseDriverFactory, and the connection gets an empty
	 * name.
	 */
	@Deprecated
	public void registerNewConnectionPool(String scenarioName, String driver, String url, String user, String pass) throws Exception{
		
	
		
		PhysicalConnection physicalConnection = new PhysicalConnection("", DatabaseDriverFactory.getDriver(driver), url, user, pass);
		
		
		
		dynamicConnectionPoolAccessor.registerNewConnectionPool(physicalConnection);
		
		
	}
	
	
	/**
	 * Builds a fresh unnamed PhysicalConnection on every call, resolving the driver through
	 * DatabaseDriverFactory.
	 */
	@Deprecated
	public Connection getConnection(String driver, String url, String user, String pass) throws Exception{
		
	
		
		PhysicalConnection physicalConnection = new PhysicalConnection("", DatabaseDriverFactory.getDriver(driver), url, user, pass);
		
		
		return dynamicConnectionPoolAccessor.getConnection(physicalConnection);
		
		
	}
	
	
	public void physicalConnectionSynchronizationOff(){
		
		
		dynamicConnectionPoolAccessor.physicalConnectionSynchronizationOff();
		
		
	}
	
	public void physicalConnectionSynchronizationOn(){
		
		
		dynamicConnectionPoolAccessor.physicalConnectionSynchronizationOn();
		
		
	}
	
	
	
	public boolean isPhysicalConnectionRegistered(PhysicalConnection physicalConnection){
		
		
		return dynamicConnectionPoolAccessor.isPhysicalConnectionRegistered(physicalConnection);
		
		
	}

}
