/*
 * Base for output actions that answer a synchronous event. execute stores the context's connection
 * object as the response target, then hands control to syncExecute, during which sendResponse can
 * add response strings to that target.
 */
package com.bellatix.evam.sdk.outputaction;

import com.evam.utils.model.domain.SynchronousEventResponse;

public abstract class AbstractSynchronousOutputAction extends AbstractOutputAction {
		
	Object synchronousEventResponse;
	@Override
	public final int execute(OutputActionContext outputActionContext) throws Exception {
		synchronousEventResponse = outputActionContext.getConn();		
		return syncExecute(outputActionContext);
	}
	
	abstract public int syncExecute(OutputActionContext outputActionContext) throws Exception;
	/**
	 * Throws when execute captured a null connection; otherwise the stored object must be a
	 * SynchronousEventResponse, or the cast fails.
	 */
	public  void sendResponse(String responseString) throws Exception{
		 if(synchronousEventResponse != null){
			 ((SynchronousEventResponse)synchronousEventResponse).addResponse(responseString);	
		 }else{
			 throw new Exception("sync output action is called for aysnc event");
		 }
	}
}
