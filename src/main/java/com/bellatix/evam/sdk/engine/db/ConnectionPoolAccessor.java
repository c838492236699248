/*
 * Hands out a JDBC connection from a single, pre-configured pool.
 */
package com.bellatix.evam.sdk.engine.db;

import java.sql.Connection;

public interface ConnectionPoolAccessor {

	public Connection getConnection() throws Exception;
	
}
