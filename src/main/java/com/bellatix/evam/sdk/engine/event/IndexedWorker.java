/*
 * Exposes a worker's integer id.
 */
package com.bellatix.evam.sdk.engine.event;

public interface IndexedWorker {

	int getWorkerId();
	
}
