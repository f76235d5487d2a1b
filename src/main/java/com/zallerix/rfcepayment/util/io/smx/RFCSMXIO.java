package com.zallerix.rfcepayment.util.io.smx;

import com.zallerix.rfcepayment.util.io.RFCIOResult;

/**
 * APDU channel to a smart card.
 */
public interface RFCSMXIO {

    RFCIOResult exchange(byte[] apdu);

    /**
     * Sends length bytes of apdu from offset.
     */
    RFCIOResult exchange(byte[] apdu, int offset, int length);
}
