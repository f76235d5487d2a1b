package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;

/**
 * Smart card IO on logical channels of the Open Mobile API, optionally of a named reader.
 */
public class OpenLogicChannelSmartIO extends OMASmartIO {

    public OpenLogicChannelSmartIO(Context context, byte[] aid, RFCSMXIOListener listener) {
        super(context, aid, null, true, listener);
    }

    public OpenLogicChannelSmartIO(Context context, byte[] aid, String readerName, RFCSMXIOListener listener) {
        super(context, aid, readerName, true, listener);
    }
}
