/*
 * Static singleton through which callers enqueue events, read queue size and worker count, and
 * obtain a ModelEngine. Each call goes straight to the AsyncWorkerAccessor given to init.
 */
package com.bellatix.evam.sdk.engine.event;

import com.evam.utils.model.domain.Event;
import com.evelopers.unimod.runtime.ModelEngine;
import com.evelopers.unimod.runtime.context.StateMachineContext;

public class AsyncWorkerAccessorManager {
	
	private static AsyncWorkerAccessor asyncWorkerAccessor;

    private static boolean inited = false;
    
    private static AsyncWorkerAccessorManager instance = new AsyncWorkerAccessorManager();

    private AsyncWorkerAccessorManager() {
    }

    /**
     * Throws until init has run, even though the instance exists from class load.
     */
    public static AsyncWorkerAccessorManager getInstance() throws Exception {
        if(!inited) throw new Exception("AsyncWorkerAccessorManager is not inited.");
        return instance;
    }     
    
    /**
     * Both the delegate and the flag are static, so a later init replaces the delegate for every
     * caller.
     */
    public static void init(AsyncWorkerAccessor asyncWorkerAccessorImpl) {
    	asyncWorkerAccessor = asyncWorkerAccessorImpl;
    	inited = true;
    }		

    public void enqueue(Event event){
    	asyncWorkerAccessor.enqueue(event);
    }
	
    public long getQueueSize(){
    	return asyncWorkerAccessor.getQueueSize();
    }
	
    public int getWorkerNum(){
    	return asyncWorkerAccessor.getWorkerNum();
    }
	
    public ModelEngine getModelEngine(StateMachineContext context){
    	return asyncWorkerAccessor.getModelEngine(context);
    }	

}
