/*
 * Contract for an actor store: load and query test actors, and add, remove or change the state of
 * an actor within a scenario and channel.
 */
package com.bellatix.evam.sdk.engine.global;

public interface ActorAccessor {


	void loadTestActors();
	
	boolean isActorTestActor(String actorId);
	
	int addActor(String username, String password, String scenarioName, String actorId, String state, String channel);

	int removeActor(String username, String password, String scenarioName, String actorId, String channel);

	int changeState(String username, String password, String scenarioName, String actorId, String state, String channel);

}
