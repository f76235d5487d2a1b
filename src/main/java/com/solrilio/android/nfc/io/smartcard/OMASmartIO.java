package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;
import android.util.Log;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.zallerix.rfcepayment.util.io.RFCIOResult;
import com.zallerix.rfcepayment.util.io.smx.AbstractSMXIO;
import com.solrilio.android.nfc.io.exception.AppletNotFoundException;
import com.solrilio.android.nfc.io.exception.NoARARuleException;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

import java.io.IOException;
import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * Smart card IO over the Open Mobile API: connects to the phone's SE service, opens a session on
 * the named reader (or the first with a secure element) and sends APDUs on a basic or logical
 * channel. The listener hears once the session is open, or why it could not be.
 */
abstract class OMASmartIO extends AbstractSMXIO implements AndroidSmartIO, SEService.CallBack {

    private static final String TAG = "OMASmartIO";

    private final byte[] aid;

    private final String readerName;

    private final boolean logical;

    private final RFCSMXIOListener listener;

    private final SEService service;

    private Session session;

    private Channel channel;

    OMASmartIO(Context context, byte[] aid, String readerName, boolean logical, RFCSMXIOListener listener) {
        this.aid = aid;
        this.readerName = readerName;
        this.logical = logical;
        this.listener = listener;
        this.service = new SEService(context, this);
    }

    @Override
    public void serviceConnected(SEService seService) {
        try {
            for (Reader reader : seService.getReaders()) {
                if (reader.isSecureElementPresent() && (readerName == null || reader.getName().startsWith(readerName))) {
                    session = reader.openSession();
                    break;
                }
            }
            if (session == null)
                throw new IOException("No secure element reader " + (readerName == null ? "" : readerName));
            if (aid != null)
                selectApplet(aid);
        } catch (Exception e) {
            Log.e(TAG, "Failed to open the SE session: " + e.getMessage());
            destroy();
            listener.exceptionCaught(e);
            return;
        }
        listener.onRFCSMXIOConnected(this);
    }

    /**
     * Opens a new channel to the applet, closing the current one.
     */
    @Override
    public RFCIOResult selectApplet(byte[] appletAid) {
        closeChannel();
        try {
            channel = logical ? session.openLogicalChannel(appletAid) : session.openBasicChannel(appletAid);
        } catch (NoSuchElementException e) {
            throw new AppletNotFoundException(ByteUtil.byteArrayToHex(appletAid));
        } catch (SecurityException e) {
            throw new NoARARuleException(e.getMessage());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        RFCIOResult result = new RFCIOResult();
        result.setResult(channel.getSelectResponse());
        result.setResultCode(3100);
        return result;
    }

    /**
     * Sends on the current channel, or on the basic channel when none is open. A failed transmit
     * gives code 3101 and no response.
     */
    @Override
    public RFCIOResult exchange(byte[] apdu, int offset, int length) {
        RFCIOResult result = new RFCIOResult();
        try {
            if (channel == null)
                channel = session.openBasicChannel(null);
            result.setResult(channel.transmit(Arrays.copyOfRange(apdu, offset, offset + length)));
            result.setResultCode(3100);
        } catch (IOException e) {
            Log.e(TAG, "Failed to transmit: " + e.getMessage());
        }
        return result;
    }

    @Override
    public void closeChannel() {
        if (channel != null)
            channel.close();
        channel = null;
    }

    @Override
    public boolean isCardConnected() {
        return session != null;
    }

    @Override
    public void destroy() {
        closeChannel();
        if (session != null)
            session.close();
        session = null;
        service.shutdown();
    }
}
