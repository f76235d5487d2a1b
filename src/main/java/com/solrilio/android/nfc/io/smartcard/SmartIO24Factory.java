/*
 * Hands out one shared LogicalChannelSmartIO to callers in this package. getSmartIO and
 * getSmartIOWithFlag reuse any cached instance whose card is connected, whatever applet it was
 * opened for. getSmartIOWithAid reuses it only if it is the instance that getSmartIOWithAid itself
 * created, for the same AID bytes and the same listener object. aidSmartIO, smartIOAid and
 * smartIOListener record that last AID open. Each getter checks only that a default adapter
 * exists, not whether it is enabled.
 */
package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.util.Log;

import java.util.Arrays;

public class SmartIO24Factory {

    protected static AndroidSmartIO smartIO = null;

    private static String logTag = "SESMXIO24Factory";

    /**
     * Instance last created by getSmartIOWithAid; once another getter replaces smartIO, this
     * identity check makes the AID getter reopen.
     */
    private static AndroidSmartIO aidSmartIO = null;

    /**
     * AID of the last open through getSmartIOWithAid, compared by content with the next request.
     */
    private static byte[] smartIOAid = null;

    /**
     * Listener used for that open; it is compared by identity, so an equal but distinct listener
     * object causes a reopen.
     */
    private static RFCSMXIOListener smartIOListener = null;

    protected static AndroidSmartIO getSmartIO(Context context, RFCSMXIOListener listener) {

        if (NfcAdapter.getDefaultAdapter(context) == null) {
            Log.e(logTag, "Failed to initialize NFC,  myabe not enable NFC.");
            throw rethrow(new Exception("Failed to initialize NFC,  myabe not enable NFC ."));
        }
        // reuse the existing smartIO while its card is still connected
        if (smartIO == null || !smartIO.isCardConnected()) {
            try {
                Log.i(logTag, "Getting smart card SMXIO.");
                smartIO = new LogicalChannelSmartIO(context, listener);
                Log.i(logTag, "Got smart card SMXIO.");
            } catch (Exception e) {
                Log.e(logTag, "Failed to get smart card SMXIO.");
                e.printStackTrace();
                smartIO = null;
                throw rethrow(e);
            }
        }
        return smartIO;
    }

    /**
     * Uses the same reuse rule as getSmartIO and passes flag to the constructor; with no default
     * adapter it logs and returns null instead of throwing. The flag is not recorded, so a
     * connected instance opened with another flag is returned.
     */
    protected static AndroidSmartIO getSmartIOWithFlag(Context context, RFCSMXIOListener listener,
            boolean flag) {
        AndroidSmartIO io = null;
        if (NfcAdapter.getDefaultAdapter(context) == null) {
            Log.e(logTag, "Failed to initialize NFC,  myabe not enable NFC.");
        } else {
            // reuse the existing smartIO while its card is still connected
            if (smartIO == null || !smartIO.isCardConnected()) {
                try {
                    Log.i(logTag, "Getting smart card SMXIO.");

                    smartIO = new LogicalChannelSmartIO(context, listener, flag);

                    Log.i(logTag, "Got smart card SMXIO.");
                } catch (Exception e) {
                    Log.e(logTag, "Failed to get smart card SMXIO.");
                    e.printStackTrace();
                    smartIO = null;
                    throw e;
                }
            }
            io = smartIO;
        }
        return io;
    }

    /**
     * Example: two calls with equal AID bytes and the same listener, while the card stays
     * connected, return one instance; a third call with a new listener object opens another.
     */
    protected static AndroidSmartIO getSmartIOWithAid(Context context, byte[] aid,
            RFCSMXIOListener listener) {
        if (NfcAdapter.getDefaultAdapter(context) == null) {
            Log.e(logTag, "Failed to initialize NFC,  myabe not enable NFC.");
            throw rethrow(new Exception("Failed to initialize NFC,  myabe not enable NFC ."));
        }
        // reuse the existing smartIO while its card is still connected and it was opened for the same applet and listener
        if (smartIO == null || !smartIO.isCardConnected() || smartIO != aidSmartIO
                || !Arrays.equals(aid, smartIOAid) || listener != smartIOListener) {
            try {
                Log.i(logTag, "Getting smart card SMXIO.");
                smartIO = new LogicalChannelSmartIO(context, aid, listener);
                // Recording the new instance lets the identity test tell it apart from one set by
                // the other getters.
                aidSmartIO = smartIO;
                smartIOAid = aid;
                smartIOListener = listener;
                Log.i(logTag, "Got smart card SMXIO.");
            } catch (Exception e) {
                Log.e(logTag, "Failed to get smart card SMXIO.");
                e.printStackTrace();
                // With smartIO null, the next call to any getter opens a new connection.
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
