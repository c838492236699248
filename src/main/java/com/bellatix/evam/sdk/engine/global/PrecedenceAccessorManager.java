/*
 * Holds the one precedence accessor behind a singleton that throws from getInstance until init has
 * run. Its single method forwards the refresh request.
 */
package com.bellatix.evam.sdk.engine.global;

public class PrecedenceAccessorManager {

	private final static PrecedenceAccessorManager instance;
	private static PrecedenceAccessor precedenceAccessor;
	private static boolean inited = false;

	static {
		instance = new PrecedenceAccessorManager();
	}

	private PrecedenceAccessorManager() {

	}

	public static PrecedenceAccessorManager getInstance() throws Exception {
		if (!inited) {
			throw new Exception("PrecedenceAccessorManager is not inited.");
		}

		return instance;
	}

	public static void init(PrecedenceAccessor precedenceAccessorImplementation) {
		precedenceAccessor = precedenceAccessorImplementation;
		inited = true;
	}

	/**
	 * Any exception from the accessor reaches the caller unchanged.
	 */
	public void refreshPrecedences() throws Exception {
		precedenceAccessor.refreshPrecedences();
	}

}
