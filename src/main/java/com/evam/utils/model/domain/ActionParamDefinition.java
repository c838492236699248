package com.evam.utils.model.domain;

import lombok.Value;

/**
 * A parameter of an output action as listed in the action catalog.
 */
@Value
public class ActionParamDefinition {
    /**
     * The constructor Lombok makes takes the fields in this order.
     */
    String name;
    String desc;
    String value;
}
