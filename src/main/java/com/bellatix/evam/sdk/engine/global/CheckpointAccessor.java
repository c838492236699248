/*
 * Contract for loading checkpoint definitions and rules, setting an actor's scenario state, and
 * checking rules.
 */
package com.bellatix.evam.sdk.engine.global;

public interface CheckpointAccessor {

	void loadCheckpointDefinitions();

	void loadCheckpointRuleDefinitions();

	void setCheckpoint(String actorId, String scenario, String state);

	boolean checkCheckpointRule(String actorId, String checkpointRuleName);

}
