package com.solrilio.android.sdk.exception;

/**
 * The SE or wallet service could not be reached or failed.
 */
public class RHGServiceException extends RuntimeException {

    public RHGServiceException(String message) {
        super(message);
    }
}
