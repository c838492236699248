/*
 * Process-wide access point to the engine Properties. init stores a PropsAccessor in static state,
 * and getInstance throws until init has run. getEngineProps asks the stored accessor on every
 * call, so it returns whatever that accessor currently provides.
 */
package com.bellatix.evam.sdk.outputaction.resource;

import java.util.Properties;

public class EnginePropsAccessor {
	    private static PropsAccessor propsAccessor;    
	    private static boolean isInited = false;
	    
	    private static EnginePropsAccessor instance = new EnginePropsAccessor();
	    

	    private EnginePropsAccessor (){
	    	
	    }
	    
	    public static EnginePropsAccessor getInstance()  throws Exception{
	        if(!isInited){
	        	throw (new Exception("EnginePropsAccessor is not inited"));
	        }
	        
	    	return instance;
	    }
	    
	    public static void init(PropsAccessor propsAccessorImpl){	    	
	    	propsAccessor = propsAccessorImpl;
	        isInited = true;	    	
	    }
	    
	    
	    public Properties getEngineProps(){
	        return propsAccessor.getProps();
	    }
}
