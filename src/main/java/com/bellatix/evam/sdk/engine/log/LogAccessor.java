/*
 * Callback that receives a state machine context in order to log it.
 */
package com.bellatix.evam.sdk.engine.log;

import com.evelopers.unimod.runtime.context.StateMachineContext;

public interface LogAccessor {
    public void log(StateMachineContext ctx);
}
