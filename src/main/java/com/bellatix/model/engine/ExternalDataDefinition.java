package com.bellatix.model.engine;

/**
 * Only its type is used in this SDK.
 */
public class ExternalDataDefinition {
}
