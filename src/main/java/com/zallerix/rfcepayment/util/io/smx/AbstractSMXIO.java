package com.zallerix.rfcepayment.util.io.smx;

import com.zallerix.rfcepayment.util.io.RFCIOResult;

/**
 * Base of the card channels: the whole-command exchange goes through the ranged one.
 */
public abstract class AbstractSMXIO implements RFCSMXIO {

    /**
     * AID of the GlobalPlatform card manager (issuer security domain).
     */
    public static final byte[] AID_CARDMANAGER = { (byte) 0xA0, 0x00, 0x00, 0x00, 0x03, 0x00, 0x00, 0x00 };

    @Override
    public RFCIOResult exchange(byte[] apdu) {
        return exchange(apdu, 0, apdu.length);
    }
}
