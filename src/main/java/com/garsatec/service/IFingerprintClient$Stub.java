package com.garsatec.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Client-side base: a binder registered under the client descriptor. asInterface gives the local
 * object for a binder of this process and a plain wrapper for any other.
 */
public abstract class IFingerprintClient$Stub extends Binder implements IFingerprintClient {
    private static final String DESCRIPTOR = "com.garsatec.service.IFingerprintClient";

    public IFingerprintClient$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IFingerprintClient asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (localInterface instanceof IFingerprintClient) {
            return (IFingerprintClient) localInterface;
        }
        return new IFingerprintClient() {
            public IBinder asBinder() {
                return binder;
            }
        };
    }

    public IBinder asBinder() {
        return this;
    }
}
