/*
 * Immutable pair of a scenario name and an action input string, passed to the deprecated
 * getParameters overload of output actions.
 */
package com.bellatix.evam.sdk.outputaction;

public class OutputActionParameterContext {
	String scenarioName;
	String actionInputString;
	
	
	public OutputActionParameterContext(String scenarioName,String actionInputString){
		this.scenarioName = scenarioName;
		this.actionInputString = actionInputString;
	}
	public String getScenarioName() {
		return scenarioName;
	}
	public String getActionInputString() {
		return actionInputString;
	}
	
	
}
