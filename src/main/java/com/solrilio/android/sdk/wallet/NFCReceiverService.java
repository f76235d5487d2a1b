package com.solrilio.android.sdk.wallet;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.solrilio.android.sdk.se.SEConnectionFactory;

/**
 * Started by NFCRouteReceiver when the default card emulation wallet changes: makes this app the
 * CRS's default wallet again (NFCReceiverConnectionListener).
 */
public class NFCReceiverService extends Service {

    /**
     * Status word 90 00.
     */
    final byte[] EXP_APDU = { (byte) 0x90, 0x00 };

    Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = getApplicationContext();
        try {
            SEConnectionFactory.getSEConnection(context, null, new NFCReceiverConnectionListener(this));
        } catch (Exception e) {
            Log.w("NFCReceiverService", "Failed to get SEConnection: " + e.getMessage());
        }
        return START_NOT_STICKY;
    }

    /**
     * True when the response ends with the expected status word.
     */
    boolean compareAPDUResult(byte[] response, byte[] expected) {
        int length = response.length;
        return length >= 2 && response[length - 2] == expected[0] && response[length - 1] == expected[1];
    }
}
