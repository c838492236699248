/*
 * Return value kinds: numeric or string.
 */
package com.bellatix.evam.sdk.outputaction.model;

public enum ReturnType {
	   Numeric,String		
}
