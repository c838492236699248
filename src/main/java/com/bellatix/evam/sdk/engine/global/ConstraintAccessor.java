/*
 * Contract for refreshing constraint definitions and, for a given event context, checking scenario
 * and action-amount constraints and raising the action amount.
 */
package com.bellatix.evam.sdk.engine.global;

import com.evelopers.unimod.runtime.context.StateMachineContext;

public interface ConstraintAccessor {

	void refreshConstraintDefinitions() throws Exception;

	boolean checkScenarioConstraint(StateMachineContext.Context eventContext);

	boolean checkActionConstraintAmount(StateMachineContext.Context eventContext);

	void incrementActionConstraintAmount(StateMachineContext.Context eventContext);

}
