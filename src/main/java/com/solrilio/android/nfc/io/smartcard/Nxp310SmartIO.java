package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;

/**
 * Smart card IO of the NXP 3.1.0 service, which offers the same channels as 4.1.2: the static
 * getters are Nxp410SmartIO's.
 */
public class Nxp310SmartIO extends Nxp410SmartIO {

    Nxp310SmartIO(Context context, byte[] aid, String readerName, boolean logical, RFCSMXIOListener listener) {
        super(context, aid, readerName, logical, listener);
    }
}
