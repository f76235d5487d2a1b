package com.solrilio.android.sdk.tsm;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.solrilio.android.tsm2.service.ISPTSM2Service;

/**
 * The Class TsmServiceConnection.
 */
class TsmServiceConnection implements ServiceConnection {

	/** The owning service. */
	final RHGRTSMServiceImpl service;

	TsmServiceConnection(RHGRTSMServiceImpl service) {
		this.service = service;
	}

	/**
	 * asInterface returns null for a null binder. In that case no callback is registered and
	 * service stays null.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder bService) {
		Log.i(RHGRTSMServiceImpl.logTag, "Start bind service.");
		service.service = ISPTSM2Service.Stub.asInterface(bService);
		if (service.service != null) {
			try {
				// Registering the callback lets the remote service report connect, finish and
				// errors back to this object.
				service.service.regCallback(service.callback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			Log.e(RHGRTSMServiceImpl.logTag, "Fail to bind TSM Service");
		}

	}

	/**
	 * Clearing the reference makes later callers see the service as gone.
	 */
	@Override
	public void onServiceDisconnected(ComponentName cName) {
		service.service = null;
		Log.i("Client", "onServiceDisconnected");
	}

}
