package com.bellatix.evam.sdk.outputaction.resource;

/**
 * This interface is intended to format parameter value if necessary.
 * Implementing classes must implement necessary decision logic to determine the parameter to be formatted (by checking parameterName)
 *
 */
public interface ParameterFormatter {
	/**
	 * Returns the value to use; implementations pick by name which parameters need formatting.
	 */
	public String formatParameter(String parameterName,String parameterValue);
}
