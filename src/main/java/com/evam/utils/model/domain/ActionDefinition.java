package com.evam.utils.model.domain;

import java.util.List;

import lombok.Value;

/**
 * An entry of the output action catalog.
 */
@Value
public class ActionDefinition {
    /**
     * Lombok keeps the list as given, without a copy.
     */
    List<ActionParamDefinition> params;
    String name;
    String id;
    String className;
    String description;
    String version;
    String category;
    String icon;
}
