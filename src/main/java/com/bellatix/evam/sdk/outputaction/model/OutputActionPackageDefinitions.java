/*
 * Fully qualified package names of the built-in output actions and of their internal sub-package.
 */
package com.bellatix.evam.sdk.outputaction.model;

public class OutputActionPackageDefinitions {
    public static final String BUILTIN_PACKAGE = "com.bellatix.evam.outputActions.builtin";
    public static final String INTERNAL_PACKAGE = "com.bellatix.evam.outputActions.builtin.internal";
}
