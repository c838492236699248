/*
 * Step run on an event's split fields with its EventContainer.
 */
package com.bellatix.evam.sdk.parsing.rule;

import com.bellatix.evam.sdk.parsing.EventContainer;

public interface ReformatRule {
    void execute(EventContainer eventContainer, String[] fields) throws Exception;
}
