/*
 * Exposes a single static ConstraintAccessor through a singleton that throws from getInstance
 * until init has supplied the implementation. Its methods only forward the event context or the
 * refresh request to that accessor.
 */
package com.bellatix.evam.sdk.engine.global;

import com.evelopers.unimod.runtime.context.StateMachineContext;

public class ConstraintAccessorManager {

	private final static ConstraintAccessorManager instance;
	private static ConstraintAccessor constraintAccessor;
	private static boolean inited = false;

	static {
		instance = new ConstraintAccessorManager();
	}

	private ConstraintAccessorManager() {

	}

	public static ConstraintAccessorManager getInstance() throws Exception {
		if (!inited) {
			throw new Exception("ConstraintAccessorManager is not inited.");
		}

		return instance;
	}

	public static void init(ConstraintAccessor constraintAccessorImpl) {
		constraintAccessor = constraintAccessorImpl;
		inited = true;
	}

	/**
	 * Calls the accessor's refreshConstraintDefinitions, so loading and refreshing are the same
	 * operation here.
	 */
	public void loadConstraintDefinitions() throws Exception {
		constraintAccessor.refreshConstraintDefinitions();
	}

	public boolean checkScenarioConstraint(StateMachineContext.Context eventContext) {
		return constraintAccessor.checkScenarioConstraint(eventContext);
	}

	/**
	 * Only checks the amount; raising it is a separate call to incrementActionConstraintAmount.
	 */
	public boolean checkActionConstraintAmount(StateMachineContext.Context eventContext) {
		return constraintAccessor.checkActionConstraintAmount(eventContext);
	}

	/**
	 * A caller that has both checked the action amount and acted on it must make this call to
	 * count the action.
	 */
	public void incrementActionConstraintAmount(StateMachineContext.Context eventContext) {
		constraintAccessor.incrementActionConstraintAmount(eventContext);
	}

}
