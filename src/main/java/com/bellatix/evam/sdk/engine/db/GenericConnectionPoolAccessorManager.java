/*
 * Process-wide holder for one ConnectionPoolAccessor in static fields; init must run before
 * getInstance, which throws until then. Calling init again swaps the pool for every caller.
 */
package com.bellatix.evam.sdk.engine.db;

import java.sql.Connection;

public class GenericConnectionPoolAccessorManager {
	
	
	
	private static ConnectionPoolAccessor connectionPoolAccessor;
	
	
	private static boolean inited = false;
	
	
	private static GenericConnectionPoolAccessorManager instance = new GenericConnectionPoolAccessorManager();
	
	
	
	private GenericConnectionPoolAccessorManager(){

		
	}
	
	
	public static GenericConnectionPoolAccessorManager getInstance() throws Exception{

		
		if(!inited){
			
			throw new Exception("GenericConnectionPoolAccessorManager is not inited.");
			
		}
		
		return instance;
		
		
	}
	
	
	public static void init(ConnectionPoolAccessor connectionPoolAccessorImpl){
		
		
		connectionPoolAccessor = connectionPoolAccessorImpl;
		
		
		inited = true;
		
		
	}
	
	
	
	
	/**
	 * Forwards to the registered accessor; failures propagate unchanged.
	 */
	public Connection getConnection() throws Exception{
		
	
		
		return connectionPoolAccessor.getConnection();
		
	}
	

}
