/*
 * Lets callers reach the global variable accessor through one static singleton. init supplies the
 * implementation and must run before getInstance, which throws until then. Updates are keyed by
 * actor id and variable name, while reads take a state-machine context instead of an actor id.
 */
package com.bellatix.evam.sdk.engine.global;

import com.evelopers.unimod.runtime.context.StateMachineContext;

public class GlobalVariableAccessorManager {

	private final static GlobalVariableAccessorManager instance;
	private static GlobalVariableAccessor globalVariableAccessor;
	private static boolean inited = false;

	static {
		instance = new GlobalVariableAccessorManager();
	}

	private GlobalVariableAccessorManager() {

	}

	public static GlobalVariableAccessorManager getInstance() throws Exception {
		if (!inited) {
			throw new Exception("GlobalVariableAccessorManager is not inited.");
		}

		return instance;
	}

	/**
	 * Replaces the shared accessor; each later call overrides the earlier one for all callers.
	 */
	public static void init(GlobalVariableAccessor globalVariableAccessorImpl) {
		globalVariableAccessor = globalVariableAccessorImpl;
		inited = true;
	}

	public void updateGlobalVariable(String actorId, String globalVariableName, String value) {
		globalVariableAccessor.updateGlobalVariable(actorId, globalVariableName, value);
	}

	public void loadGlobalVariableDefinitions() {
		globalVariableAccessor.loadGlobalVariableDefinitions();
	}

	/**
	 * The context is passed through as given, so the accessor decides how to read the variable
	 * from it.
	 */
	public String retriveGlobalVariable(String globalVariableName, StateMachineContext context) {
		return globalVariableAccessor.retriveGlobalVariable(globalVariableName, context);
	}

}
