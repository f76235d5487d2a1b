/*
 * Implements SEConnection over a Bluetooth-attached secure element. The constructor asks
 * BTIOFactory for a smart IO whose events go through a BTSmartIOListener, which passes this object
 * to the caller's listener once connected. exchange forwards APDUs, sends SELECT commands through
 * selectApplet, and refuses any APDU aimed at the card manager AID. getSelectResponse selects the
 * stored AID. closeChannel and shutdown both destroy the IO and set smartIO to null.
 */
package com.solrilio.android.sdk.se;

import android.content.Context;
import android.util.Log;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.zallerix.rfcepayment.util.io.RFCIOResult;
import com.zallerix.rfcepayment.util.io.smx.AbstractSMXIO;
import com.solrilio.android.nfc.io.bt.BTIOFactory;
import com.solrilio.android.nfc.io.smartcard.AndroidSmartIO;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;

/**
 * SE connection implements over bluetooth
 */
public class BTSEConnection implements SEConnection {

    /**
     * INS byte of an ISO 7816-4 SELECT command, tested against apdu[1].
     */
    public static final byte INS_SELECT = (byte) 0xA4;

    static String TAG = "SEBTConnectionImpl";

    private AndroidSmartIO smartIO = null;

    /**
     * Applet AID from the constructor; getSelectResponse selects it, and exchange refuses every
     * APDU when it equals the card manager AID.
     */
    private byte[] aid = null;

    /**
     * Construct one BT se connection.
     * 
     * @param aid AID for identifier specified applet
     */
    public BTSEConnection(Context context, byte[] aid, String deviceType, String mac,
            RHGServiceConnectedListener listener) {
        this.aid = aid;
        // The connection is reported later through BTSmartIOListener, which hands this object to
        // listener.
        smartIO =
                BTIOFactory.createBTSmartIO(context, deviceType, mac, new BTSmartIOListener(this,
                        listener));
    }

    /**
     * Call the method to close the channel when the card communication is finished.
     */
    @Override
    public void closeChannel() {
        Log.d(TAG, "SEConnection close channel.");
        // Destroys the IO instead of just closing a channel, exactly as shutdown does.
        if (smartIO != null)
            smartIO.destroy();
        smartIO = null;
    }

    /**
     * Send the original APDU data to the applet and return the response.
     * 
     * @param apdu original APDU data
     * @return response of applet
     */
    @Override
    public byte[] exchange(byte[] apdu) {
        RFCIOResult ioResult = null;
        byte[] rtnBytes = null;
        Log.d(TAG, "Begining to send to BT SE.");
        if (apdu == null) {
            Log.e(TAG, "apdu is null.");
            // A null apdu returns null without touching the IO.
            return rtnBytes;
        }
        try {
            // check select
            if (ByteUtil.compareByte(aid, AbstractSMXIO.AID_CARDMANAGER)) {
                Log.d(TAG, "send apdu to card manager, aid: " + ByteUtil.byteArrayToHex(aid));
                // The check runs on every exchange, so a connection built for the card manager AID
                // can send nothing.
                throw new Exception("Cann't send apdu to card manager...");
            }

            // select the applet
            if (apdu.length > 5 && apdu[1] == INS_SELECT) {
                // The Lc byte is masked to 0..255. Example: 00 A4 04 00 07 followed by seven AID
                // bytes gives alen 7, which fits because 12 - 5 = 7.
                int alen = apdu[4] & 0xFF;
                Log.d(TAG, "aid length: " + alen);
                // Rejects an Lc longer than the bytes after the header, which would make arraycopy
                // read past the end.
                if (alen > apdu.length - 5) {
                    throw new Exception("Invalid select apdu length...");
                }
                byte[] abytes = new byte[alen];
                Log.d(TAG, "apdu: " + ByteUtil.byteArrayToHex(apdu));
                System.arraycopy(apdu, 5, abytes, 0, alen);
                Log.d(TAG, "Select aid2: " + ByteUtil.byteArrayToHex(abytes));
                if (ByteUtil.compareByte(abytes, AbstractSMXIO.AID_CARDMANAGER)) {
                    Log.d(TAG, "select card manager, aid: " + ByteUtil.byteArrayToHex(abytes));
                    throw new Exception("Cann't send apdu to card manager...");
                }
                // send command
                ioResult = smartIO.selectApplet(abytes);
                Log.d(TAG, "Succeed send select command from SE.");
                // If selectApplet returns null, control falls through and the raw SELECT is sent
                // through exchange instead.
                if (ioResult != null) {
                    Log.d(TAG, "Succeed send select command: "
                            + ByteUtil.byteArrayToHex(ioResult.getResult()));
                    return ioResult.getResult();
                }
            }

            // Non-SELECT APDUs, and APDUs of five bytes or fewer, are sent unchanged.
            ioResult = smartIO.exchange(apdu, 0, apdu.length);
            Log.d(TAG, "Succeed responsed value from BT SE.");
            if (ioResult != null)
                rtnBytes = ioResult.getResult();
        } catch (Exception e) {
            Log.e(TAG, "Failed to send apdu to BT SE, error message: " + e.getMessage());
            // Failures, including the card manager refusals, reach the caller as the original
            // exception, unwrapped.
            throw rethrow(e);
        }
        return rtnBytes;
    }

    /**
     * Get the response of SE applet.
     * 
     * @return response byte array
     */
    @Override
    public byte[] getSelectResponse() {
        RFCIOResult ioResult = null;
        byte[] rtnBytes = null;
        // Without an AID nothing is sent and null is returned.
        if (aid != null) {
            ioResult = smartIO.selectApplet(aid);
            if (ioResult != null)
                rtnBytes = ioResult.getResult();
        }
        return rtnBytes;
    }

    /**
     * Any exception from isCardConnected is swallowed and reported as not available.
     */
    public boolean isAvailable() {
        boolean b = false;
        try {
            if (smartIO != null)
                b = smartIO.isCardConnected();
        } catch (Exception e) {

        }
        Log.d(TAG, "SEBTConnection isAvailable: " + b);
        return b;
    }

    @Override
    public void shutdown() {
        Log.d(TAG, "SEConnection shutdown.");
        if (smartIO != null)
            smartIO.destroy();
        smartIO = null;
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable unchanged, checked or not.
        throw (T) thrown;
    }

}
