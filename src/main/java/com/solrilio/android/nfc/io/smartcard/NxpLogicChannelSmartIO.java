package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;

/**
 * Logical channel smart card IO of the NXP service.
 */
public class NxpLogicChannelSmartIO extends OMASmartIO {

    public NxpLogicChannelSmartIO(Context context, byte[] aid, RFCSMXIOListener listener) {
        super(context, aid, null, true, listener);
    }
}
