/*
 * Contract for loading a scenario's flexi fields and reading one field's value by name.
 */
package com.bellatix.evam.sdk.engine.global;

public interface FlexiFieldAccessor {

	void loadFlexiFields(String scenarioName);

	String getFlexiFieldValue(String scenarioName, String fieldName);

}
