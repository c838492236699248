/*
 * Contract for loading test actors and asking whether an actor id is one.
 */
package com.bellatix.evam.sdk.engine.global;

public interface TestActorIdsAccessor {

	void loadTestActors();

	boolean isActorTestActor(String actorId);

}
