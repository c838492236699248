/*
 * Pairs a rule's name with its raw parameter text, as split by RuleParser.getRuleDefinition from
 * the form "name(params)".
 */
package com.bellatix.evam.sdk.parsing.rule;

public class RuleDefinition
{
	String ruleName;
	String ruleParams;

	public RuleDefinition(String ruleName, String ruleParams)
	{
		this.ruleName = ruleName;
		this.ruleParams = ruleParams;
	}

	public String getRuleName()
	{
		return ruleName;
	}

	public String getRuleParams()
	{
		return ruleParams;
	}

}
