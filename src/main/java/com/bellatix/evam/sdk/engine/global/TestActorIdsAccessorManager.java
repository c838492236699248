/*
 * Keeps one static test-actor accessor behind a singleton, usable only after init. It forwards the
 * load request and per-actor membership checks.
 */
package com.bellatix.evam.sdk.engine.global;

public class TestActorIdsAccessorManager {

	private final static TestActorIdsAccessorManager instance;
	private static TestActorIdsAccessor testActorIdsAccessor;
	private static boolean inited = false;

	static {
		instance = new TestActorIdsAccessorManager();
	}

	private TestActorIdsAccessorManager() {

	}

	public static TestActorIdsAccessorManager getInstance() throws Exception {
		if (!inited) {
			throw new Exception("TestActorIdsAccessorManager is not inited.");
		}

		return instance;
	}

	public static void init(TestActorIdsAccessor testActorIdsAccessorImpl) {
		testActorIdsAccessor = testActorIdsAccessorImpl;
		inited = true;
	}

	/**
	 * Calls the accessor's loadTestActors; only the name differs.
	 */
	public void loadTestActorIds() {
		testActorIdsAccessor.loadTestActors();
	}

	/**
	 * Returns the accessor's answer for this actor id unchanged.
	 */
	public boolean isActorTestActor(String actorId) {
		return testActorIdsAccessor.isActorTestActor(actorId);
	}

}
