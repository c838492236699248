/*
 * Holds one shared instance that forwards driver loading to the CustomDBDriversAccessor given to
 * init. getInstance throws until init has been called, and a later init swaps the implementation
 * for all callers.
 */
package com.bellatix.evam.sdk.engine.global;

public class CustomDBDriverAccessorManager {

	private static CustomDBDriversAccessor customDBDriversAccessor;

	private static boolean inited;
	private static CustomDBDriverAccessorManager instance;

	static {
		instance = new CustomDBDriverAccessorManager();
		inited = false;
	}

	private CustomDBDriverAccessorManager() {
	}

	public static CustomDBDriverAccessorManager getInstance() throws Exception {
		if (inited == false) {
			throw new Exception("CustomDBDriverAccessorManager is not inited.");
		}

		return instance;
	}

	public static void init(CustomDBDriversAccessor customDBDriversAccessorImpl) {
		CustomDBDriverAccessorManager.customDBDriversAccessor = customDBDriversAccessorImpl;
		inited = true;
	}

	// forwarded calls
	public void loadCustomDBDrivers() {
		// Runs on whichever implementation the latest init stored.
		customDBDriversAccessor.loadCustomDBDrivers();
	}

}
