package org.simalliance.openmobileapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.simalliance.openmobileapi.service.SmartcardService;

/**
 * Stand-in for SEService of the SIMalliance Open Mobile API, the phone's client library of its
 * secure element service. It binds that service (action ACTION, package PACKAGE; the stand-in
 * service is SmartcardService, which the host registers for this intent) and calls back on the
 * main thread once bound; with no service, getReaders throws as the library does.
 */
public class SEService {

    public interface CallBack {
        void serviceConnected(SEService service);
    }

    public static final String ACTION = "org.simalliance.openmobileapi.service.ISmartcardService";

    public static final String PACKAGE = "org.simalliance.openmobileapi.service";

    private final Context context;

    private SmartcardService service;

    private boolean bound;

    private final ServiceConnection connection;

    public SEService(Context context, final CallBack callBack) {
        this.context = context;
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = binder instanceof SmartcardService ? (SmartcardService) binder : null;
                callBack.serviceConnected(SEService.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        bound = context.bindService(new Intent(ACTION).setPackage(PACKAGE), connection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.serviceConnected(SEService.this);
                }
            });
        }
    }

    public boolean isConnected() {
        return service != null;
    }

    public Reader[] getReaders() {
        if (service == null)
            throw new IllegalStateException("service not connected to system");
        return new Reader[] { new Reader(service, SmartcardService.READER) };
    }

    public void shutdown() {
        if (bound)
            context.unbindService(connection);
        bound = false;
        service = null;
    }
}
