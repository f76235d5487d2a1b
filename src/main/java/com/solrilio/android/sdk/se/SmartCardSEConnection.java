/*
 * Implements SEConnection over the phone's own secure element through SMXIOFactory. It picks a
 * logical channel opened for the AID when the device supports one, and a basic channel otherwise.
 * exchange and getSelectResponse first wait until smartIO is set, then send SELECT commands
 * through selectApplet and other APDUs through exchange. The stored AID and any SELECT target are
 * refused when they match either the generic card manager AID or S4_CARD_MANAGER_AID. shutdown
 * destroys the IO and drops it, while closeChannel only closes the channel and keeps the IO.
 */
package com.solrilio.android.sdk.se;

import android.content.Context;
import android.util.Log;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.zallerix.rfcepayment.util.io.RFCIOResult;
import com.zallerix.rfcepayment.util.io.smx.AbstractSMXIO;
import com.solrilio.android.nfc.io.smartcard.AndroidSmartIO;
import com.solrilio.android.nfc.io.smartcard.SMXIOFactory;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;

/**
 * SE connection implements
 */
public class SmartCardSEConnection implements SEConnection {

    public static final byte INS_SELECT = (byte) 0xA4;

    static String TAG = "SEConnectionImpl";

    /**
     * Second card manager AID, refused alongside AbstractSMXIO.AID_CARDMANAGER both as the stored
     * aid and as a SELECT target.
     */
    private static byte[] S4_CARD_MANAGER_AID = { (byte) 0xA0, 0x00, 0x00, 0x01, 0x51, 0x00, 0x00,
            0x00 };

    /**
     * volatile makes a write from another thread visible to the polling loop in waitForConnection.
     */
    private volatile AndroidSmartIO smartIO = null;

    private byte[] aid = null;

    /**
     * smart card se connection
     * 
     * @param context
     *            current context object
     * @param aid
     *            specified aid
     * @param listener
     *            smart card connected listener
     */
    public SmartCardSEConnection(Context context, byte[] aid,
            RHGServiceConnectedListener listener) {
        this.aid = aid;

        final SmartCardSEListener ioListener = new SmartCardSEListener(this, listener);
        // On the basic-channel path the AID is not passed to the factory; it is used only later,
        // by getSelectResponse and by the checks in exchange.
        if (SMXIOFactory.isLogicalChannelSupported(context))
            smartIO = SMXIOFactory.getLogicalChannelIO(context, aid, ioListener);
        else
            smartIO = SMXIOFactory.getBasicChannelIO(context, ioListener);
    }

    /**
     * Polls every 200 ms and returns at once if smartIO is already set. i runs from 0 to 10 with a
     * sleep each time, so it sleeps up to eleven times, about 2200 ms, before throwing a
     * RuntimeException.
     */
    final void waitForConnection() {
        int i = 0;
        while (smartIO == null) {
            Log.w(TAG, "smart io is null, wait for " + i);
            // An interrupted sleep is ignored and polling goes on.
            try {
                Thread.sleep(200);
            } catch (Exception e1) {
            }
            if (i >= 10) {
                Log.e(TAG, "smart io is null, " + i);
                break;
            }
            i++;
        }

        if (smartIO == null) {
            Log.e(TAG, "SEConnection is still not connected after wating for 2000 ms ");
            throw new RuntimeException(
                    "SEConnection is still not connected after waiting for 2000 ms");

        }
    }

    /**
     * Call the method to close the nfc channel when the nfc card communication is finished.
     */
    @Override
    public void closeChannel() {
        Log.d(TAG, "SEConnection close channel.");
        // smartIO is kept, so later calls do not wait on null as they do after shutdown.
        if (smartIO != null)
            smartIO.closeChannel();
    }

    /**
     * Send the original APDU data to nfc applet and return the response.
     * 
     * @param apdu
     *            original APDU data
     * @return response of applet
     */
    @Override
    public byte[] exchange(byte[] apdu) {
        RFCIOResult ioResult = null;
        byte[] rtnBytes = null;
        Log.d(TAG, "Begining to send to SE.");
        if (apdu == null) {
            Log.e(TAG, "apdu is null.");
            return rtnBytes;
        }
        try {

            // Called inside the try, so a timeout is rethrown through the catch like any other
            // failure.
            waitForConnection();

            // check select
            if (ByteUtil.compareByte(aid, AbstractSMXIO.AID_CARDMANAGER)) {
                Log.d(TAG, "send apdu to card manager, aid: " + ByteUtil.byteArrayToHex(aid));
                throw new Exception("Cann't send apdu to card manager...");
            }
            // Refuses every APDU when the connection's own AID is the second card manager AID.
            if (ByteUtil.compareByte(aid, S4_CARD_MANAGER_AID)) {
                Log.d(TAG, "send apdu to s4 card manager, aid: " + ByteUtil.byteArrayToHex(aid));
                throw new Exception("Cann't send apdu to card manager...");
            }

            // select the applet
            if (apdu.length > 5 && apdu[1] == INS_SELECT) {
                // The Lc byte is masked to 0..255 and checked against the bytes that follow the
                // five-byte header, as in the Bluetooth connection.
                int alen = apdu[4] & 0xFF;
                Log.d(TAG, "aid length: " + alen);
                if (alen > apdu.length - 5) {
                    throw new Exception("Invalid select apdu length...");
                }
                byte[] abytes = new byte[alen];
                Log.d(TAG, "apdu: " + ByteUtil.byteArrayToHex(apdu));
                System.arraycopy(apdu, 5, abytes, 0, alen);
                Log.d(TAG, "Select aid2: " + ByteUtil.byteArrayToHex(abytes));
                if (ByteUtil.compareByte(abytes, AbstractSMXIO.AID_CARDMANAGER)
                        || ByteUtil.compareByte(abytes, S4_CARD_MANAGER_AID)) {
                    Log.d(TAG, "select card manager, aid: " + ByteUtil.byteArrayToHex(abytes));
                    throw new Exception("Cann't send apdu to card manager...");
                }
                // send command
                ioResult = smartIO.selectApplet(abytes);
                Log.d(TAG, "Succeed send select command from SE.");
                // A null result from selectApplet falls through, and the raw SELECT is then sent
                // through exchange.
                if (ioResult != null) {
                    Log.d(TAG, "Succeed send select command: "
                            + ByteUtil.byteArrayToHex(ioResult.getResult()));
                    return ioResult.getResult();
                }
            }

            // send command
            ioResult = smartIO.exchange(apdu, 0, apdu.length);
            Log.d(TAG, "Succeed responsed value from SE.");
            if (ioResult != null)
                rtnBytes = ioResult.getResult();
        } catch (Exception e) {
            Log.e(TAG, "Failed to send apdu to SE, error message: " + e.getMessage());
            // The original exception reaches the caller unwrapped, without a throws clause.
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

        if (aid != null) {

            // Waits only when an AID exists; with none, null is returned at once.
            waitForConnection();

            ioResult = smartIO.selectApplet(aid);
            if (ioResult != null)
                rtnBytes = ioResult.getResult();
        }
        return rtnBytes;
    }

    public boolean isAvailable() {
        // Returns false instead of waiting when the IO is not set.
        if (smartIO == null)
            return false;
        return smartIO.isCardConnected();
    }

    @Override
    public void shutdown() {
        // Afterwards exchange, and getSelectResponse when aid is set, wait about 2200 ms and then
        // throw, because no code in this class sets smartIO again.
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
