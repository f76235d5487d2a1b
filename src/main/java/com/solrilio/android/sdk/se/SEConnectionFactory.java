package com.solrilio.android.sdk.se;

import android.content.Context;
import android.util.Log;

import com.solrilio.android.nfc.io.bt.BTIOFactory;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.exception.RHGServiceException;
import com.solrilio.android.sdk.tsm.TSMUtil;

/**
 * This class is used to create an instance of {@link com.solrilio.android.sdk.se.SEConnection}.
 */
public class SEConnectionFactory {

    // log tag
    private static String TAG_LOG = "SEConnectionFactory";

    private static SEConnection service = null;

    public static String DEVICE_VENDOR_GD = BTIOFactory.DEVICE_VENDOR_GD;

    public static String DEVICE_VENDOR_PAYCLOUD = BTIOFactory.DEVICE_VENDOR_PAYCLOUD;

    public static String DEVICE_VENDOR_QH = BTIOFactory.DEVICE_VENDOR_QH;

    /**
     * Create {@link SEConnection} instanced of {@link com.solrilio.android.sdk.se.SEConnection}
     * interface over bluetooth.
     * 
     * @param context the android application context
     * @param aid AID for identifier specified applet
     * @param deviceType the bt device name
     * @param mac bt mac address
     * @param listener callback listener after BT SE server binding is finished
     * @return the {@link com.solrilio.android.sdk.se.SEConnection} instanced
     */
    public static SEConnection createSEBTConnection(Context context, byte[] aid, String deviceType,
            String mac, RHGServiceConnectedListener listener) throws RHGServiceException {
        // log init
        try {
            Log.d(TAG_LOG, "Begin to init Log4j,stauts: " + TSMUtil.isNeedInitLog4J);
            if (TSMUtil.isNeedInitLog4J) {
                Log.d(TAG_LOG, "Begin to init Log4j...");
                TSMUtil.setLogLevel4Debug(false);
                TSMUtil.isNeedInitLog4J = false;
            }
        } catch (Exception e) {
            Log.w(TAG_LOG, "Failed to init Log4j,error msg: " + e.getMessage());
        }

        try {
            // keeps the checked catch clause below legal
            if (false) {
                throw (RHGServiceException) null;
            }
            service = new BTSEConnection(context, aid, deviceType, mac, listener);
        } catch (RHGServiceException e) {
            if (service != null)
                service.shutdown();
            service = null;
            throw new RHGServiceException(
                    "Failed to retrieve BT SE service,Maybe NFC channel invalidation or engrossed! Please shutdown nfc channel before retrieve SE service or install RHGTSMSerivce APK!");
        }
        return service;
    }

    /**
     * Create {@link SEConnection} instanced of {@link com.solrilio.android.sdk.se.SEConnection}
     * interface.
     * 
     * @param context the android application context
     * @param aid AID for identifier specified applet
     * @param listener callback listener after SE server binding is finished
     * @return the {@link com.solrilio.android.sdk.se.SEConnection} instanced
     */
    public static SEConnection getSEConnection(Context context, byte[] aid,
            RHGServiceConnectedListener listener) {

        // log init
        try {
            Log.d(TAG_LOG, "Begin to init Log4j,stauts: " + TSMUtil.isNeedInitLog4J);
            if (TSMUtil.isNeedInitLog4J) {
                Log.d(TAG_LOG, "Begin to init Log4j...");
                TSMUtil.setLogLevel4Debug(false);
                TSMUtil.isNeedInitLog4J = false;
            }
        } catch (Exception e) {
            Log.w(TAG_LOG, "Failed to init Log4j,error msg: " + e.getMessage());
        }
        try {
            // keeps the checked catch clause below legal
            if (false) {
                throw (RHGServiceException) null;
            }
            service = new SmartCardSEConnection(context, aid, listener);
        } catch (RHGServiceException e) {
            if (service != null)
                service.shutdown();
            service = null;
            throw rethrow(new RHGServiceException(
                    "Failed to retrieve SE service,Maybe NFC channel invalidation or engrossed! Please shutdown nfc channel before retrieve SE service or install RHGTSMSerivce APK!"));
        }
        return service;
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
