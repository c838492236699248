/*
 * Contract for enqueueing events, reporting queue size and worker count, and supplying a
 * ModelEngine for a StateMachineContext.
 */
package com.bellatix.evam.sdk.engine.event;

import com.evam.utils.model.domain.Event;
import com.evelopers.unimod.runtime.ModelEngine;
import com.evelopers.unimod.runtime.context.StateMachineContext;

public interface AsyncWorkerAccessor {

	void enqueue(Event event);
	
	long getQueueSize();
	
	int getWorkerNum();
	
	ModelEngine getModelEngine(StateMachineContext context);
	
}
