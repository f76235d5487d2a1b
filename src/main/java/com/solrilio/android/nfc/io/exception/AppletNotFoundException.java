package com.solrilio.android.nfc.io.exception;

/**
 * The selected applet is not on the secure element.
 */
public class AppletNotFoundException extends RuntimeException {

    public AppletNotFoundException(String message) {
        super(message);
    }
}
