/*
 * Routes flexi-field loading and lookup to one static accessor, kept behind a singleton that
 * throws until init has run. Lookups are keyed by scenario name and field name.
 */
package com.bellatix.evam.sdk.engine.global;

public class FlexiFieldAccessorManager {

	private final static FlexiFieldAccessorManager instance;
	private static FlexiFieldAccessor flexiFieldAccessor;
	private static boolean inited = false;

	static {
		instance = new FlexiFieldAccessorManager();
	}

	private FlexiFieldAccessorManager() {

	}

	public static FlexiFieldAccessorManager getInstance() throws Exception {
		if (!inited) {
			throw new Exception("FlexiFieldAccessorManager is not inited.");
		}

		return instance;
	}

	/**
	 * Sets the accessor shared by every caller and marks the manager ready.
	 */
	public static void init(FlexiFieldAccessor flexiFieldAccessorImpl) {
		flexiFieldAccessor = flexiFieldAccessorImpl;
		inited = true;
	}

	public void loadFlexiFields(String scenarioName) {
		flexiFieldAccessor.loadFlexiFields(scenarioName);
	}

	/**
	 * Returns whatever the accessor returns, with no caching here.
	 */
	public String getFlexiFieldValue(String scenarioName, String fieldName) {
		return flexiFieldAccessor.getFlexiFieldValue(scenarioName, fieldName);
	}

}
