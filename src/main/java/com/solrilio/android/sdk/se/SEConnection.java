package com.solrilio.android.sdk.se;

/**
 * A connection to one secure element, from SEConnectionFactory. Selecting an applet goes through
 * exchange with a SELECT command.
 */
public interface SEConnection {

    void closeChannel();

    /**
     * Sends one APDU and returns the response with its status word.
     */
    byte[] exchange(byte[] apdu);

    /**
     * The response to selecting the connection's own AID.
     */
    byte[] getSelectResponse();

    void shutdown();
}
