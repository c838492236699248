/*
 * Static helpers that take apart rule text using the characters in Constants.
 * getParsingRuleDefinition splits "match:reformat", getRuleDefinition splits "name(params)", and
 * getParamTokens splits the params at top-level commas. isRuleDefinition tells whether a token is
 * itself a nested rule call that getRuleDefinition can take.
 */
package com.bellatix.evam.sdk.parsing.rule;

import com.bellatix.evam.sdk.parsing.Constants;
import com.bellatix.evam.sdk.parsing.ParsingException;

import java.util.ArrayList;

public class RuleParser {

    /**
     * Example: "a,'b,c',f(d,e)" gives "a", "b,c" and "f(d,e)". A comma splits only at depth zero
     * outside quotes, and top-level quotes are dropped.
     */
    public static String[] getParamTokens(String ruleParamsStr) throws ParsingException {
        int paramStartCharCount = 0;
        boolean escaped = false;
        ArrayList<String> tokens = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ruleParamsStr.length(); i++) {
            if (ruleParamsStr.charAt(i) == Constants.PARAM_DELIMITER_CHAR) {
                if (paramStartCharCount != 0 || escaped) {
                    sb.append(ruleParamsStr.charAt(i));
                } else {
                    tokens.add(sb.toString());
                    sb = new StringBuilder();
                }
            } else if (ruleParamsStr.charAt(i) == Constants.ESCAPE_CHAR) {
                // Quotes toggle escaping only at depth zero; inside parentheses they are copied so
                // a nested rule keeps them when it is tokenised in turn.
                if (paramStartCharCount == 0) {
                    escaped = !escaped;
                } else {
                    sb.append(ruleParamsStr.charAt(i));
                }
            } else if (!escaped && ruleParamsStr.charAt(i) == Constants.PARAM_START_CHAR) {
                paramStartCharCount++;
                sb.append(ruleParamsStr.charAt(i));
            } else if (!escaped && ruleParamsStr.charAt(i) == Constants.PARAM_END_CHAR) {
                paramStartCharCount--;
                sb.append(ruleParamsStr.charAt(i));
                // The depth check comes after appending, so a stray ')' fails at its own index;
                // e.g. "a)" fails at index 1.
                if (paramStartCharCount < 0) {
                    throw new ParsingException("unexpected char at [" + i + "], " +
                            "unexpected PARAM_END_CHAR ['" + Constants.PARAM_END_CHAR + "'] found"
                    );
                }
            } else {
                sb.append(ruleParamsStr.charAt(i));
            }
        }

        if (escaped) {
            throw new ParsingException(
                    "[" + ruleParamsStr + "] is not parsable, " +
                            "escaping sequence does not terminated");
        }
        // The last token has no trailing comma and is added here, so an empty string yields one
        // empty token.
        tokens.add(sb.toString());

        return tokens.toArray(new String[tokens.size()]);
    }

    /**
     * Uses the first '(' and the last ')' so nested calls stay in the params; e.g. "split(a,f(b))"
     * gives "split" and "a,f(b)". Without '(' indexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    public static RuleDefinition getRuleDefinition(String ruleDefStr) {
        int paramStartIndex = ruleDefStr.indexOf(Constants.PARAM_START_CHAR);
        int paramEndIndex = ruleDefStr.lastIndexOf(Constants.PARAM_END_CHAR);

        String ruleName = ruleDefStr.substring(0, paramStartIndex);
        String ruleParams = ruleDefStr.substring(paramStartIndex + 1, paramEndIndex);

        return new RuleDefinition(ruleName, ruleParams);
    }

    public static ParsingRuleDefinition getParsingRuleDefinition(String parseRuleDefStr) {
        // Splits at the last ':' so the match text may contain colons; e.g. "eq(1,'a:b'):fmt"
        // gives "eq(1,'a:b')" and "fmt". Without ':' substring(0, -1) throws.
        int seperatorIndex = parseRuleDefStr.lastIndexOf(Constants.PARSE_RULE_SEPERATOR_CHAR);

        String matchRuleString = parseRuleDefStr.substring(0, seperatorIndex);
        String reformatRuleName = parseRuleDefStr.substring(seperatorIndex + 1);

        return new ParsingRuleDefinition(matchRuleString, reformatRuleName);
    }

    /**
     * True for "f(x)" but false for "(x)" or "f": the token must start with a letter, have '('
     * after the first character and end in ')'. An empty token throws
     * StringIndexOutOfBoundsException at charAt(0).
     */
    public static boolean isRuleDefinition(String token) {
        int paramStartCharIndex = token.indexOf(Constants.PARAM_START_CHAR);

        if (
                Character.isLetter(token.charAt(0)) &&
                        paramStartCharIndex > 0 &&
                        token.charAt(token.length() - 1) == Constants.PARAM_END_CHAR) {
            return true;
        }

        return false;
    }
}
