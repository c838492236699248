package com.bellatix.evam.sdk.engine.event;

import com.evam.utils.model.domain.Event;

/**
 * Accessor interface for internal worker class.
 * 
 */
public interface InternalWorkerAccessor {

	
	/**
	 * Adds the given event to internal worker queue.
	 * 
	 * @param event Event to add queue.
	 */
	public void enqueue(Event event);
	
	
}
