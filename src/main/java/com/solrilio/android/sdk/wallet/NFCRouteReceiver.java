/*
 * Starts NFCReceiverService when it receives a broadcast whose action is
 * ACTION_CHANGE_DEFAULT_EXT; other actions are only logged.
 */
package com.solrilio.android.sdk.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NFCRouteReceiver extends BroadcastReceiver
{
  private static final String TAG = "NFCRouteReceiver";
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    Log.d("NFCRouteReceiver", "On receive...");
    String name=intent.getAction();
    Log.d("NFCRouteReceiver", "Receive intent's name: " + name);
    // An intent without an action makes name null, and this equals call then throws
    // NullPointerException.
    if (name.equals("com.android.nfc.cardemulation.action.ACTION_CHANGE_DEFAULT_EXT"))
    {
      Log.d("NFCRouteReceiver", "NFCRouteReceiver'name is ACTION_CHANGE_DEFAULT_EXT");
      String packname="com.solrilio.android.sdk.wallet.NFCReceiverService";
      Log.d("NFCRouteReceiver", "packname: " + packname);
      Intent serviceIntent = new Intent("com.solrilio.android.sdk.wallet.NFCReceiverService");
      // setClass makes the intent explicit, aimed at NFCReceiverService in this app, while keeping
      // the action string; packname above is only logged.
      serviceIntent.setClass(context, NFCReceiverService.class);
      context.startService(serviceIntent);
    }
  }
}
