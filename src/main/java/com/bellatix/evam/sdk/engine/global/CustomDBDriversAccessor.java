/*
 * Contract for a component that loads custom database drivers on request.
 */
package com.bellatix.evam.sdk.engine.global;

public interface CustomDBDriversAccessor {

	void loadCustomDBDrivers();

}
