/*
 * Holds shared names and characters for event parsing rules. These are property-key prefixes for
 * reading rule definitions, and the delimiter characters RuleParser uses to split strings such as
 * "name(a,'x,y',f(b))" and "match:reformat".
 */
package com.bellatix.evam.sdk.parsing;

import java.text.SimpleDateFormat;

public class Constants {
    /**
     * SimpleDateFormat is not thread-safe, and this one instance is shared.
     */
    public static final SimpleDateFormat EVAM_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmm");

    public final static String REFORMAT_RULE_PREFIX = "reformatRule.";
    public final static String PARSING_RULE_PREFIX = "parsingRule.";
    public final static String NUM_PARSING_RULES_STR = "numEventRules";

    public final static char PARAM_START_CHAR = '(';
    public final static char PARAM_END_CHAR = ')';
    public final static char PARAM_DELIMITER_CHAR = ',';
    /**
     * In RuleParser.getParamTokens, text between two of these at the top level stays one token
     * even if it contains ','.
     */
    public final static char ESCAPE_CHAR = '\'';
    public final static char EVENT_END_CHAR = '~';
    public final static char PARSE_RULE_SEPERATOR_CHAR = ':';

    public final static String CLIENT_SPECIFIC_REFORMAT_RULE_PREFIX = "reformatRulePackage";
    public final static String CLIENT_SPECIFIC_MATCH_RULE_PREFIX = "matchRulePackage";
}
