/*
 * Process-wide holder for one LogAccessor. init stores the implementation in static state and
 * marks it ready. getInstance returns the single instance only after that, and log forwards each
 * context to whichever accessor is currently stored.
 */
package com.bellatix.evam.sdk.engine.log;

import com.evelopers.unimod.runtime.context.StateMachineContext;

public class LogAccessorManager {
    private static LogAccessor logAccessor;
    private static boolean inited = false;

    private static LogAccessorManager instance = new LogAccessorManager();

    private LogAccessorManager() {

    }

    public static LogAccessorManager getInstance() throws Exception {
        if (!inited) {
            throw (new Exception("LogAccessorManager is not inited."));
        }

        return instance;
    }

    /**
     * A later call replaces the accessor for every caller already holding the instance.
     */
    public static void init(LogAccessor logAccessorImpl) {
        logAccessor = logAccessorImpl;
        inited = true;
    }

   
    public void log(StateMachineContext ctx){
        logAccessor.log(ctx);
    }

}
