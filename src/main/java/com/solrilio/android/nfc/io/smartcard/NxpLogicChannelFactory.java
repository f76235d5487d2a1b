/*
 * Caches one NxpLogicChannelSmartIO for the whole process and returns it while its card stays
 * connected and it was opened for the same AID. In any other case, including the first call, it
 * opens a new one and stores a copy of the AID. A missing or disabled NfcAdapter, or a failed
 * open, reaches the caller as the original exception, unwrapped.
 */
package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.util.Log;

import java.util.Arrays;

public class NxpLogicChannelFactory {

    // log tag
    private static String logTag = "SESMXNXPOpenLogicFactory";

    protected static AndroidSmartIO smartIO = null;

    /**
     * Clone of the AID the cached smartIO was opened with; getSmartIO compares it by content.
     */
    private static byte[] smartIOAid = null;

    private static NfcAdapter adapter = null;

    public static AndroidSmartIO getSmartIO(Context context, byte[] aid, RFCSMXIOListener listener) {
        if ((adapter = NfcAdapter.getDefaultAdapter(context)) == null || !adapter.isEnabled()) {
            Log.e(logTag, "Failed to initialize NFC,  myabe not enable NFC .");
            throw rethrow(new Exception("Failed to initialize NFC,  myabe not enable NFC ."));
        }

        // reuse the existing smartIO while its card is still connected
        if (smartIO == null || !smartIO.isCardConnected() || !Arrays.equals(smartIOAid, aid)) {
            try {
                Log.i(logTag, "Getting smart card SMXIO by nxp logic channel.");

                smartIO = new NxpLogicChannelSmartIO(context, aid, listener);
                smartIOAid = aid == null ? null : aid.clone();
                Log.i(logTag, "Got smart card SMXIO by nxp logic channel");
            } catch (Exception e) {
                Log.i(logTag, "Failed to get smart card SMXIO.");
                e.printStackTrace();
                // Clears the stale instance so a later call opens a new one instead of returning
                // the disconnected one.
                smartIO = null;
                throw rethrow(e);
            }
        }
        return smartIO;
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
