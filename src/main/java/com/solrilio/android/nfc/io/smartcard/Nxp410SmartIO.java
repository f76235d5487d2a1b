/*
 * Static getters that build an NXP service smart card IO. Each one fixes the AID to select at
 * once, the reader name prefix and basic or logical channel for OMASmartIO, and the IO reports
 * through the listener once serviceConnected has opened a session.
 */
package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;

/**
 * Smart card IO of the NXP 4.1.2 service: basic channels (the embedded SE when asked) and logical
 * channels.
 */
public class Nxp410SmartIO extends OMASmartIO {

    Nxp410SmartIO(Context context, byte[] aid, String readerName, boolean logical, RFCSMXIOListener listener) {
        super(context, aid, readerName, logical, listener);
    }

    public static AndroidSmartIO getSmartIO(Context context, RFCSMXIOListener listener) {
        return new Nxp410SmartIO(context, null, null, false, listener);
    }

    /**
     * openEse true passes SMXIOFactory.ESE as the reader name prefix, so only a reader whose name
     * starts with it is opened; false takes the first reader with a secure element.
     */
    public static AndroidSmartIO getSmartIOWithFlag(Context context, RFCSMXIOListener listener, boolean openEse) {
        return new Nxp410SmartIO(context, null, openEse ? SMXIOFactory.ESE : null, false, listener);
    }

    public static AndroidSmartIO getSmartIOWithAid(Context context, byte[] aid, RFCSMXIOListener listener) {
        return new Nxp410SmartIO(context, aid, null, false, listener);
    }

    public static AndroidSmartIO getLogicalSmartIO(Context context, byte[] aid, RFCSMXIOListener listener) {
        return new Nxp410SmartIO(context, aid, null, true, listener);
    }
}
