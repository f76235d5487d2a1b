package com.solrilio.android.nfc.io.bt;

import android.content.Context;

import com.solrilio.android.nfc.io.smartcard.AndroidSmartIO;
import com.solrilio.android.nfc.io.smartcard.RFCSMXIOListener;
import com.solrilio.android.sdk.exception.RHGServiceException;

/**
 * Bluetooth SE readers by vendor. The bluetooth reader IOs (bt/gatt, bt/qh) are not part of this
 * build (README), so no reader can be created and the caller gets RHGServiceException.
 */
public class BTIOFactory {

    public static final String DEVICE_VENDOR_GD = "GD";

    public static final String DEVICE_VENDOR_PAYCLOUD = "PAYCLOUD";

    public static final String DEVICE_VENDOR_QH = "QH";

    public static AndroidSmartIO createBTSmartIO(Context context, String deviceType, String mac,
            RFCSMXIOListener listener) {
        throw new RHGServiceException("No bluetooth SE reader for " + deviceType + " in this build");
    }
}
