/*
 * Passes RFCSMXIO events from the Bluetooth IO on to the caller's RHGServiceConnectedListener. On
 * a connect event the caller gets the owning BTSEConnection as the service object, not the
 * RFCSMXIO, and any exception that callback throws comes back through exceptionCaught. With a null
 * listener, events do nothing beyond logging.
 */
package com.solrilio.android.sdk.se;

import android.util.Log;

import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;
import com.solrilio.android.nfc.io.smartcard.RFCSMXIOListener;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;

/**
 * Bluetooth smart IO listener, forwarding events to the service listener.
 */
class BTSmartIOListener implements RFCSMXIOListener {

    /**
     * Object handed to onServiceConnected; the smxio argument of the connect event is not used.
     */
    final BTSEConnection owner;

    RHGServiceConnectedListener listener;

    public BTSmartIOListener(BTSEConnection owner, RHGServiceConnectedListener listener) {
        this.owner = owner;
        this.listener = null;
        this.listener = listener;
    }

    @Override
    public void exceptionCaught(Throwable throwable) {
        if (listener != null)
            listener.exceptionCaught(throwable);
    }

    @Override
    public void onRFCSMXIOConnected(RFCSMXIO smxio) {
        try {
            Log.d(BTSEConnection.TAG, "SEBTConnection connected");
            if (listener != null)
                listener.onServiceConnected(owner);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(BTSEConnection.TAG, "Failed to create smxio listerner");
            if (listener != null)
                listener.exceptionCaught(e);
        }
    }
}
