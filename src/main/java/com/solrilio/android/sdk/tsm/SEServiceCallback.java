/*
 * Receives the remote TSM service's ITSM2Callback calls on binder threads and turns each into a
 * message on the owning service's handler, so listener code runs on the handler's thread.
 */
package com.solrilio.android.sdk.tsm;

import android.os.Message;
import android.util.Log;

import com.solrilio.android.tsm2.service.ITSM2Callback;

/**
 * The TSM callback binder class
 * 
 */
class SEServiceCallback extends ITSM2Callback.Stub {

	/** The owning service. */
	final SEITSM2ServiceImpl service;

	SEServiceCallback(SEITSM2ServiceImpl service) {
		this.service = service;
	}

	@Override
	public void exceptionCaught(String e) {
		Log.i(SEITSM2ServiceImpl.logTag, "Failed to callbacked: " + e);
		// Stored before sending, because the handler reads lastError when it delivers the error.
		service.lastError = new Throwable(e);
		Message msg = service.handler
				.obtainMessage(SEITSM2ServiceImpl.STATE_BINDING);
		service.handler.sendMessage(msg);
	}

	@Override
	public void onFinished(boolean isNeedPrompUpdate) {
		Log.i(SEITSM2ServiceImpl.logTag, "Callbacked to finish.");
		Message msg = service.handler
				.obtainMessage(SEITSM2ServiceImpl.STATE_UNBOUND);
		service.handler.sendMessage(msg);
	}

	@Override
	public void onServiceConnected() {
		Log.i(SEITSM2ServiceImpl.logTag, "Callbacked to service connect");
		Message msg = service.handler
				.obtainMessage(SEITSM2ServiceImpl.STATE_BOUND);
		service.handler.sendMessage(msg);
	}

}
