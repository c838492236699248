/*
 * Describes one named parameter of an output action, with a description, a current value and an
 * optional list of choices. When it is built from choices, the value of the first choice becomes
 * the default value. Equality compares the name, description and value only.
 */
package com.bellatix.evam.sdk.outputaction;

import com.bellatix.evam.sdk.outputaction.model.ParameterOption;

import java.util.ArrayList;

public class IOMParameter {
	String name;
	String desc;
	String value;
	
	ArrayList<ParameterOption> parameterOptions;
	

	
	
	public IOMParameter(){
		
	}
	
	public IOMParameter(String name,String desc){
		this.name = name;
		this.desc = desc;
		value = null;
	}

	public IOMParameter(String name,String desc,String paramValue){
		this.name = name;
		this.desc = desc;
		this.value = paramValue;
	}
	
	
	/**
	 * An empty or null option list leaves both parameterOptions and value null; options
	 * [("A","first"),("B","second")] give value "A".
	 */
	public IOMParameter(String name,String desc,ArrayList<ParameterOption> parameterOptions){
		this.name = name;
		this.desc = desc;
		if(parameterOptions != null && parameterOptions.size() > 0){
			this.parameterOptions = parameterOptions;
			value = parameterOptions.get(0).getOptionValue();
		}

	}
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	

	public ArrayList<ParameterOption> getParameterOptions() {
		return parameterOptions;
	}

	public void setParameterOptions(ArrayList<ParameterOption> parameterOptions) {
		this.parameterOptions = parameterOptions;
	}

	@Override
	public boolean equals(Object obj) {
		boolean equals = false;
		if(obj instanceof IOMParameter){
			IOMParameter param = (IOMParameter) obj;			
			// A null name never matches, so a parameter whose name is null is not equal even to
			// itself. Description and value match when both are null or both are equal, and
			// options are not compared.
			equals = 	  name != null && name.equals(param.name) 
					   && (  ((desc == null && param.desc == null) || (desc != null && desc.equals(param.desc)))	
					        )
					   && (  ((value == null && param.value == null) || (value != null && value.equals(param.value)))	
					        )	
					   ;						   
		}
		return equals;
	}
	
	
}
