/*
 * Opens a resource stream for a scenario and resource type, then releases any held resources.
 */
package com.bellatix.evam.sdk.outputaction.resource;

import java.io.InputStream;

public interface ResourceFileAccessor {
	public InputStream getFileInputStream(String scenarioName,String resourceTypeId) throws Exception;
	public void releaseResources();
}
