/*
 * Listens for broadcasts and, only on the "bankcard" action, reloads the saved bank cards through
 * BankCardManager and passes them to the PayItemListener given at construction, so the listening
 * screen can refresh its card list.
 */
package com.dralelor.zpay.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger2;
import unnamed.BankCardManager;
import unnamed.PayItemListener;

/**
 * 添加银行用到的类
 */

public class AddBankReceiver extends BroadcastReceiver{
	private PayItemListener callback;
	
	public AddBankReceiver(PayItemListener callback) {
		super();
		this.callback = callback;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 从intent中读取action
		String action = intent.getAction();
		Logger2.logInfo("======action="+action);
		if (action.equals("bankcard")) {
			Logger2.logInfo("=======callback======");
			callback.onPayItemChanged(BankCardManager.loadBankCard(context));
		}
	}

}
