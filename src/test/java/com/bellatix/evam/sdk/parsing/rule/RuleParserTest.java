/*
 * Tests the rule parser's string splitting. Parameter tokens split only at top-level commas
 * outside single quotes, and a token that is wholly quoted loses its quotes. An unbalanced quote
 * or parenthesis throws ParsingException. Rule definitions split into a name and the text inside
 * the outer parentheses, and a parsing rule splits at its last colon, so a colon inside quotes
 * stays in the match rule. EventContainer refuses to finalize without an actor id, and the date
 * format uses the 24-hour clock.
 */
package com.bellatix.evam.sdk.parsing.rule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bellatix.evam.sdk.parsing.Constants;
import com.bellatix.evam.sdk.parsing.EventContainer;
import com.bellatix.evam.sdk.parsing.ParsingException;

import java.util.GregorianCalendar;

import org.junit.Test;

public class RuleParserTest {

    /**
     * Fails unless getParamTokens throws ParsingException.
     */
    static void assertNotParsable(String params) {
        try {
            RuleParser.getParamTokens(params);
            fail("parsed [" + params + "]");
        } catch (ParsingException expected) {
        }
    }

    @Test
    public void paramTokensSplitOnlyAtTopLevelCommasOutsideQuotes() throws Exception {
        assertArrayEquals(new String[] {"a", "b,c", "f(x,(y,z))", "g('p,q')", ""},
                RuleParser.getParamTokens("a,'b,c',f(x,(y,z)),g('p,q'),"));
        assertNotParsable("a,'b");
        assertNotParsable("a),b");
    }

    @Test
    public void ruleDefinitionsSplitAtParenthesesAndLastColon() {
        RuleDefinition rule = RuleParser.getRuleDefinition("match(a,(b))");
        assertEquals("match", rule.getRuleName());
        // Only the outer parentheses are stripped; inner ones stay in the parameters.
        assertEquals("a,(b)", rule.getRuleParams());

        ParsingRuleDefinition parsingRule = RuleParser.getParsingRuleDefinition("at(1,'x:y'):toPurchase");
        assertEquals("at(1,'x:y')", parsingRule.getMatchRuleString());
        assertEquals("toPurchase", parsingRule.getReformatRuleName());

        assertTrue(RuleParser.isRuleDefinition("f(a)"));
        // A name starting with a digit, a missing name and a missing closing parenthesis are all
        // rejected.
        assertFalse(RuleParser.isRuleDefinition("1f(a)"));
        assertFalse(RuleParser.isRuleDefinition("(a)"));
        assertFalse(RuleParser.isRuleDefinition("f(a"));
    }

    @Test
    public void eventContainerNeedsAnActorId() throws Exception {
        EventContainer container = new EventContainer();
        container.append("Purchase");
        container.append(Constants.EVENT_END_CHAR);
        try {
            // Finalizing before an actor id is set must throw.
            container.finalizeEventStr();
            fail("an event without actor was finalized");
        } catch (ParsingException expected) {
        }
        container.setActorId("a1");
        container.finalizeEventStr();
        // The event string is what was appended, "Purchase" followed by the end character.
        assertEquals("Purchase~", container.getEventString());
        assertEquals("a1", container.getActorId());
    }

    @Test
    public void dateFormatUsesTheTwentyFourHourClock() {
        // Calendar months count from zero, so 11 is December, and hour 15 stays 15 rather than 03.
        assertEquals("202612121530", Constants.EVAM_DATE_FORMAT.format(new GregorianCalendar(2026, 11, 12, 15, 30).getTime()));
    }
}
