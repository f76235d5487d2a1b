package com.dralelor.zpay.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger2;
import unnamed.Resettable;

/**
 * Ends the SDK payment as cancelled when a cashier view sends "result_cancel".
 */
public class PayResultReceiver extends BroadcastReceiver {
	private Resettable owner;

	public PayResultReceiver(Resettable owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger2.logInfo("======action=" + intent.getAction());
		if ("result_cancel".equals(intent.getAction())) {
			owner.reset();
		}
	}
}
