package com.solrilio.android.sdk.exception;

/**
 * Talking to the secure element failed.
 */
public class SEAccessException extends RuntimeException {

    public SEAccessException(String message) {
        super(message);
    }
}
