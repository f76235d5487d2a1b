package com.solrilio.android.nfc.io.exception;

/**
 * The secure element's access rules refuse this application.
 */
public class NoARARuleException extends RuntimeException {

    public NoARARuleException(String message) {
        super(message);
    }
}
