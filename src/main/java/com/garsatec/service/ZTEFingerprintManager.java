package com.garsatec.service;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * The phone's fingerprint service (IFingerprintService, registered under SERVICE_NAME) as the app
 * uses it: the enrolled finger ids and the sensor's finger-down state.
 */
public class ZTEFingerprintManager {

    public static final String SERVICE_NAME = "zte_fingerprint";

    private static final String TAG = "ZTEFingerprintManager";

    private final IFingerprintService service;

    private final IFingerprintClient client = new IFingerprintClient$Stub() {
    };

    private ZTEFingerprintManager(IFingerprintService service) {
        this.service = service;
    }

    /**
     * Null on a phone without the fingerprint service.
     */
    public static ZTEFingerprintManager getManager() {
        IBinder binder = ServiceManager.getService(SERVICE_NAME);
        return binder == null ? null : new ZTEFingerprintManager(IFingerprintService$Stub.asInterface(binder));
    }

    /**
     * The enrolled finger ids; null when the service fails.
     */
    public int[] getIds() {
        try {
            return service.getIds(client);
        } catch (RemoteException e) {
            Log.w(TAG, "getIds failed", e);
            return null;
        }
    }

    /**
     * The service's finger-down answer (1 while a finger is on the sensor); -1 when it fails.
     */
    public int fingerdown() {
        try {
            return service.fingerdown(client);
        } catch (RemoteException e) {
            Log.w(TAG, "fingerdown failed", e);
            return -1;
        }
    }

    public void release() {
        try {
            service.release(client);
        } catch (RemoteException e) {
            Log.w(TAG, "release failed", e);
        }
    }
}
