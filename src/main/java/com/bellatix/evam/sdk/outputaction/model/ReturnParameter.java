package com.bellatix.evam.sdk.outputaction.model;

/**
 * Only its type is used in this SDK.
 */
public class ReturnParameter {
}
