package com.bellatix.model.designer;

/**
 * Only its type is used in this SDK.
 */
public class EventParamDefinition {
}
