/*
 * Contract for loading global variable definitions, updating a variable for an actor, and reading
 * one against a state-machine context.
 */
package com.bellatix.evam.sdk.engine.global;

import com.evelopers.unimod.runtime.context.StateMachineContext;

public interface GlobalVariableAccessor {

	void updateGlobalVariable(String actorId, String globalVariableName, String value);

	void loadGlobalVariableDefinitions();

	String retriveGlobalVariable(String globalVariableName, StateMachineContext context);

}
