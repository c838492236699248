/*
 * Checked exception raised when an event string or rule text cannot be parsed.
 */
package com.bellatix.evam.sdk.parsing;

public class ParsingException extends Exception {

    private static final long serialVersionUID = 4339418265105648172L;

    public ParsingException(String msg) {
        super(msg);
    }

    public ParsingException(String msg, Exception ex) {
        super(msg, ex);
    }
}
