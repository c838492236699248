/*
 * Contract for running an SQL query with typed parameter values against an external data
 * definition, returning results as a map of strings to strings.
 */
package com.bellatix.evam.sdk.engine.db.external;

import com.bellatix.model.engine.ExternalDataDefinition;

import java.util.HashMap;
import java.util.List;

public interface ExternalDataAccessor {

	HashMap<String, String> getQueryResults(String sql, ExternalDataDefinition externalDataDefinition, List<Integer> queryParameterDataTypes, List<String> queryParameterValues)
			throws Exception;
	
}
