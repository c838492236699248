/*
 * Pairs an action input string with the parameter list offered in the designer.
 * AbstractOutputAction builds one from getActionInputString and getParameters. Both fields are
 * stored as given and may be null.
 */
package com.bellatix.evam.sdk.outputaction.model;

import com.bellatix.evam.sdk.outputaction.IOMParameter;

import java.util.ArrayList;

public class DesignerMetaParameters{
	String actionInputString;
	ArrayList<IOMParameter> parameters;
	
	public DesignerMetaParameters(String actionInputString,ArrayList<IOMParameter> parameters){
		this.actionInputString = actionInputString;
		this.parameters = parameters;
	}


	public String getActionInputString() {
		return actionInputString;
	}


	public void setActionInputString(String actionInputString) {
		this.actionInputString = actionInputString;
	}


	public ArrayList<IOMParameter> getParameters() {
		return parameters;
	}


	public void setParameters(ArrayList<IOMParameter> parameters) {
		this.parameters = parameters;
	}
	

	
	
}
