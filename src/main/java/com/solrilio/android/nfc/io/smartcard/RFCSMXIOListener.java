package com.solrilio.android.nfc.io.smartcard;

import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;

/**
 * Told when a smart card IO has connected to the secure element, or why it could not.
 */
public interface RFCSMXIOListener {

    void onRFCSMXIOConnected(RFCSMXIO smxio);

    void exceptionCaught(Throwable throwable);
}
