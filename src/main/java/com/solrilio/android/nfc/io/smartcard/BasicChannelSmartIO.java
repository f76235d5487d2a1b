package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;

/**
 * Smart card IO on the basic channel, optionally of a named reader and selecting an AID at once.
 */
public class BasicChannelSmartIO extends OMASmartIO {

    public BasicChannelSmartIO(Context context, RFCSMXIOListener listener) {
        super(context, null, null, false, listener);
    }

    public BasicChannelSmartIO(Context context, String readerName, RFCSMXIOListener listener) {
        super(context, null, readerName, false, listener);
    }

    public BasicChannelSmartIO(Context context, byte[] aid, RFCSMXIOListener listener) {
        super(context, aid, null, false, listener);
    }
}
