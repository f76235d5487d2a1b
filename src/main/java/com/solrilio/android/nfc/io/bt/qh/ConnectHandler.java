/*
 * Turns message 0, posted after a connection attempt, into one listener callback on this handler's
 * thread. If the owner's connected flag is set, it reports success; otherwise it reports an
 * exception. Other codes are ignored.
 */
package com.solrilio.android.nfc.io.bt.qh;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ConnectHandler extends Handler {

	final QHBluetoothSmartIO owner;

	ConnectHandler(final QHBluetoothSmartIO owner) {
		this.owner = owner;
	}

	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			Log.d("BTQHSmartIOImpl", "Handle forward...");
			if (owner.connected) {
				owner.listener.onRFCSMXIOConnected(owner);
			} else {
				owner.listener.exceptionCaught(new Exception("Failed to connect QH device by address."));
			}
			break;
		default:
			break;
		}
	}
}
