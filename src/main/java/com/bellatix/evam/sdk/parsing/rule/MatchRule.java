/*
 * Tests whether an event's split fields satisfy a rule.
 */
package com.bellatix.evam.sdk.parsing.rule;

public interface MatchRule {
    boolean matches(String[] fields);
}
