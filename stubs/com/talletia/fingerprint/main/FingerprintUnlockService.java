package com.talletia.fingerprint.main;

import android.os.IBinder;
import android.os.RemoteException;

import com.garsatec.service.FingerprintSensorService;

import java.util.ArrayList;
import java.util.List;

import unnamed.FingerprintUnlockStub;
import unnamed.ICardService;

/**
 * Stand-in for the fingerprint unlock app's service (package com.talletia.fingerprints, action
 * com.talletia.fingerprint.main.FingerprintUnlockService) that FingerApplication binds; the host
 * registers one for that intent. It keeps the callbacks the wallet registers and, when a finger
 * is placed, tells them: an enrolled finger as startWithMode(id), any other as stop().
 */
public class FingerprintUnlockService extends FingerprintUnlockStub {

    private final FingerprintSensorService sensor;

    private final List<ICardService> callbacks = new ArrayList<ICardService>();

    public FingerprintUnlockService(FingerprintSensorService sensor) {
        this.sensor = sensor;
    }

    public void placeFinger(int id) {
        boolean enrolled = sensor.placeFinger(id);
        List<ICardService> current;
        synchronized (this) {
            current = new ArrayList<ICardService>(callbacks);
        }
        for (ICardService callback : current) {
            try {
                if (enrolled)
                    callback.startWithMode(id);
                else
                    callback.stop();
            } catch (RemoteException e) {
                unregisterCallback(callback);
            }
        }
    }

    @Override
    public synchronized void registerCallback(ICardService callback) {
        if (callback != null && !callbacks.contains(callback))
            callbacks.add(callback);
    }

    @Override
    public synchronized void unregisterCallback(ICardService callback) {
        callbacks.remove(callback);
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException("Not used by the wallet");
    }

    @Override
    public void updateAnchor(IBinder token, int x, int y, int width, int height) {
        throw new UnsupportedOperationException("Not used by the wallet");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
