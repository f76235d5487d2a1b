package com.solrilio.android.nfc.io.smartcard;

import com.zallerix.rfcepayment.util.io.RFCIOResult;
import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;

/**
 * A smart card IO on the phone: applet selection and the channel's life.
 */
public interface AndroidSmartIO extends RFCSMXIO {

    /**
     * Selects the applet on this IO's channel and gives the select response.
     */
    RFCIOResult selectApplet(byte[] aid);

    void closeChannel();

    boolean isCardConnected();

    void destroy();
}
