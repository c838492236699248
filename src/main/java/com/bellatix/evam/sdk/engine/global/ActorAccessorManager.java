/*
 * Exposes one shared instance that forwards every actor call to the ActorAccessor implementation
 * registered through init. getInstance refuses to hand out the instance until init has run, so
 * callers must register an implementation first. The implementation is held in a static field, so
 * a later init replaces it for every holder of the instance.
 */
package com.bellatix.evam.sdk.engine.global;

public class ActorAccessorManager {

	private static ActorAccessor actorAccessor;

	private static boolean inited;
	private static ActorAccessorManager instance;

	static {
		instance = new ActorAccessorManager();
		inited = false;
	}

	private ActorAccessorManager() {
	}

	/**
	 * Throws a checked Exception while inited is false, that is, before the first init call.
	 */
	public static ActorAccessorManager getInstance() throws Exception {
		if (inited == false) {
			throw new Exception("ActorAccessorManager is not inited.");
		}
		
		return instance;
	}
	
	
	public static void init(ActorAccessor actorAccessorImpl) {
		ActorAccessorManager.actorAccessor = actorAccessorImpl;
		inited = true;
	}
	
	
	// forwarded calls
	public void loadTestActorIds() {
		actorAccessor.loadTestActors();
	}
	
	
	public boolean isActorTestActor(String actorId) {
		return actorAccessor.isActorTestActor(actorId);
	}


	public int addActor(String username, String password, String scenarioName, String actorId, String state, String channel) {
		return actorAccessor.addActor(username, password, scenarioName, actorId, state, channel);
	}


	public int removeActor(String username, String password, String scenarioName, String actorId, String channel) {
		return actorAccessor.removeActor(username, password, scenarioName, actorId, channel);
	}


	public int changeState(String username, String password, String scenarioName, String actorId, String state, String channel) {
		return actorAccessor.changeState(username, password, scenarioName, actorId, state, channel);
	}

	
}
