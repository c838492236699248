package com.bellatix.model;

/**
 * Only its type is used in this SDK.
 */
public class EvamScenario {
}
