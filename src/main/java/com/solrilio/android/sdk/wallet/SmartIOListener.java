/*
 * Forwards smart-card IO events to an optional RHGServiceConnectedListener. On connection it waits
 * for the manager's smartIO field, then reports the manager itself as connected. Failures,
 * including the wait's RuntimeException, go to exceptionCaught.
 */
package com.solrilio.android.sdk.wallet;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;

class SmartIOListener implements com.solrilio.android.nfc.io.smartcard.RFCSMXIOListener 
{
  final PayCardManagerImpl walletMgr;
  /**
   * May be null; events are then dropped.
   */
  RHGServiceConnectedListener listener = null;

  public SmartIOListener(PayCardManagerImpl walletMgr, RHGServiceConnectedListener listener){
    this.walletMgr = walletMgr;
    this.listener = listener;
  }

  public void exceptionCaught(Throwable ex)
  {
    if(listener != null)
    {
      listener.exceptionCaught(ex);
    }
  }

  /**
   * The smartIO argument is not used; requests go through the manager's own field.
   */
  public void onRFCSMXIOConnected(com.zallerix.rfcepayment.util.io.smx.RFCSMXIO smartIO)
  {
    try {
    android.util.Log.d(com.solrilio.android.sdk.wallet.PayCardManagerImpl.tag, "Wallet Mgr connected");
    walletMgr.waitForSmartIO();
    if(listener != null){
      listener.onServiceConnected(walletMgr);
    }
    }
    catch(Exception ex2) {
    ex2.printStackTrace();
    android.util.Log.e(com.solrilio.android.sdk.wallet.PayCardManagerImpl.tag, "Failed to create smxio listerner");
    if(listener != null) {
      listener.exceptionCaught(ex2);
    }
    }
  }
}
