/*
 * One selectable choice for an IOMParameter: a value and its description, fixed at construction;
 * IOMParameter takes the first option's value as its default.
 */
package com.bellatix.evam.sdk.outputaction.model;

public class ParameterOption {
	private String optionValue;
	private String optionDescription;
	
	public ParameterOption(String optionValue,String optionDescription){
		this.optionValue = optionValue;
		this.optionDescription = optionDescription;
	}

	public String getOptionValue() {
		return optionValue;
	}

	public String getOptionDescription() {
		return optionDescription;
	}
}
