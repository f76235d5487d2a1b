/*
 * Delivers the owning RHGRTSMServiceImpl's events to its listeners on this Handler's Looper
 * thread, choosing the call by message code. Error messages pass the service's lastError, which
 * must be set before such a message is posted.
 */
package com.solrilio.android.sdk.tsm;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TsmMessageHandler extends Handler {

	/** The owning service. */
	final RHGRTSMServiceImpl service;

	TsmMessageHandler(RHGRTSMServiceImpl service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 2 means connected, 0 finished and 1 error; other codes only reach
		// super.handleMessage.
		switch (msg.what) {
		case 2:
			Log.i(RHGRTSMServiceImpl.logTag,
					"Callbacking handler on service connect.");
			if (service.connectedListener != null) {
				service.connectedListener.onServiceConnected(service);
				Log.i(RHGRTSMServiceImpl.logTag,
						"Callbacked handler on service connect..");
			}
			break;
		case 0:
			Log.i(RHGRTSMServiceImpl.logTag,
					"Callbacking handler on finished.");
			if (service.listener != null) {
				service.listener.onFinished(service);
				Log.i(RHGRTSMServiceImpl.logTag, "Callbacked handler.");
			}
			break;
		case 1:
			Log.i(RHGRTSMServiceImpl.logTag,
					"Callbacking handler exception.");
			// Becomes true once listener gets the error, so connectedListener is told only when
			// listener was null. Whichever is told is then set to null and skips later errors.
			boolean callback = false;
			if (service.listener != null) {
				callback = true;
				service.listener.exceptionCaught(service, service.lastError);
				Log.e(RHGRTSMServiceImpl.logTag,
						"Callbacked handler exception.");
				service.listener = null;
			}
			if(!callback) {
				if(service.connectedListener != null) {
					Log.e(RHGRTSMServiceImpl.logTag,
							"Callbacked handler exception when listenConn is not empty.");
					service.connectedListener.exceptionCaught(service
							.lastError);
					service.connectedListener = null;
				}
			}
			break;
		}

		super.handleMessage(msg);
	}

}
