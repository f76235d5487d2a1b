/*
 * Runs on the owner's executor thread. It opens the device by address, stores the outcome in the
 * owner's connected flag, then posts message 0 after 10 ms so ConnectHandler reports it.
 */
package com.solrilio.android.nfc.io.bt.qh;

import android.util.Log;

import java.io.IOException;

class ConnectTask implements Runnable {

	final QHBluetoothSmartIO owner;

	ConnectTask(final QHBluetoothSmartIO owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			Log.d("BTQHSmartIOImpl", "Address: " + owner.address);
			owner.connected = owner.bluetooth.openByAddress(owner.address);

			Log.d("BTQHSmartIOImpl", "openByAddress state: " + owner.connected);

			owner.handler.sendEmptyMessageDelayed(0, 10);
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException sends no message, so this callback runs on the worker thread, not the
			// handler's thread.
			owner.listener.exceptionCaught(new Exception("Failed to connect QH device,error msg: " + e.getMessage()));
		}

	}
}
