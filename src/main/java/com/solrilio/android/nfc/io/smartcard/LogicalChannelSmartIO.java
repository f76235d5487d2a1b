package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;

/**
 * Smart card IO of the NXP 2.4 service, on logical channels; openEse picks the embedded SE.
 */
public class LogicalChannelSmartIO extends OMASmartIO {

    public LogicalChannelSmartIO(Context context, RFCSMXIOListener listener) {
        super(context, null, null, true, listener);
    }

    public LogicalChannelSmartIO(Context context, RFCSMXIOListener listener, boolean openEse) {
        super(context, null, openEse ? SMXIOFactory.ESE : null, true, listener);
    }

    public LogicalChannelSmartIO(Context context, byte[] aid, RFCSMXIOListener listener) {
        super(context, aid, null, true, listener);
    }
}
