/*
 * Holds one process-wide FutureEventAccessor behind a singleton, so callers can schedule future
 * events without knowing which implementation does the work. init must run before getInstance,
 * which throws until then. scheduleFutureEvent passes every argument on unchanged.
 */
package com.bellatix.evam.sdk.engine.event.future;

public class FutureEventAccessorManager {

	private final static FutureEventAccessorManager instance;
	private static FutureEventAccessor futureEventAccessor;
	private static boolean inited = false;

	static {
		instance = new FutureEventAccessorManager();
	}

	private FutureEventAccessorManager() {

	}

	/**
	 * The instance exists from class load, but it is handed out only after init has set the flag;
	 * until then a checked Exception is thrown.
	 */
	public static FutureEventAccessorManager getInstance() throws Exception {
		if (!inited) {
			throw new Exception("FutureEventAccessorManager is not inited.");
		}

		return instance;
	}

	/**
	 * Both fields are static, so a later call replaces the accessor for every caller.
	 */
	public static void init(FutureEventAccessor futureEventAccessorImpl) {
		futureEventAccessor = futureEventAccessorImpl;
		inited = true;
	}

	public void scheduleFutureEvent(final String actorId,
									final String scenarioName,
									final String originatingScenarioName,
									final String futureEventName,
									final String futureEventParameters,
									final long waitTime)
			throws Exception {
		futureEventAccessor.scheduleFutureEvent(actorId, scenarioName, originatingScenarioName, futureEventName, futureEventParameters, waitTime);
	}
}
