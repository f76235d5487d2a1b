/*
 * Keeps one process-wide AndroidSmartIO built on BasicChannelSmartIO and hands it to callers in
 * the same package. Each getter first requires a default NfcAdapter that is enabled. It then
 * reuses the cached instance while that instance reports a connected card, and otherwise opens a
 * new one and records the AID it was opened for. smartIOAid lets the AID getter tell a matching
 * connection from one opened for another applet. closeSmartIO destroys and clears the cache, so
 * the next getter call opens a fresh connection.
 */
package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.util.Log;

public class NfcSmartCardAdapter {

    /**
     * Cached connection shared by every getter; null before the first successful open, after a
     * failed open, and after closeSmartIO.
     */
    protected static AndroidSmartIO smartIO = null;

    /**
     * Copy of the AID the cached smartIO was opened with; null when it was opened through
     * getSmartIO or getSmartIOWithName.
     */
    private static byte[] smartIOAid = null;

    /**
     * Assigned as a side effect of each getter's NFC check and not read anywhere else in this
     * class.
     */
    private static NfcAdapter adapter = null;

    // log tag
    private static String logTag = "RHGNFCSmartCardAdapter";

    /**
     * Only connection state is checked here, so a connected instance first opened for some AID is
     * returned as is.
     */
    protected static AndroidSmartIO getSmartIO(Context context, RFCSMXIOListener listener) {
        if ((adapter = NfcAdapter.getDefaultAdapter(context)) == null || !adapter.isEnabled()) {
            Log.e(logTag, "Failed to initialize NFC,  myabe not enable NFC 2.");
            // rethrow lets the checked Exception escape without a throws clause, so callers
            // receive it unwrapped.
            throw rethrow(new Exception("Failed to initialize NFC,  myabe not enable NFC ."));
        }
        // reuse the existing smartIO while its card is still connected
        if (smartIO == null || !smartIO.isCardConnected()) {
            try {
                Log.i(logTag, "Getting smart card SMXIO.");
                smartIO = new BasicChannelSmartIO(context, listener);
                // Marks the new connection as having no AID, so a later getSmartIOWithAid call
                // with a non-null AID will not reuse it.
                smartIOAid = null;
                Log.i(logTag, "Got smart card SMXIO.");
            } catch (Exception e) {
                Log.e(logTag, "Failed to get smart card SMXIO.");
                e.printStackTrace();
                // Drops the old, disconnected instance so a later call cannot return it.
                smartIO = null;
                throw rethrow(e);
            }
        }
        return smartIO;
    }

    /**
     * The name is passed to BasicChannelSmartIO but not recorded, so a connected instance opened
     * under another name is reused.
     */
    protected static AndroidSmartIO getSmartIOWithName(Context context, String name,
            RFCSMXIOListener listener) {
        if ((adapter = NfcAdapter.getDefaultAdapter(context)) == null || !adapter.isEnabled()) {
            Log.e(logTag, "Failed to initialize NFC,  myabe not enable NFC 2.");
            throw rethrow(new Exception("Failed to initialize NFC,  myabe not enable NFC ."));
        }
        // reuse the existing smartIO while its card is still connected
        if (smartIO == null || !smartIO.isCardConnected()) {
            try {
                Log.i(logTag, "Getting smart card SMXIO.");
                smartIO = new BasicChannelSmartIO(context, name, listener);
                smartIOAid = null;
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
     * The AID is compared by content with Arrays.equals, where two nulls count as equal; a null
     * aid therefore reuses a connection opened by getSmartIO.
     */
    protected static AndroidSmartIO getSmartIOWithAid(Context context, byte[] aid,
            RFCSMXIOListener listener) {
        if ((adapter = NfcAdapter.getDefaultAdapter(context)) == null || !adapter.isEnabled()) {
            Log.e(logTag, "Failed to initialize NFC,  myabe not enable NFC 2.");
            throw rethrow(new Exception("Failed to initialize NFC,  myabe not enable NFC ."));
        }
        // reuse the existing smartIO while its card is still connected to the same AID
        if (smartIO == null || !smartIO.isCardConnected() || !java.util.Arrays.equals(smartIOAid, aid)) {
            try {
                Log.i(logTag, "Getting smart card SMXIO.");
                smartIO = new BasicChannelSmartIO(context, aid, listener);
                // Stores a clone, so later changes to the caller's array cannot make a different
                // applet look like a match.
                smartIOAid = aid == null ? null : aid.clone();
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

    // close channel
    public static void closeSmartIO() {
        try {
            if (smartIO != null) {
                Log.i(logTag, "close smart card SMXIO.");
                smartIO.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "Failed to close smart card SMXIO.", e);
        }
        // Destroy failures are only logged, and the cache is cleared either way, so the next
        // getter opens a new connection.
        smartIO = null;
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
