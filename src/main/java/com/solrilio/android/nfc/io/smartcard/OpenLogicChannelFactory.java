package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.util.Log;

/**
 * This class is used to create an open logic channel smart IO.
 */
public class OpenLogicChannelFactory {
    // log tag
    private static String factoryTag = "SESMXOpenLogicFactory";

    protected static AndroidSmartIO smartIO = null;

    // AID and SE name the current smartIO was opened with
    private static byte[] smartIOAid = null;

    private static String smartIOName = null;

    private static NfcAdapter adapter = null;

    private static String logTag = "SESMXOpenLogicFactory";

    /**
     * Init nfc card connection and get the smart IO.
     * 
     * @param context android activity context
     * @param listener {@link RFCSMXIOListener} listener
     * @return {@link AndroidSmartIO} instance
     */
    public static AndroidSmartIO getSmartIO(Context context, byte[] aid, RFCSMXIOListener listener) {

        if ((adapter = NfcAdapter.getDefaultAdapter(context)) == null || !adapter.isEnabled()) {
            Log.e(logTag, "Failed to initialize NFC, myabe not enable NFC.");
            throw rethrow(new Exception("Failed to initialize NFC,  myabe not enable NFC ."));
        }

        // reuse the existing smartIO while its card is still connected to the same AID
        if (smartIO == null || !smartIO.isCardConnected() || !java.util.Arrays.equals(smartIOAid, aid)) {

            try {
                Log.i(logTag, "Getting smart card SMXIO.");

                smartIO = new OpenLogicChannelSmartIO(context, aid, listener);
                smartIOAid = aid == null ? null : aid.clone();
                smartIOName = null;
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

    public static AndroidSmartIO getSmartIOWithName(Context context, byte[] aid, String name,
            RFCSMXIOListener listener) {
        if ((adapter = NfcAdapter.getDefaultAdapter(context)) == null || !adapter.isEnabled()) {
            Log.e(logTag, "Failed to initialize NFC, myabe not enable NFC.");
            throw rethrow(new Exception("Failed to initialize NFC,  myabe not enable NFC ."));
        }

        // reuse the existing smartIO while its card is still connected to the same AID and SE
        if (smartIO == null || !smartIO.isCardConnected() || !java.util.Arrays.equals(smartIOAid, aid)
                || smartIOName == null || !smartIOName.equals(name)) {

            try {
                Log.i(logTag, "Getting smart card SMXIO.");
                smartIO = new OpenLogicChannelSmartIO(context, aid, name, listener);
                smartIOAid = aid == null ? null : aid.clone();
                smartIOName = name;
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

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
