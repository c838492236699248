package com.bellatix.evam.sdk.outputaction;

/**
 * Only its type is used in this SDK.
 */
public class GeneratableEvent {
}
