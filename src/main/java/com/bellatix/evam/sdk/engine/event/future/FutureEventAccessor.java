/*
 * Contract for scheduling a named future event for an actor after a given wait.
 */
package com.bellatix.evam.sdk.engine.event.future;

public interface FutureEventAccessor {
	void scheduleFutureEvent(String actorId, String scenarioName, String originatingScenarioName, String futureEventName, String futureEventParameters, long waitTime) throws Exception;
}
