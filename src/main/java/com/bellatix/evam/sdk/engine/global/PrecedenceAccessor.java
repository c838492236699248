/*
 * Contract with one call that refreshes precedences and may throw any exception.
 */
package com.bellatix.evam.sdk.engine.global;

public interface PrecedenceAccessor {

	void refreshPrecedences() throws Exception;

}
