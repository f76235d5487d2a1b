/*
 * Passes the smart card IO's connection callbacks on to a service listener. On connect it waits on
 * the owning SmartCardSEConnection and hands over that connection, not the raw IO; failures pass
 * through.
 */
package com.solrilio.android.sdk.se;

import android.util.Log;

import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;
import com.solrilio.android.nfc.io.smartcard.RFCSMXIOListener;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;

/**
 * Smart card IO listener, handing the connection to the service listener once its IO is set.
 */
class SmartCardSEListener implements RFCSMXIOListener {

    final SmartCardSEConnection owner;

    /**
     * May be null; every callback checks it, so events are then dropped apart from logging.
     */
    RHGServiceConnectedListener listener;

    SmartCardSEListener(SmartCardSEConnection owner, RHGServiceConnectedListener listener) {
        this.owner = owner;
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
            Log.d(SmartCardSEConnection.TAG, "SEConnection connected");
            // Runs before the listener is told, so the listener gets the owner only after this
            // returns; an exception here reaches exceptionCaught instead of onServiceConnected.
            owner.waitForConnection();
            if (listener != null)
                listener.onServiceConnected(owner);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(SmartCardSEConnection.TAG, "Failed to create smxio listerner");
            if (listener != null)
                listener.exceptionCaught(e);
        }
    }
}
