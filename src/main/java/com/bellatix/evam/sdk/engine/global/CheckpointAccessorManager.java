/*
 * Gives callers a single static entry point to the checkpoint accessor. init stores the
 * implementation and must run before getInstance, which throws until then. Every instance method
 * forwards to that one stored accessor.
 */
package com.bellatix.evam.sdk.engine.global;

public class CheckpointAccessorManager {

	private final static CheckpointAccessorManager instance;
	private static CheckpointAccessor checkpointAccessor;
	private static boolean inited = false;

	static {
		instance = new CheckpointAccessorManager();
	}

	private CheckpointAccessorManager() {

	}

	/**
	 * Throws until init has run, so a caller cannot reach the delegating methods through this
	 * route too early.
	 */
	public static CheckpointAccessorManager getInstance() throws Exception {
		if (!inited) {
			throw new Exception("CheckpointAccessorManager is not inited.");
		}

		return instance;
	}

	/**
	 * Replaces the accessor for every caller, because the field is static.
	 */
	public static void init(CheckpointAccessor checkpointAccessorImpl) {
		checkpointAccessor = checkpointAccessorImpl;
		inited = true;
	}

	public void loadCheckpointDefinitions() {
		checkpointAccessor.loadCheckpointDefinitions();
	}

	public void loadCheckpointRuleDefinitions() {
		checkpointAccessor.loadCheckpointRuleDefinitions();
	}

	public void setCheckpoint(String actorId, String scenario, String state) {
		checkpointAccessor.setCheckpoint(actorId, scenario, state);
	}

	public boolean checkCheckpointRule(String actorId, String checkpointRuleName) {
		return checkpointAccessor.checkCheckpointRule(actorId, checkpointRuleName);
	}

}
