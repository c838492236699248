/*
 * Supplies the Properties that EnginePropsAccessor returns from getEngineProps.
 */
package com.bellatix.evam.sdk.outputaction.resource;

import java.util.Properties;

public interface PropsAccessor {
	    public Properties getProps();
	    
}
