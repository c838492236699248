/*
 * Holds the two parts that RuleParser.getParsingRuleDefinition gets by splitting rule text at its
 * last ':': the match rule text and the reformat rule name.
 */
package com.bellatix.evam.sdk.parsing.rule;

public class ParsingRuleDefinition
{
	String matchRuleString;
	String reformatRuleName;

	public ParsingRuleDefinition(String matchRuleString, String reformatRuleName)
	{
		this.matchRuleString = matchRuleString;
		this.reformatRuleName = reformatRuleName;
	}

	public String getMatchRuleString()
	{
		return matchRuleString;
	}

	public String getReformatRuleName()
	{
		return reformatRuleName;
	}
}
