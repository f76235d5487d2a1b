/*
 * Runs the owning SEITSM2ServiceImpl's listener callbacks on this Handler's Looper thread,
 * choosing the call by message code. Error messages pass the service's lastError, so that field
 * must be set before such a message is posted.
 */
package com.solrilio.android.sdk.tsm;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SEMessageHandler extends Handler {

	/** The owning service. */
	final SEITSM2ServiceImpl service;

	SEMessageHandler(SEITSM2ServiceImpl service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 2 means connected, 0 finished and 1 error; other codes only reach
		// super.handleMessage.
		switch (msg.what) {
		case 2:
			Log.i(SEITSM2ServiceImpl.logTag,
					"Callbacking handler on service connect.");
			if (service.connectedListener != null) {
				service.connectedListener.onServiceConnected(service);
				Log.i(SEITSM2ServiceImpl.logTag,
						"Callbacked handler on service connect..");
			}
			break;
		case 0:
			Log.i(SEITSM2ServiceImpl.logTag,
					"Callbacking handler on finished.");
			if (service.listener != null) {
				service.listener.onFinished(service);
				Log.i(SEITSM2ServiceImpl.logTag, "Callbacked handler.");
			}
			break;
		case 1:
			Log.i(SEITSM2ServiceImpl.logTag,
					"Callbacking handler exception.");
			// Only one listener hears an error: listener if set, otherwise connectedListener. The
			// one told is set to null, so later errors skip it.
			if (service.listener != null) {
				service.listener.exceptionCaught(service, service.lastError);
				Log.e(SEITSM2ServiceImpl.logTag,
						"Callbacked handler exception.");
				service.listener = null;
			} else {
				if(service.connectedListener != null) {
					Log.e(SEITSM2ServiceImpl.logTag,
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
