package com.bellatix.evam.sdk.engine.event;

import com.evam.utils.model.domain.Event;

/**
 * Accessor for InternalWorkerAccessor implementations.
 * InternalWorkerAccessor should be send to EVAM Core Engine at the time
 * of initialization using init method of this class which is inited by refiller.
 * 
 */
public class InternalWorkerAccessorManager {
	
	/**
	 * Not volatile. init must run before other threads call getInstance.
	 */
	private static boolean inited = false;
	/**
	 * Null until init. enqueue does not check it.
	 */
	private static InternalWorkerAccessor internalWorkerAccessor;
	private static InternalWorkerAccessorManager instance = new InternalWorkerAccessorManager();
	
	private InternalWorkerAccessorManager() {}
	
	/**
	 * Returns singleton instance of InternalWorkerAccessorManager class.
	 * 
	 * @return Singleton instance of InternalWorkerAccessorManager class.
	 * @throws Exception - If this class is not inited, the exception is thrown.
	 */
	public static InternalWorkerAccessorManager getInstance() throws Exception {
		// This fails fast for callers who have not waited for initialization.
		if (inited == false) {
			throw new Exception("InternalWorkerAccessorManager is not inited.");
		}
	
		return instance;
	}
	
	/**
	 * InternalWorkerAccessor should be send to EVAM Core Engine at the time
	 * of initialization using this method which is inited by refiller.
	 * 
	 * @param internalWorkerAccessorImpl The class implementation extending InternalWorkerAccessor interface.
	 */
	public static void init(InternalWorkerAccessor internalWorkerAccessorImpl) {
		// A repeated init replaces the worker accessor used by all callers.
		internalWorkerAccessor = internalWorkerAccessorImpl;
		inited = true;
	}
	
	/**
	 * Adds the given event to internal worker queue.
	 * 
	 * @param event Event to add queue.
	 */
	public void enqueue(Event event) {
		internalWorkerAccessor.enqueue(event);
	}
	
}
