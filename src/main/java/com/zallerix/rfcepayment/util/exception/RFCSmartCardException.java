package com.zallerix.rfcepayment.util.exception;

/**
 * A card operation that failed on the card side.
 */
public class RFCSmartCardException extends Exception {

    public RFCSmartCardException(String message) {
        super(message);
    }
}
